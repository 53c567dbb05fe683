/*
 * Stand-in for fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment (a blur-behind dialog
 * library that is not served): a support DialogFragment that, while shown, lays a blurred,
 * down-scaled copy of the activity's window behind the dialog. Subclasses tune it with the
 * library's hooks getBlurRadius() and getDownScaleFactor().
 */
package fr.tvbarthel.lib.blurdialogfragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class SupportBlurDialogFragment extends DialogFragment {
    private ImageView blurView;

    // Blur radius, in pixels of the down-scaled copy
    protected int getBlurRadius() {
        return 8;
    }

    // Down-scale factor applied before blurring
    protected float getDownScaleFactor() {
        return 4;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (blurView != null || getActivity() == null) return;
        View decor = getActivity().getWindow().getDecorView();
        float scale = Math.max(1f, getDownScaleFactor());
        int width = (int) (decor.getWidth() / scale), height = (int) (decor.getHeight() / scale);
        if (width == 0 || height == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / scale, 1f / scale);
        decor.draw(canvas);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int radius = getBlurRadius();
        if (radius > 0) {
            int[] tmp = new int[pixels.length];
            boxBlur(pixels, tmp, width, height, radius, 1, width);
            boxBlur(tmp, pixels, height, width, radius, width, 1);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        blurView = new ImageView(getActivity());
        blurView.setScaleType(ImageView.ScaleType.FIT_XY);
        blurView.setImageBitmap(bitmap);
        ((ViewGroup) decor).addView(blurView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (blurView != null && blurView.getParent() != null) {
            ((ViewGroup) blurView.getParent()).removeView(blurView);
        }
        blurView = null;
    }

    // Averages each of `lines` lines of `len` pixels over 2r+1 neighbours (edges repeated); pixel i
    // of line l is at l * lineStep + i * step.
    private static void boxBlur(int[] src, int[] dst, int len, int lines, int r, int step, int lineStep) {
        int n = 2 * r + 1;
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep, a = 0, red = 0, g = 0, b = 0;
            for (int j = -r; j <= r; j++) {
                int c = src[base + clamp(j, len) * step];
                a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
            }
            for (int i = 0; i < len; i++) {
                dst[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
                int in = src[base + clamp(i + r + 1, len) * step], out = src[base + clamp(i - r, len) * step];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return Math.max(0, Math.min(len - 1, i));
    }
}

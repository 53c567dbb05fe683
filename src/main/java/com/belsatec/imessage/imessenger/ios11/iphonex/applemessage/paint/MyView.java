/*
 * Animates fifteen snowflake images drifting diagonally across the screen while they fade out and
 * back in. initView places each flake at a random spot inside the display and starts the loop. A
 * runnable then moves every flake every 50 ms by updating its layout margins, until stopView
 * removes it. Positions, alpha values and fade directions sit in parallel arrays indexed by flake.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.paint;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;

import java.util.Random;

public class MyView extends RelativeLayout {
    private ImageView[] imageViews;
    private int[] x;
    private int[] y;
    private int screenWidth;
    private int screenHeight;
    private Handler handler;
    private float[] alpha;
    // One fade direction per flake: true while it fades back in.
    private boolean[] flagAlpha;
    private LayoutParams[] params;
    private Random random;
    /**
     * Scratch value for the tilt just chosen; it is not kept per flake.
     */
    private int rotate;

    public MyView(Context context) {
        super(context);
        initView(context);
    }

    public MyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        imageViews = new ImageView[15];

        y = new int[15];
        x = new int[15];
        alpha = new float[15];
        flagAlpha = new boolean[15];
        params = new LayoutParams[15];
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        handler = new Handler();
        random = new Random();

        for (int i = 0; i < imageViews.length; i++) {
            alpha[i] = 1f;
            params[i] = new LayoutParams((int) getResources().getDimension(R.dimen.size_image),
                    (int) getResources().getDimension(R.dimen.size_image));
            // Initial tilt is -15 to 14 degrees.
            rotate = random.nextInt(30) - 15;
            // The bound is the display size minus the image size, so a flake starts fully on
            // screen; nextInt needs this bound to be positive.
            x[i] = random.nextInt((int) (screenWidth - getResources().getDimension(R.dimen.size_image)));
            y[i] = random.nextInt((int) (screenHeight - getResources().getDimension(R.dimen.size_image)));
            imageViews[i] = new ImageView(context);
            imageViews[i].setImageResource(R.drawable.icon_snowflake);

            params[i].setMargins(x[i], y[i], 0, 0);
            imageViews[i].setLayoutParams(params[i]);
            imageViews[i].setRotation(rotate);
            addView(imageViews[i]);

        }

        startView();

    }

    private Runnable runnable = new Runnable() {

        @Override
        public void run() {

            for (int i = 0; i < imageViews.length; i++) {

                // Each tick moves a flake 5 px down and 6 px right, which is 100 and 120 px per
                // second at 50 ms ticks.
                y[i] += 5;
                x[i] += 6;
                // Alpha steps by 0.02 per tick, so a full fade from 1 to 0 takes about 50 ticks,
                // roughly 2.5 s, before it reverses.
                if (!flagAlpha[i]) {
                    alpha[i] -= 0.02;
                    if (alpha[i] <= 0) {
                        flagAlpha[i] = true;
                    }
                } else {
                    alpha[i] += 0.02;
                    if (alpha[i] >= 1) {
                        flagAlpha[i] = false;
                    }
                }
                // Once the top-left corner passes the bottom or right edge, the flake respawns at
                // a random spot, fully opaque, with a new tilt of -20 to 19 degrees; its fade
                // direction is kept.
                if (y[i] >= screenHeight || x[i] >= screenWidth) {

                    y[i] = random.nextInt((int) (screenHeight - getResources().getDimension(R.dimen.size_image)));
                    alpha[i] = 1;
                    x[i] = random.nextInt((int) (screenWidth - getResources().getDimension(R.dimen.size_image)));
                    rotate = random.nextInt(40) - 20;
                    imageViews[i].setRotation(rotate);

                }
                params[i].setMargins(x[i], y[i], 0, 0);
                imageViews[i].setAlpha(alpha[i]);

                imageViews[i].setLayoutParams(params[i]);
            }
            handler.postDelayed(this, 50);
        }

    };

    public void startView() {
        // Removing first leaves a single pending loop, so repeated calls do not speed up the
        // animation.
        handler.removeCallbacks(runnable);
        handler.post(runnable);
    }

    public void stopView() {
        handler.removeCallbacks(runnable);
    }
}

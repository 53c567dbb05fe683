package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SoundAndImageUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void backgroundWhoseFileIsGoneIsNull() {
        // As on a device: no made-up bitmap for a file that cannot be decoded.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File gone = new File(context.getCacheDir(), "gone.jpg");

        assertNull(SoundAndImageUtils.getBackgroundMessage(context, 5, gone.getPath()));
    }

    @Test
    public void backgroundIsBlurredByTheSavedLevel() throws Exception {
        // Left half black, right half white: blur shows as grey next to the edge.
        BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        for (int x = 20; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                image.setRGB(x, y, 0xFFFFFF);
            }
        }
        File file = new File(context.getCacheDir(), "bg.png");
        ImageIO.write(image, "png", file);

        Bitmap sharp = SoundAndImageUtils.getBackgroundMessage(context, 0, file.getPath());
        Bitmap blurred = SoundAndImageUtils.getBackgroundMessage(context, 4, file.getPath());

        assertEquals(40, blurred.getWidth());
        assertEquals(Color.BLACK, sharp.getPixel(19, 10));
        int grey = Color.red(blurred.getPixel(19, 10));
        assertNotEquals(0, grey);
        assertNotEquals(255, grey);
        assertEquals(Color.BLACK, blurred.getPixel(10, 10));
    }
}

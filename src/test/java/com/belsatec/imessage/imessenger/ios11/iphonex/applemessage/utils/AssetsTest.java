package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils;

import static org.junit.Assert.assertArrayEquals;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssetsTest {

    @Test
    public void tabIconsAreTheStickerPagesDrawables() {
        assertArrayEquals(new int[]{R.drawable.ic_tab_paint, R.drawable.sticker_six, R.drawable.sticker_one,
                R.drawable.sticker_two, R.drawable.sticker_three, R.drawable.sticker_four,
                R.drawable.sticker_five}, ImageUtils.imageIconTabLayout);
    }
}

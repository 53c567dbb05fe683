/*
 * Checks that when the theme folder cannot be created, each of two starts falls back on the
 * bundled default theme and shows the home title in black.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.asynctask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.DeviceHelper;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.MainActivity;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GetThemeLoadAsyscTaskTest {

    @Test
    public void themeFromTheAssetFallbackIsLoadedAgainAtTheNextStart() throws Exception {
        DeviceHelper.setUp();
        // The theme folder cannot be made on the first start, so the bundled default is used.
        File themes = new File(Constant.PATH_THEME);
        themes.getParentFile().mkdirs();
        // A plain file at the folder's path blocks making the folder; true means nothing was there
        // before.
        assertTrue(themes.createNewFile());

        // Two starts, so the fallback must be taken again and not only once.
        for (int start = 1; start <= 2; start++) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
            DeviceHelper.waitUntil(() -> {
                Fragment home = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_FRAGMENT_THREAD_MESSAGE);
                return home != null && home.getView() != null;
            });
            TextView title = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_FRAGMENT_THREAD_MESSAGE)
                    .getView().findViewById(R.id.tvTabTitle);
            // The default theme is checked through the title's black text color.
            assertEquals(Color.BLACK, title.getCurrentTextColor());
        }
    }
}

package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.asynctask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.DeviceHelper;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.MainActivity;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Comparator;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class GetThemeLoadAsyscTaskTest {

    @Test
    public void themeFromTheAssetFallbackIsLoadedAgainAtTheNextStart() throws Exception {
        DeviceHelper.setUp();
        // The theme folder cannot be made on the first start, so the bundled default is used.
        File themes = new File(Constant.PATH_THEME);
        if (themes.exists()) {
            try (Stream<Path> old = Files.walk(themes.toPath())) {
                old.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        themes.getParentFile().mkdirs();
        assertTrue(themes.createNewFile());

        for (int start = 1; start <= 2; start++) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
            Fragment home = null;
            for (int i = 0; i < 300 && (home == null || home.getView() == null); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                home = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_FRAGMENT_THREAD_MESSAGE);
            }
            TextView title = home.getView().findViewById(R.id.tvTabTitle);
            assertEquals(Color.BLACK, title.getCurrentTextColor());
        }
    }

    @After
    public void unblockTheThemeFolder() {
        // The folder's path is kept for the whole run, so later tests would find it blocked.
        new File(Constant.PATH_THEME).delete();
    }
}

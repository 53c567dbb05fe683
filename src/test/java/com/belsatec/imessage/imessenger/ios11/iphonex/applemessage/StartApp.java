/*
 * Launches the whole app in a Robolectric test and reports what its home screen shows. Device data
 * is seeded first, so the app's first start can find it. The activity is then started, and the
 * main looper is advanced in short steps until the thread list has an adapter. Only after one more
 * simulated second are the rows read through the adapter and the decor view drawn into a bitmap,
 * so both see the settled screen.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Telephony;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;

/**
 * Starts the app under Robolectric: the device stand-ins, the messages and contacts of the file
 * named by -Ddevice (if any), then MainActivity as a launcher starts it. Prints the home screen
 * and saves a picture of the window to target/start.png. Run it with
 * mvn -q test -Dtest=StartApp -Ddevice=messages.txt
 *
 * File lines: "address|box|date|body" (box inbox or sent, date yyyy-MM-dd HH:mm or epoch ms),
 * "contact|name|number", '#' starts a comment.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Runs before any put and before the activity starts, so everything the file adds is in
        // place when the app first reads the device.
        DeviceHelper.setUp();
        String device = System.getProperty("device");
        if (device != null && !device.isEmpty()) {
            for (String line : Files.readAllLines(new File(device).toPath(), StandardCharsets.UTF_8)) {
                if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                    continue;
                }
                // The limit of 4 keeps any further '|' in the body: "a|inbox|1000|x|y" gives the
                // body "x|y", which is also the one field left untrimmed. A line with fewer fields
                // than its kind reads throws ArrayIndexOutOfBoundsException.
                String[] f = line.split("\\|", 4);
                if (f[0].trim().equals("contact")) {
                    DeviceHelper.putContact(f[1].trim(), f[2].trim());
                } else {
                    // Only the exact word "sent" selects the sent box; any other value, "outbox"
                    // included, is filed as inbox.
                    int box = f[1].trim().equals("sent") ? Telephony.Sms.MESSAGE_TYPE_SENT : Telephony.Sms.MESSAGE_TYPE_INBOX;
                    String date = f[2].trim();
                    // All digits means epoch milliseconds, so "1000" is 1000 ms. Anything else is
                    // parsed in the JVM's default time zone, and text that fits neither form
                    // throws ParseException and fails the run.
                    long ms = date.matches("\\d+") ? Long.parseLong(date) : new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date).getTime();
                    DeviceHelper.putSms(f[0].trim(), box, ms, f[3], 1);
                }
            }
        }

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // The import, the theme and the home screen's rows come from background tasks and the loopers.
        Fragment home = null;
        ListView list = null;
        // At most 300 rounds of 100 ms simulated time, about 30 s, stopping as soon as the list
        // has an adapter. The short real sleep lets the background threads move between rounds.
        for (int i = 0; i < 300 && (list == null || list.getAdapter() == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            home = activity.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_FRAGMENT_THREAD_MESSAGE);
            list = home != null && home.getView() != null ? (ListView) home.getView().findViewById(R.id.swipeMenuListView) : null;
        }
        if (list == null || list.getAdapter() == null) {
            throw new AssertionError("the home screen did not show");
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        System.out.println(((TextView) home.getView().findViewById(R.id.tvTabTitle)).getText());
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            // A null convertView makes the adapter inflate and fill a fresh row for each position,
            // independent of what the list has on screen.
            View row = rows.getView(i, null, list);
            System.out.println(text(row, R.id.tvHomeName) + " | " + text(row, R.id.tvHomeContent) + " | " + text(row, R.id.tvHomeDate));
        }

        View window = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size; a width or height of zero would make createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the window: target/start.png");
    }

    private static String text(View row, int id) {
        // The id must name a TextView inside the row, or this throws.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

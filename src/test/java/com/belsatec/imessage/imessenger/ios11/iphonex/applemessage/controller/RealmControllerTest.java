package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemThreadMessage;
import com.otherlibrary.tiplibrary.AppPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

@RunWith(RobolectricTestRunner.class)
public class RealmControllerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static ItemThreadMessage thread(long threadId, long date) {
        ItemThreadMessage item = new ItemThreadMessage();
        item.setThreadId(threadId);
        item.setNumber("+8490000000" + threadId);
        item.setBody("body " + threadId);
        item.setDate(date);
        return item;
    }

    private static ItemMessage message(long id, long threadId) {
        ItemMessage item = new ItemMessage();
        item.setId(id);
        item.setThreadId(threadId);
        item.setBody("message " + id);
        item.setDate(1000 + id);
        return item;
    }

    private static List<Long> threadIds(List<ItemThreadMessage> threads) {
        List<Long> ids = new ArrayList<>();
        for (ItemThreadMessage item : threads) {
            ids.add(item.realmGet$threadId());
        }
        return ids;
    }

    @Test
    public void homeListIsNewestFirstAndFollowsAnIncomingMessage() throws Exception {
        RealmController controller = new RealmController(context);
        controller.putListThreaMessage(new ArrayList<>(Arrays.asList(thread(1, 100), thread(2, 300), thread(3, 200))));
        final List<List<Long>> shown = new ArrayList<>();
        RealmResults<ItemThreadMessage> threads = controller.getAllThreadMessage();
        threads.addChangeListener(new RealmChangeListener<RealmResults<ItemThreadMessage>>() {
            @Override
            public void onChange(RealmResults<ItemThreadMessage> results) {
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                shown.add(threadIds(results));
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(Arrays.asList(2L, 3L, 1L)), shown);

        // A receiver on another thread stores a newer message for thread 1
        Thread receiver = new Thread(new Runnable() {
            @Override
            public void run() {
                RealmController other = new RealmController(context);
                other.updateThreadMessage(1, "new", 400, 0);
                other.closeRealm();
            }
        });
        receiver.start();
        receiver.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1L, 2L, 3L), shown.get(shown.size() - 1));
        assertEquals("new", threads.get(0).realmGet$body());
    }

    @Test
    public void updateWhenNotFireBaseMovesEveryMessageOfTheThread() {
        RealmController controller = new RealmController(context);
        controller.putThreadMessage(thread(7, 100));
        controller.putListMessage(new ArrayList<>(Arrays.asList(message(1, 7), message(2, 7), message(3, 7), message(4, 8))));

        controller.updateWhenNotFireBase(7, 9);

        assertEquals(3, controller.getAllMessageWithThreadIdFindAll(9).size());
        assertEquals(0, controller.getAllMessageWithThreadIdFindAll(7).size());
        assertEquals(1, controller.getAllMessageWithThreadIdFindAll(8).size());
        assertNull(controller.itemThreadMessage(7));
    }

    @Test
    public void importedThreadsSurviveARestart() {
        RealmController controller = new RealmController(context);
        ItemMessage picture = message(5, 4);
        picture.setTypeMMS(1);
        picture.setDataMMS(new byte[]{1, 2, 3});
        controller.putListThreaMessage(new ArrayList<>(Arrays.asList(thread(4, 100))));
        controller.putListMessage(new ArrayList<>(Arrays.asList(picture)));
        controller.readOneMessage(4);
        controller.closeRealm();
        AppPref.getPref(context).putInt("KEY_GET_THREAD_MESSAGE_FIRST", 1);

        Realm.init(context); // as App.onCreate does on the next start
        RealmController reopened = new RealmController(context);

        assertEquals(1, reopened.getThreadIdRead(4));
        assertEquals(3, reopened.getDataMMS(4, 0).length);
        assertEquals(1, AppPref.getPref(context).getInt("KEY_GET_THREAD_MESSAGE_FIRST", -1));
    }
}

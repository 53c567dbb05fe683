/*
 * Checks RealmController writes against Realm under Robolectric. The tests cover moving a thread's
 * messages to a new thread id, cancelling writes that fail part way, and updating MMS data for a
 * message id that was never stored. Each test builds its own controller and reads results through
 * the controller's queries and through Realm.getDefaultInstance().
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemThreadMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class RealmControllerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The number and body carry the thread id, so records stay apart. For example, threadId 7
     * gives number "+84900000007" and body "body 7".
     */
    private static ItemThreadMessage thread(long threadId, long date) {
        ItemThreadMessage item = new ItemThreadMessage();
        item.setThreadId(threadId);
        item.setNumber("+8490000000" + threadId);
        item.setBody("body " + threadId);
        item.setDate(date);
        return item;
    }

    /**
     * The date is offset by the id, so message 3 gets body "message 3" and date 1003.
     */
    private static ItemMessage message(long id, long threadId) {
        ItemMessage item = new ItemMessage();
        item.setId(id);
        item.setThreadId(threadId);
        item.setBody("message " + id);
        item.setDate(1000 + id);
        return item;
    }

    @Test
    public void updateWhenNotFireBaseMovesEveryMessageOfTheThread() {
        RealmController controller = new RealmController(context);
        controller.putThreadMessage(thread(7, 100));
        // Messages 1 to 3 belong to thread 7, while message 4 belongs to thread 8, which the move
        // must leave untouched.
        controller.putListMessage(new ArrayList<>(Arrays.asList(message(1, 7), message(2, 7), message(3, 7), message(4, 8))));

        // After thread 7 is moved to 9, the expected counts are 3 for thread 9, 0 for thread 7 and
        // still 1 for thread 8, and thread 7's own record is removed.
        controller.updateWhenNotFireBase(7, 9);

        assertEquals(3, controller.getAllMessageWithThreadIdFindAll(9).size());
        assertEquals(0, controller.getAllMessageWithThreadIdFindAll(7).size());
        assertEquals(1, controller.getAllMessageWithThreadIdFindAll(8).size());
        assertNull(controller.itemThreadMessage(7));
    }

    @Test
    public void aFailedWriteIsCancelled() {
        RealmController controller = new RealmController(context);
        // a null among the objects makes each write fail part way
        controller.putListThreadMessage(new ArrayList<>(Arrays.asList(thread(7, 100), null)));
        controller.putListMessage(new ArrayList<>(Arrays.asList(message(1, 7), null)));
        controller.putMessage(null);

        // No transaction is left open, which shows that each failed write was cancelled. Otherwise
        // the next write on this thread's Realm could not begin.
        assertFalse(Realm.getDefaultInstance().isInTransaction());
        // The non-null thread written before the null is not kept, so the whole batch was rolled
        // back rather than only the failing object.
        assertNull(controller.itemThreadMessage(7));
        assertEquals(0, controller.getAllMessage().size());
    }

    @Test
    public void updateDataMmsMessageOfAMissingMessageWritesNothing() {
        RealmController controller = new RealmController(context);
        // Message id 5 was never stored, so neither an open transaction nor a newly created
        // message is expected.
        controller.updateDataMmsMessage(5, new byte[]{1});

        assertFalse(Realm.getDefaultInstance().isInTransaction());
        assertEquals(0, controller.getAllMessage().size());
    }
}

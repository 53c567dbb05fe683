/*
 * Keeps conversation threads (ItemThreadMessage), individual messages (ItemMessage) and
 * MessageActive entries in one Realm database and offers queries and edits on them. The
 * constructor opens a single Realm instance, and every method then uses it, usually by querying
 * first and then writing inside a begin/commit transaction. Because a Realm instance is bound to
 * the thread that opened it, all calls must come from that thread and before closeRealm. Threads
 * and messages are linked by threadId. Messages are found by id, by id plus typeMMS, or by their
 * date. Some thread updates insert the thread when no stored row matches.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.util.Log;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.SharePreManager;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.SmsPhoneManager;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemThreadMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.MessageActive;
import com.otherlibrary.tiplibrary.AppPref;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

public class RealmController {
    /**
     * Each controller owns its own instance, and results it returns stay usable only until
     * closeRealm closes it.
     */
    private Realm realm;

    public RealmController(Context context) {
        if (realm == null) {
            try {
                realm = Realm.getDefaultInstance();
            } catch (Exception e) {
                // Recreate the database when it cannot be opened and mark the threads for a fresh load
                realm = Realm.getInstance(new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().build());
                AppPref.getPref(context).putInt(SharePreManager.KEY_GET_THREAD_MESSAGE_FIRST, -1);
            }
        }
    }

    /**
     * This query is synchronous, so the loops that read it see every row at once, unlike the async
     * getAllThreadMessage.
     */
    private RealmResults<ItemThreadMessage> getAllThreadMessageNotSync() {
        return realm.where(ItemThreadMessage.class).findAll();
    }

    /**
     * The lookup runs outside the transaction, and when no thread matches, an empty transaction is
     * still opened and committed.
     */
    public void changeIsDel(long id, boolean isDel) {
        ItemThreadMessage message = realm.where(ItemThreadMessage.class).equalTo("threadId", id).findFirst();
        realm.beginTransaction();
        if (message != null) {
            message.setDel(isDel);
        }
        realm.commitTransaction();
    }


    /**
     * The read flag is an int where 1 means read, and a thread that isn't stored counts as unread.
     */
    public boolean checkReadMessage(long id) {
        ItemThreadMessage message = realm.where(ItemThreadMessage.class).equalTo("threadId", id).findFirst();
        if (message != null) {
            return message.getRead() == 1;
        }
        return false;
    }

    /**
     * Both thread and message rows go in one transaction, so none or all are removed, while
     * MessageActive rows are kept.
     */
    public void clearRealm() {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(ItemThreadMessage.class).findAll().deleteAllFromRealm();
                realm.where(ItemMessage.class).findAll().deleteAllFromRealm();
            }
        });
    }

    public void closeRealm() {
        realm.close();
    }


    /**
     * The -1 makes getItemContentMessage match on id alone, ignoring typeMMS.
     */
    public void delContentMessage(long id) {
        delContentMessage(id, -1);
    }

    // SMS and MMS number their rows apart, so a phone message is found by its id and typeMMS
    public void delContentMessage(long id, int typeMMS) {
        ItemMessage itemMessage = getItemContentMessage(id, typeMMS);
        realm.beginTransaction();
        if (itemMessage != null) {
            itemMessage.deleteFromRealm();
        }
        realm.commitTransaction();
    }

    public RealmResults<ItemMessage> getAllMessage() {
        return realm.where(ItemMessage.class).findAll();
    }

    public RealmResults<MessageActive> getAllMessageActive() {
        return realm.where(MessageActive.class).findAll();
    }

    /**
     * findAllAsync returns at once and fills in later, so reading it straight away may show it
     * empty until the query completes.
     */
    public RealmResults<ItemMessage> getAllMessageWithThreadId(long threadId) {
        return realm.where(ItemMessage.class).equalTo("threadId", threadId).findAllAsync();
    }

    public RealmResults<ItemMessage> getAllMessageWithThreadIdFindAll(long threadId) {
        return realm.where(ItemMessage.class).equalTo("threadId", threadId).findAll();
    }

    /**
     * The number is compared with plain equals, so the same number written with and without spaces
     * won't match here, while getThreadId's PhoneNumberUtils.compare may match it. The first
     * matching thread wins, and null means none matched.
     */
    public RealmResults<ItemMessage> getAllMessageWithThreadId(String address) {
        RealmResults<ItemThreadMessage> list = getAllThreadMessageNotSync();
        for (ItemThreadMessage thread : list) {
            if (thread.getNumber() == null) continue;
            if (thread.getNumber().equals(address)) {
                return getAllMessageWithThreadId(thread.getThreadId());
            }
        }
        return null;
    }

    /**
     * Async like the threadId overload, and ordered newest first by date.
     */
    public RealmResults<ItemThreadMessage> getAllThreadMessage() {
        return realm.where(ItemThreadMessage.class).findAllSortedAsync("date", Sort.DESCENDING);
    }


    /**
     * index counts within the unsorted messages of the thread, so it must come from a list built
     * by the same query to point at the same message.
     */
    public byte[] getDataMMS(long threadId, int index) {
        RealmResults<ItemMessage> messages = realm.where(ItemMessage.class).equalTo("threadId", threadId).findAll();
        ItemMessage itemMessage = messages.get(index);
        return itemMessage.getDataMMS();
    }

    /**
     * The date acts as a key: the first message with exactly that timestamp supplies the id.
     */
    public long getIdMessageFromDate(long date) {
        ItemMessage itemMessage = realm.where(ItemMessage.class).equalTo("date", date).findFirst();
        return itemMessage.getId();
    }

    /**
     * typeMMS -1 means any type. For example, id 40 with typeMMS -1 finds the first message with
     * id 40, while id 40 with typeMMS 1 needs both fields to match.
     */
    public ItemMessage getItemContentMessage(long idMessage, int typeMMS) {
        if (typeMMS == -1) {
            return realm.where(ItemMessage.class).equalTo("id", idMessage).findFirst();
        } else {
            return realm.where(ItemMessage.class).equalTo("id", idMessage).equalTo("typeMMS", typeMMS).findFirst();
        }
    }


    /**
     * Counts unread threads, not unread messages: a thread with read 0 adds one however many
     * messages it holds.
     */
    public int getNotReadThreadMessage() {
        return realm.where(ItemThreadMessage.class).equalTo("read", 0).findAll().size();
    }

    public RealmResults<ItemThreadMessage> getNotReadThreadMessageList() {
        return realm.where(ItemThreadMessage.class).equalTo("read", 0).findAll();
    }


    /**
     * Threads without a number are skipped. The loose PhoneNumberUtils comparison decides a match,
     * and -1 is returned when no thread matches.
     */
    public long getThreadId(String address) {
        RealmResults<ItemThreadMessage> list = getAllThreadMessageNotSync();
        for (ItemThreadMessage thread : list) {
            if (thread.getNumber() == null) continue;
            if (PhoneNumberUtils.compare(thread.getNumber(), address)) {
                return thread.getThreadId();
            }
        }
        return -1;
    }

    /**
     * contains matches a substring, so "5550100" finds a thread stored as "+15550100", and the
     * first such thread is used.
     */
    public long getThreadIdMessageFromNumber(String number) {
        ItemThreadMessage itemThreadMessage = realm.where(ItemThreadMessage.class).contains("number", number).findFirst();
        return itemThreadMessage.getThreadId();
    }


    /**
     * Returns the raw read flag, 1 for read and 0 for unread, as the other read checks use it.
     */
    public int getThreadIdRead(long threadId) {
        ItemThreadMessage itemThreadMessage = realm.where(ItemThreadMessage.class).equalTo("threadId", threadId).findFirst();
        return itemThreadMessage.getRead();
    }

    /**
     * False both when the thread is missing and when its notification flag is off.
     */
    public boolean getThreadNotification(long id) {
        ItemThreadMessage itemThreadMessage = realm.where(ItemThreadMessage.class).equalTo("threadId", id).findFirst();
        return itemThreadMessage != null && itemThreadMessage.isNotification();
    }

    public ItemThreadMessage itemThreadMessage(long threadId) {
        return realm.where(ItemThreadMessage.class).equalTo("threadId", threadId).findFirst();
    }

    public void putListMessage(ArrayList<ItemMessage> messages) {
        try {
            realm.beginTransaction();
            // insert writes the rows without returning managed copies. Any failure cancels the
            // transaction, so none of the rows is kept, and is only logged, not rethrown.
            realm.insert(messages);
            realm.commitTransaction();
        } catch (Exception e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            Log.d("hihi", e.toString());
        }
    }

    /**
     * Same bulk pattern as putListMessage: one transaction, all threads or none kept, and errors
     * only logged.
     */
    public void putListThreadMessage(ArrayList<ItemThreadMessage> threads) {
        try {
            realm.beginTransaction();
            realm.insert(threads);
            realm.commitTransaction();
        } catch (Exception e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            Log.d("hihi", e.toString());
        }
    }

    /**
     * Unlike putThreadMessage and putMessageActive, a failure here is caught, the open transaction
     * is cancelled and the error is logged instead of reaching the caller.
     */
    public void putMessage(ItemMessage itemMessage) {
        try {
            realm.beginTransaction();
            realm.copyToRealm(itemMessage);
            realm.commitTransaction();
        } catch (Exception e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            Log.d("hihi", e.toString());
        }
    }

    /**
     * Exceptions from copyToRealm reach the caller.
     */
    public void putMessageActive(MessageActive messageActive) {
        realm.beginTransaction();
        realm.copyToRealm(messageActive);
        realm.commitTransaction();
    }

    /**
     * Inserts the thread as given, and is also the fallback of the thread updates when no stored
     * row matches.
     */
    public void putThreadMessage(ItemThreadMessage itemThreadMessage) {
        realm.beginTransaction();
        realm.copyToRealm(itemThreadMessage);
        realm.commitTransaction();
    }

    /**
     * Setting read to 1 makes checkReadMessage return true and drops the thread from the unread
     * counts.
     */
    public void readOneMessage(long idThread) {
        ItemThreadMessage itemThreadMessage = realm.where(ItemThreadMessage.class).equalTo("threadId", idThread).findFirst();
        realm.beginTransaction();
        if (itemThreadMessage != null) {
            itemThreadMessage.setRead(1);
        }
        realm.commitTransaction();
    }

    /**
     * The date works as the key here too. Only the first match is removed, and nothing is written
     * when none exists.
     */
    public void removeMessageActive(long date) {
        MessageActive itemMessageActive = realm.where(MessageActive.class).equalTo("date", date).findFirst();
        if (itemMessageActive != null) {
            realm.beginTransaction();
            itemMessageActive.deleteFromRealm();
            realm.commitTransaction();
        }
    }

    /**
     * The thread row and all of its messages are deleted in one transaction, so neither is left
     * behind without the other.
     */
    public void removeThreadMessage(long id) {
        RealmResults<ItemThreadMessage> itemThreadMessages = realm.where(ItemThreadMessage.class).equalTo("threadId", id).findAll();
        RealmResults<ItemMessage> itemMessages = realm.where(ItemMessage.class).equalTo("threadId", id).findAll();
        realm.beginTransaction();
        if (itemThreadMessages != null) {
            itemThreadMessages.deleteAllFromRealm();
        }
        if (itemMessages != null) {
            itemMessages.deleteAllFromRealm();
        }
        realm.commitTransaction();
    }

    /**
     * One write transaction spans the contact lookup for every thread. getNamePhoto's result is
     * used as name at index 0 and photo URI at index 1.
     */
    public void updateAllContact(Context context) {
        RealmResults<ItemThreadMessage> realmResults = realm.where(ItemThreadMessage.class).findAll();

        realm.beginTransaction();
        for (ItemThreadMessage item : realmResults) {
            if (item.getNumber() == null) {
                continue;
            }
            String numberPhone = item.getNumber();
            String[] strings = SmsPhoneManager.getNamePhoto(context, numberPhone);
            item.setName(strings[0]);
            item.setUriPhoto(strings[1]);
        }
        realm.commitTransaction();
    }

    /**
     * Matches by id alone, so with SMS and MMS sharing an id, the first stored message gets the
     * new type.
     */
    public void updateContentMessage(long idMessage, int type) {
        ItemMessage itemMessage = realm.where(ItemMessage.class).equalTo("id", idMessage).findFirst();
        realm.beginTransaction();
        if (itemMessage != null) {
            itemMessage.setType(type);
        }
        realm.commitTransaction();
    }

    /**
     * The stored row is found by the id and typeMMS pair, and its data, body and type are copied
     * over. When no row matches, nothing is inserted.
     */
    public void updateContentMessage(ItemMessage itemMessage) {
        ItemMessage stored = realm.where(ItemMessage.class).equalTo("id", itemMessage.getId()).equalTo("typeMMS", itemMessage.getTypeMMS()).findFirst();
        if (stored != null) {
            realm.beginTransaction();
            stored.setDataMMS(itemMessage.getDataMMS());
            stored.setBody(itemMessage.getBody());
            stored.setType(itemMessage.getType());
            stored.setTypeMMS(itemMessage.getTypeMMS());
            realm.commitTransaction();
        }
    }

    /**
     * Matches by id alone, like updateContentMessage(long, int).
     */
    public void updateDataMmsMessage(long idMessage, byte[] dataMMS) {
        ItemMessage itemMessage = realm.where(ItemMessage.class).equalTo("id", idMessage).findFirst();
        realm.beginTransaction();
        if (itemMessage != null) {
            itemMessage.setDataMMS(dataMMS);
        }
        realm.commitTransaction();
    }

    /**
     * Finds the message by its exact date, as removeMessageActive does for MessageActive.
     */
    public void updateLikeMessage(long date, String like) {
        ItemMessage itemMessage = realm.where(ItemMessage.class).equalTo("date", date).findFirst();
        realm.beginTransaction();
        if (itemMessage != null) {
            itemMessage.setIsLike(like);
        }
        realm.commitTransaction();
    }

    /**
     * Works as an upsert. A stored thread gets only body, date, read and hasAttach, keeping its
     * name, photo and notification flag. A missing one is inserted whole through putThreadMessage.
     */
    public void updateThreadMessage(ItemThreadMessage threadMessage) {
        ItemThreadMessage itemThreadMessage = realm.where(ItemThreadMessage.class).equalTo("threadId", threadMessage.getThreadId()).findFirst();
        if (itemThreadMessage != null) {
            realm.beginTransaction();
            itemThreadMessage.setBody(threadMessage.getBody());
            itemThreadMessage.setDate(threadMessage.getDate());
            itemThreadMessage.setRead(threadMessage.getRead());
            itemThreadMessage.setHasAttach(threadMessage.getHasAttach());
            realm.commitTransaction();
        } else {
            putThreadMessage(threadMessage);
        }
    }

    /**
     * Never inserts: the result tells the caller whether a stored thread was found and changed.
     */
    public boolean updateThreadMessage(long id, String body, long date, int read) {
        ItemThreadMessage itemThreadMessage = realm.where(ItemThreadMessage.class).equalTo("threadId", id).findFirst();
        if (itemThreadMessage != null) {
            realm.beginTransaction();
            itemThreadMessage.setBody(body);
            itemThreadMessage.setDate(date);
            itemThreadMessage.setRead(read);
            realm.commitTransaction();
            return true;
        }
        return false;
    }

    /**
     * Returns the stored notification flag after the commit, so false means either no such thread
     * or notifications off.
     */
    public boolean updateThreadMessageGetNotification(long id, String body, long date, int read) {
        ItemThreadMessage itemThreadMessage = realm.where(ItemThreadMessage.class).equalTo("threadId", id).findFirst();
        if (itemThreadMessage != null) {
            realm.beginTransaction();
            itemThreadMessage.setBody(body);
            itemThreadMessage.setDate(date);
            itemThreadMessage.setRead(read);
            realm.commitTransaction();
            return itemThreadMessage.isNotification();
        }
        return false;
    }

    /**
     * A newly inserted thread returns false even when the given object has its notification flag
     * set.
     */
    public boolean updateThreadMessageGetNotification(ItemThreadMessage threadMessage) {
        ItemThreadMessage itemThreadMessage = realm.where(ItemThreadMessage.class).equalTo("threadId", threadMessage.getThreadId()).findFirst();
        if (itemThreadMessage != null) {
            realm.beginTransaction();
            itemThreadMessage.setBody(threadMessage.getBody());
            itemThreadMessage.setDate(threadMessage.getDate());
            itemThreadMessage.setRead(threadMessage.getRead());
            itemThreadMessage.setHasAttach(threadMessage.getHasAttach());
            realm.commitTransaction();
            return itemThreadMessage.isNotification();
        } else {
            putThreadMessage(threadMessage);
            return false;
        }
    }


    /**
     * threadMessage must be a managed object of this Realm. It is deleted in the same transaction
     * that copies its body, date, read and hasAttach onto the thread stored under id, so the merge
     * and the removal commit together.
     */
    public void updateThreadNotFireBase(long id, ItemThreadMessage threadMessage) {
        ItemThreadMessage itemThreadMessage = realm.where(ItemThreadMessage.class).equalTo("threadId", id).findFirst();
        if (itemThreadMessage != null) {
            realm.beginTransaction();
            itemThreadMessage.setBody(threadMessage.getBody());
            itemThreadMessage.setDate(threadMessage.getDate());
            itemThreadMessage.setRead(threadMessage.getRead());
            itemThreadMessage.setHasAttach(threadMessage.getHasAttach());
            threadMessage.deleteFromRealm();
            realm.commitTransaction();
        }
    }

    /**
     * Each call flips the flag, so two calls restore the original value.
     */
    public void updateThreadNotification(long id) {
        ItemThreadMessage itemThreadMessage = realm.where(ItemThreadMessage.class).equalTo("threadId", id).findFirst();
        if (itemThreadMessage != null) {
            realm.beginTransaction();
            itemThreadMessage.setNotification(!itemThreadMessage.isNotification());
            realm.commitTransaction();
        }
    }

    /**
     * Moves every message of thread oldId to newId and then deletes the oldId thread row in the
     * same transaction. For example, with oldId 5 and newId 12, messages with threadId 5 end with
     * 12 and thread 5 is gone. No thread row is created for newId here.
     */
    public void updateWhenNotFireBase(long oldId, long newId) {
        RealmResults<ItemMessage> list = getAllMessageWithThreadIdFindAll(oldId);
        realm.beginTransaction();
        // Walked from the end: the live list drops each message as its threadId changes.
        for (int i = list.size() - 1; i >= 0; i--) {
            list.get(i).setThreadId(newId);
        }
        ItemThreadMessage thread = itemThreadMessage(oldId);
        if (thread != null) {
            thread.deleteFromRealm();
        }
        realm.commitTransaction();
    }
}

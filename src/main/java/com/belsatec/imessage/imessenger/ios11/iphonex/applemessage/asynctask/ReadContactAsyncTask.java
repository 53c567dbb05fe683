/*
 * Reads every phone number in the device contacts on a background thread and delivers the numbers,
 * paired with display names, to an OnListenerReadContact on the main thread. readContacts builds
 * the list from the contacts provider's phone table, and deliverContacts forwards it to the
 * listener.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.asynctask;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemContact;

import java.util.ArrayList;

public class ReadContactAsyncTask extends AsyncTask<Void, Void, ArrayList<ItemContact>> {

    public interface OnListenerReadContact {
        void onComplete(ArrayList<ItemContact> list);
    }

    private OnListenerReadContact onListenerReadContact;
    private Context context;

    public ReadContactAsyncTask(Context context, OnListenerReadContact listenerReadContact) {
        this.context = context;
        this.onListenerReadContact = listenerReadContact;
    }

    @Override
    protected ArrayList<ItemContact> doInBackground(Void... voids) {
        return readContacts(voids);
    }

    @Override
    protected void onPostExecute(ArrayList<ItemContact> list) {
        deliverContacts(list);
    }

    protected ArrayList<ItemContact> readContacts(Void... param) {
        ArrayList<ItemContact> list = new ArrayList<>();
        String[] projection = new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };
        // The query runs over phone rows rather than over contacts, so a person with two numbers
        // yields two ItemContact entries. No sort order is requested, and a null cursor leaves the
        // list empty.
        Cursor contacts = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);
        if (null != contacts) {
            while (contacts.moveToNext()) {
                String number = contacts.getString(1);
                if (number != null) {
                    // Only dashes and spaces are stripped: "+1 555-0100" becomes "+15550100",
                    // while the brackets in "(555) 0100" stay, giving "(555)0100".
                    number = number.replace("-", "");
                    number = number.replace(" ", "");
                    list.add(new ItemContact(contacts.getString(0), number));

                }

            }
            contacts.close();
        }
        return list;
    }

    protected void deliverContacts(ArrayList<ItemContact> contacts) {
        super.onPostExecute(contacts);
        onListenerReadContact.onComplete(contacts);
    }
}

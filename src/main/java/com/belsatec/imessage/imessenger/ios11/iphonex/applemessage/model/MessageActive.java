/*
 * Realm-stored pairing of a phone number string with a long date; the empty constructor is the one
 * Realm uses, and the two-argument one sets both fields.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model;

import io.realm.RealmObject;

public class MessageActive extends RealmObject {

    public String numphone;
    public long date;

    public MessageActive() {
    }

    public MessageActive(String numphone, long date) {
        this.numphone = numphone;
        this.date = date;
    }

    public long getDate() {
        return date;
    }

    public String getNumphone() {
        return numphone;
    }
}

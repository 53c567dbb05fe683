package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model;

import io.realm.RealmObject;

/**
 * Realm needs a no-argument constructor; add an explicit one before adding any other constructor.
 */
public class ItemThreadMessage extends RealmObject {

    public long threadId;
    public String number;
    public String name;
    public String body;
    public String uriPhoto;
    public long date;
    public int read;
    public boolean isDel;
    public long id;
    public int hasAttach;
    public boolean isNotification;


    public long getThreadId() {
        return threadId;
    }

}

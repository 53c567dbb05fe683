/*
 * Realm-persisted summary of one message thread, holding its id, a number and name, a body, a
 * photo uri, a date, an int read value, deletion and notification flags and an int attachment
 * value. Every field is public and also has a getter and setter, except id, which has only a
 * setter.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model;

import io.realm.RealmObject;

/**
 * Extending RealmObject makes instances storable in a Realm database; the implicit public
 * no-argument constructor is the one Realm uses to create them.
 */
public class ItemThreadMessage extends RealmObject {

    public long threadId;
    public String number;
    public String name;
    public String body;
    public String uriPhoto;
    public long date;
    /**
     * Stored as an int; this class imposes no range on it.
     */
    public int read;
    public boolean isDel;
    public long id;
    /**
     * Also an int rather than a boolean, with no range enforced here.
     */
    public int hasAttach;
    public boolean isNotification;


    public long getThreadId() {
        return threadId;
    }

    public void setThreadId(long threadId) {
        this.threadId = threadId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getUriPhoto() {
        return uriPhoto;
    }

    public void setUriPhoto(String uriPhoto) {
        this.uriPhoto = uriPhoto;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public boolean isDel() {
        return isDel;
    }

    /**
     * The accessor pair drops the is prefix, so setDel writes the isDel field and isDel() reads
     * it.
     */
    public void setDel(boolean isDel) {
        this.isDel = isDel;
    }

    public int getHasAttach() {
        return hasAttach;
    }

    public void setHasAttach(int hasAttach) {
        this.hasAttach = hasAttach;
    }

    public boolean isNotification() {
        return isNotification;
    }

    /**
     * Same pattern as setDel: setNotification writes the isNotification field.
     */
    public void setNotification(boolean isNotification) {
        this.isNotification = isNotification;
    }

    /**
     * id can be written here or directly through the public field, but no getter is defined for
     * it.
     */
    public void setId(long id) {
        this.id = id;
    }

}

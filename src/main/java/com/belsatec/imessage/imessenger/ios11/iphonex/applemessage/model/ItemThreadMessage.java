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

    public long realmGet$threadId() {
        return threadId;
    }

    public void realmSet$threadId(long threadId) {
        this.threadId = threadId;
    }

    public String realmGet$number() {
        return number;
    }

    public void realmSet$number(String number) {
        this.number = number;
    }

    public String realmGet$name() {
        return name;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public String realmGet$body() {
        return body;
    }

    public void realmSet$body(String body) {
        this.body = body;
    }

    public String realmGet$uriPhoto() {
        return uriPhoto;
    }

    public void realmSet$uriPhoto(String uriPhoto) {
        this.uriPhoto = uriPhoto;
    }

    public long realmGet$date() {
        return date;
    }

    public void realmSet$date(long date) {
        this.date = date;
    }

    public int realmGet$read() {
        return read;
    }

    public void realmSet$read(int read) {
        this.read = read;
    }

    public boolean realmGet$isDel() {
        return isDel;
    }

    public void realmSet$isDel(boolean isDel) {
        this.isDel = isDel;
    }

    public int realmGet$hasAttach() {
        return hasAttach;
    }

    public void realmSet$hasAttach(int hasAttach) {
        this.hasAttach = hasAttach;
    }

    public boolean realmGet$isNotification() {
        return isNotification;
    }

    public void realmSet$isNotification(boolean isNotification) {
        this.isNotification = isNotification;
    }

    public void setThreadId(long threadId) {
        this.threadId = threadId;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setUriPhoto(String uriPhoto) {
        this.uriPhoto = uriPhoto;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setHasAttach(int hasAttach) {
        this.hasAttach = hasAttach;
    }

}

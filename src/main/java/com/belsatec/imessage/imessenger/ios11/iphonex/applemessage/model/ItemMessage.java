package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model;

import io.realm.RealmObject;

/**
 * One SMS or MMS of a thread. type is the provider box (1 inbox, 2 sent, 3 draft, 4 sending,
 * 5 failed); typeMMS tells text (0) from picture (1) or other part bytes (2) held in dataMMS;
 * isLike names the reaction drawable. Realm needs the no-argument constructor.
 */
public class ItemMessage extends RealmObject {

    public long id;
    public long threadId;
    public String body;
    public long date;
    public int type;
    public int typeMMS;
    public byte[] dataMMS;
    public boolean isImage;
    public String isLike;


    public ItemMessage() {
    }

    public long realmGet$id() {
        return id;
    }

    public void realmSet$id(long id) {
        this.id = id;
    }

    public long realmGet$threadId() {
        return threadId;
    }

    public void realmSet$threadId(long threadId) {
        this.threadId = threadId;
    }

    public String realmGet$body() {
        return body;
    }

    public void realmSet$body(String body) {
        this.body = body;
    }

    public long realmGet$date() {
        return date;
    }

    public void realmSet$date(long date) {
        this.date = date;
    }

    public int realmGet$type() {
        return type;
    }

    public void realmSet$type(int type) {
        this.type = type;
    }

    public int realmGet$typeMMS() {
        return typeMMS;
    }

    public void realmSet$typeMMS(int typeMMS) {
        this.typeMMS = typeMMS;
    }

    public byte[] realmGet$dataMMS() {
        return dataMMS;
    }

    public void realmSet$dataMMS(byte[] dataMMS) {
        this.dataMMS = dataMMS;
    }

    public void realmSet$isImage(boolean isImage) {
        this.isImage = isImage;
    }

    public String realmGet$isLike() {
        return isLike;
    }

    public void realmSet$isLike(String isLike) {
        this.isLike = isLike;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setThreadId(long threadId) {
        this.threadId = threadId;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeMMS(int typeMMS) {
        this.typeMMS = typeMMS;
    }

    public void setDataMMS(byte[] dataMMS) {
        this.dataMMS = dataMMS;
    }
}

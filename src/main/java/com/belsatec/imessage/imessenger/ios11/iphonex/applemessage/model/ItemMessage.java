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

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getThreadId() {
        return threadId;
    }

    public void setThreadId(long threadId) {
        this.threadId = threadId;
    }

    public String getBody() {
        return body;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTypeMMS() {
        return typeMMS;
    }

    public void setTypeMMS(int typeMMS) {
        this.typeMMS = typeMMS;
    }

    public byte[] getDataMMS() {
        return dataMMS;
    }

    public void setDataMMS(byte[] dataMMS) {
        this.dataMMS = dataMMS;
    }

    public void setImage(boolean isImage) {
        this.isImage = isImage;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }
}

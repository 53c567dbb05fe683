/*
 * Carries one message between two phone-number strings, with its text, an int type, a long date,
 * an MMS data string, a bubble string and a token. Values can be supplied only through the full
 * constructor, since no setters exist, so an instance does not change after creation. The getters
 * are the only way other code reads the fields.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model;

public class ItemMessageFireBase {

    private String myNumber;
    private String youNumber;
    private String contentMessage;
    private int typeMessage;
    private long date;
    private String dataMMS;
    private String bubble;
    private String token;

    /**
     * Leaves every field at its default: null strings, zero type and zero date.
     */
    public ItemMessageFireBase() {
    }

    public ItemMessageFireBase(String myNumber, String youNumber, String contentMessage, int typeMessage, long date, String dataMMS, String bubble, String token) {
        this.myNumber = myNumber;
        this.youNumber = youNumber;
        this.contentMessage = contentMessage;
        this.typeMessage = typeMessage;
        this.date = date;
        this.dataMMS = dataMMS;
        this.bubble = bubble;
        this.token = token;
    }

    public String getBubble() {
        return bubble;
    }

    public String getContentMessage() {
        return contentMessage;
    }

    public String getDataMMS() {
        return dataMMS;
    }

    public long getDate() {
        return date;
    }

    public String getMyNumber() {
        return myNumber;
    }

    public String getToken() {
        return token;
    }

    public int getTypeMessage() {
        return typeMessage;
    }

    public String getYouNumber() {
        return youNumber;
    }

    /**
     * Delegates to Object, so the result is the class name and hash code rather than any field
     * value.
     */
    @Override
    public String toString() {
        return super.toString();
    }


}

/*
 * Records a like on a message: the two phone-number strings, the liked message text, a long date
 * and an icon string, fixed at construction and exposed through getters only.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model;

public class ItemMessageLikeFireBase {

    private String myNumber;
    private String youNumber;
    private String contentMessage;
    private long date;
    private String icon;

    /**
     * Leaves all strings null and the date zero.
     */
    public ItemMessageLikeFireBase() {
    }

    public ItemMessageLikeFireBase(String myNumber, String youNumber, String contentMessage, long date, String icon) {
        this.myNumber = myNumber;
        this.youNumber = youNumber;
        this.contentMessage = contentMessage;
        this.date = date;
        this.icon = icon;
    }

    public String getContentMessage() {
        return contentMessage;
    }

    public long getDate() {
        return date;
    }

    public String getIcon() {
        return icon;
    }

    public String getMyNumber() {
        return myNumber;
    }

    public String getYouNumber() {
        return youNumber;
    }

    /**
     * Delegates to Object, so no field values appear in the output.
     */
    @Override
    public String toString() {
        return super.toString();
    }


}

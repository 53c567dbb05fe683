/*
 * Holds a message text, an x and a y int position and an int type, all fixed by the constructor
 * and read through getters.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model;

public class LikeModel {

    private String contentMessage;
    private int xItem;
    private int yItem;
    private int type;

    public LikeModel(String contentMessage, int xItem, int yItem, int type) {
        this.contentMessage = contentMessage;
        this.xItem = xItem;
        this.yItem = yItem;
        this.type = type;
    }


    public String getContentMessage() {
        return contentMessage;
    }

    public int getType() {
        return type;
    }

    /**
     * Getter names keep a lowercase letter after get, mirroring the field names xItem and yItem.
     */
    public int getxItem() {
        return xItem;
    }

    public int getyItem() {
        return yItem;
    }
}

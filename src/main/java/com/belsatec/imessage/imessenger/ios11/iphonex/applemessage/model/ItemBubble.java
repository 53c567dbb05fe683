/*
 * Pairs a thumbnail path string with two int image values, one named for the inbox case and one
 * for the sent case, all fixed at construction.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model;

public class ItemBubble {

    private String pathThumb;
    private int imageInBox;
    private int imageSent;

    /**
     * The int arguments are stored unchecked, so zero or any other value passes straight through
     * to the getters.
     */
    public ItemBubble(String pathThumb, int imageInBox, int imageSent) {
        this.pathThumb = pathThumb;
        this.imageInBox = imageInBox;
        this.imageSent = imageSent;
    }

    public int getImageInBox() {
        return imageInBox;
    }

    public int getImageSent() {
        return imageSent;
    }

    public String getPathThumb() {
        return pathThumb;
    }
}

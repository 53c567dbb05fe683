/*
 * Bare container for two public uri strings, filled by direct field assignment after the
 * no-argument constructor.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model;

public class ItemGallery {

    public String uriTop;
    public String uriBottom;


    public ItemGallery() {
    }
}

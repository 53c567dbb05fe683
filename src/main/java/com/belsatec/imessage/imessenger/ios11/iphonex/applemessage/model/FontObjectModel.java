/*
 * Mutable holder for a single name string, set by the constructor and replaceable later through
 * the setter; nothing else is stored or checked.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model;

public class FontObjectModel {

    private String nameTypeLeft;

    public FontObjectModel(String nameTypeLeft) {
        this.nameTypeLeft = nameTypeLeft;
    }

    public String getNameTypeLeft() {
        return nameTypeLeft;
    }

    public void setNameTypeLeft(String nameTypeLeft) {
        this.nameTypeLeft = nameTypeLeft;
    }

}

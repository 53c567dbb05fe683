package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model;

/**
 * One phone entry of the contact picker: the contact's name and one of its numbers.
 */
public class ItemContact {

    private String name;
    private String number;

    public ItemContact(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}

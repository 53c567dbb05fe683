/*
 * Holds an int id and a display name string, both fixed by the constructor, with a toString that
 * shows both.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model;

public class SimInfo {

    private int id_;
    private String display_name;

    public SimInfo(int id_, String display_name) {
        this.id_ = id_;
        this.display_name = display_name;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public int getId_() {
        return id_;
    }

    /**
     * Concatenates both fields; for id 1 and name A the result is SimInfo{id_=1, display_name='A}.
     */
    @Override
    public String toString() {
        return "SimInfo{" +
                "id_=" + id_ +
                ", display_name='" + display_name +
                '}';
    }
}

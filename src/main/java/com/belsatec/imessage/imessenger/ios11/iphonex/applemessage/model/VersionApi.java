/*
 * Holds version data, an id, name, content text and state, in public fields with getters and only
 * the default constructor, so unset values stay null.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model;

public class VersionApi {

    public Integer id;
    public String name;
    public String content;
    public Integer state;

    public String getContent() {
        return content;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getState() {
        return state;
    }

}

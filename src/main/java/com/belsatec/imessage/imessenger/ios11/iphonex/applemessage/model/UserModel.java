/*
 * Realm-stored pairing of a phone number id string with a token; it has no getters, so its values
 * come only from the two-argument constructor or from Realm.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model;

import io.realm.RealmObject;

public class UserModel extends RealmObject {

    private String idNumberPhone;
    private String token;

    public UserModel() {
    }

    public UserModel(String idNumberPhone, String token) {
        this.idNumberPhone = idNumberPhone;
        this.token = token;
    }

}

/*
 * Wraps one country code string, set once in the constructor and read back through its getter,
 * with no way to change it afterwards.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model;

public class CountryModel {

    private String countryCode;

    public CountryModel(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }
}

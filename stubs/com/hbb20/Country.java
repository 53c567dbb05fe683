/*
 * Stand-in for com.hbb20.Country (CountryCodePicker library; the version the app calls is not
 * served): the calling code of a country, looked up in libphonenumber.
 */
package com.hbb20;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

public class Country {
    // "VN" gives "84"; an unknown code gives "0"
    public static String getCountryCode(String iso2) {
        return String.valueOf(PhoneNumberUtil.getInstance().getCountryCodeForRegion(iso2.toUpperCase(Locale.US)));
    }
}

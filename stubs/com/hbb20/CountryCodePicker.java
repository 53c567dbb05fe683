/*
 * Stand-in for com.hbb20.CountryCodePicker (CountryCodePicker library; the version the app calls
 * is not served): shows the selected country's calling code and lets a tap pick another from
 * libphonenumber's regions. Until one is set or picked, reading the code throws, which is when
 * the app restores its saved one.
 */
package com.hbb20;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CountryCodePicker extends TextView implements View.OnClickListener {
    private final PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
    private String selectedRegion;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /**
     * This stub throws until a country is set or picked. The library's picker falls back to a
     * default country and returns that country's code.
     */
    public String getSelectedCountryCodeWithPlus() {
        if (selectedRegion == null) throw new IllegalStateException("No country selected");
        return "+" + phoneNumberUtil.getCountryCodeForRegion(selectedRegion);
    }

    public void setCountryForPhoneCode(int code) {
        select(phoneNumberUtil.getRegionCodeForCountryCode(code));
    }

    public void setCountryForNameCode(String nameCode) {
        select(nameCode.toUpperCase(Locale.US));
    }

    private void select(String region) {
        if (!phoneNumberUtil.getSupportedRegions().contains(region)) return;
        selectedRegion = region;
        setText(region + " +" + phoneNumberUtil.getCountryCodeForRegion(region));
    }

    private static String name(String region) {
        return new Locale("", region).getDisplayCountry();
    }

    @Override
    public void onClick(View view) {
        final List<String> regions = new ArrayList<>(phoneNumberUtil.getSupportedRegions());
        final Collator collator = Collator.getInstance();
        Collections.sort(regions, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return collator.compare(name(a), name(b));
            }
        });
        String[] labels = new String[regions.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = name(regions.get(i)) + " (+" + phoneNumberUtil.getCountryCodeForRegion(regions.get(i)) + ")";
        }
        // This stub shows a plain list of every region. The library's picker dialog can also be
        // searched to filter the countries.
        new AlertDialog.Builder(getContext()).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                select(regions.get(which));
            }
        }).show();
    }
}

/*
 * Looks up the device's country code from its public IP through the ip-api.com JSON service on a
 * background thread. The result goes to a LoadCountryCodeCallback on the main thread.
 * fetchCountryCode parses the response with Gson into a CountryModel and reads its country code,
 * and deliverCountryCode forwards the value.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.asynctask;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.CountryModel;

import java.io.InputStreamReader;
import java.net.URL;

public class GetCountryCodeAsyscTask extends AsyncTask<Void, Void, String> {

    public interface LoadCountryCodeCallback {
        void callBack(String countryCode);
    }

    private LoadCountryCodeCallback loadCountryCodeCallback;

    public GetCountryCodeAsyscTask(LoadCountryCodeCallback loadCountryCodeCallback) {
        this.loadCountryCodeCallback = loadCountryCodeCallback;
    }

    @Override
    protected String doInBackground(Void... params) {
        return fetchCountryCode(params);
    }

    @Override
    protected void onPostExecute(String countryCode) {
        deliverCountryCode(countryCode);
    }

    protected String fetchCountryCode(Void... params) {
        String countryCode = null;
        CountryModel model;
        try {
            URL url = new URL("http://ip-api.com/json");
            InputStreamReader reader = new InputStreamReader(url.openStream(), "UTF-8");
            Gson gson = new Gson();
            try {
                model = gson.fromJson(reader, CountryModel.class);
            } finally {
                reader.close();
            }
        } catch (Exception ex) {
            // Lookup failed: report no country code
            return countryCode;
        }
        countryCode = model.getCountryCode();
        return countryCode;
    }

    protected void deliverCountryCode(String countryCode) {
        super.onPostExecute(countryCode);
        // The callback receives null whenever opening, reading or parsing the response threw, so
        // callers must treat null as an unknown country.
        loadCountryCodeCallback.callBack(countryCode);
    }
}

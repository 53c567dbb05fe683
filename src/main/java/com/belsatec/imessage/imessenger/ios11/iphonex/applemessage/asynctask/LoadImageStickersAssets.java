/*
 * Lists the file names inside one asset folder on a background thread and passes them to an
 * OnListenerLoadSticker on the main thread. doInBackground goes through loadStickers to
 * readSticker, and onPostExecute forwards the list through deliverStickers.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.asynctask;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoadImageStickersAssets extends AsyncTask<Void, Void, ArrayList<String>> {

    public interface OnListenerLoadSticker {
        void onComplete(ArrayList<String> list);
    }

    private Context context;
    private String nameFolder;
    private OnListenerLoadSticker onListenerLoadSticker;

    public LoadImageStickersAssets(Context context, String nameFolder, OnListenerLoadSticker onListenerLoadSticker) {
        super();
        this.context = context;
        this.nameFolder = nameFolder;
        this.onListenerLoadSticker = onListenerLoadSticker;
    }

    @Override
    protected ArrayList<String> doInBackground(Void... voids) {
        return loadStickers(voids);
    }

    @Override
    protected void onPostExecute(ArrayList<String> strings) {
        deliverStickers(strings);
    }

    protected ArrayList<String> loadStickers(Void... param) {
        return readSticker();
    }

    protected void deliverStickers(ArrayList<String> list) {
        onListenerLoadSticker.onComplete(list);
        super.onPostExecute(list);
    }

    /**
     * AssetManager.list returns names relative to nameFolder rather than full paths, so callers
     * must prefix the folder before opening a file. An IOException leaves list null, so the
     * listener can receive null instead of an empty list.
     */
    public ArrayList<String> readSticker() {
        AssetManager assetManager = context.getAssets();
        ArrayList<String> list = null;
        try {
            List<String> names = Arrays.asList(assetManager.list(nameFolder));
            list = new ArrayList<>();
            list.addAll(names);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }
}

/*
 * Reads every image path from the external media store, newest first, on a background thread and
 * hands the result to a ReadGalleryComplete listener on the main thread. doInBackground calls
 * loadGallery, which groups the paths into rows of two, and onPostExecute passes that list through
 * deliverGallery to the callback. The list always begins with a null placeholder at index 0.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.asynctask;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemGallery;

import java.util.ArrayList;

public class AsyncTackReadGallery extends AsyncTask<Void, Void, ArrayList<ItemGallery>> {

    public interface ReadGalleryComplete {
        void loadComplete(ArrayList<ItemGallery> itemGalleries);
    }

    private ReadGalleryComplete readGalleryComplete;
    private Context context;
    /**
     * DATA is column 0, the only column loadGallery reads back; DATE_MODIFIED is not read.
     */
    private final String[] COLUMN = {MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_MODIFIED};


    public AsyncTackReadGallery(Context context,
                                ReadGalleryComplete readGalleryComplete) {
        super();
        this.context = context;
        this.readGalleryComplete = readGalleryComplete;
    }

    @Override
    protected ArrayList<ItemGallery> doInBackground(Void... params) {
        return loadGallery(params);
    }

    @Override
    protected void onPostExecute(ArrayList<ItemGallery> data) {
        deliverGallery(data);
    }

    protected ArrayList<ItemGallery> loadGallery(Void... param) {
        ArrayList<ItemGallery> list = new ArrayList<ItemGallery>();
        Cursor cursor = context.getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        COLUMN, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String uri = cursor.getString(0);
                // The last row takes this path as its bottom while its uriBottom is null;
                // otherwise a new row starts with the path as its top. If new rows start with a
                // null bottom, paths a, b, c, d, e become {a,b}, {c,d}, {e,null}.
                if (list.size() > 0) {
                    if (list.get(list.size() - 1).uriBottom == null) {
                        list.get(list.size() - 1).uriBottom = uri;
                    } else {
                        ItemGallery itemGallery = new ItemGallery();
                        itemGallery.uriTop = uri;
                        list.add(itemGallery);
                    }
                } else {
                    ItemGallery itemGallery = new ItemGallery();
                    itemGallery.uriTop = uri;
                    list.add(itemGallery);
                }
                cursor.moveToNext();
            }
            cursor.close();
        }
        // The leading null is added even when the cursor is null or empty, which gives [null], so
        // readers must special-case index 0.
        list.add(0, null);
        return list;
    }

    protected void deliverGallery(ArrayList<ItemGallery> list) {
        super.onPostExecute(list);
        readGalleryComplete.loadComplete(list);
    }
}

/*
 * Downloads a theme archive over the network, unpacks it on a background thread and reports the
 * folder it ended up in through the CheckDownload callback. The constructor fixes two paths: the
 * app's folder under external storage, where the zip is written as <nameFile>.zip, and a theme
 * folder beneath it named by nameTheme, into which the archive is unpacked. downloadFileid opens
 * the blur dialog and starts the transfer. On completion it either reports null or hands the zip
 * to ExtrasFileTask, whose onPostExecute deletes the zip after a good unpack, reports the result
 * and dismisses the dialog. The one dialog instance, created in the constructor, is reused by
 * every call.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog.LoadDialogBlur;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;

import java.io.File;

public class DownloadManager {
    private Context context;
    private CheckDownload checkDownload;
    private FragmentManager fragmentManager;
    private String path, pathZip;
    LoadDialogBlur loadDialog;

    /**
     * Receives the unpacked folder path on success, or null when the download or the unpacking
     * fails.
     */
    public interface CheckDownload {
        void checkData(String path);
    }

    public DownloadManager(FragmentManager fragmentManager, Context context, String nameTheme, CheckDownload checkDownload) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.checkDownload = checkDownload;
        // With nameTheme "blue", path ends in /Android/data/<package>/.theme/blue, while pathZip
        // is the same prefix without /.theme/blue.
        pathZip = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName();
        path = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/.theme/" + nameTheme;
        loadDialog = LoadDialogBlur.newInstance();

        // Only the zip folder is created here; the theme folder is made later, just before
        // unpacking.
        File file = new File(pathZip);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * True only when there is an active network and it reports itself connected.
     */
    private boolean checkNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        // if no network is available networkInfo will be null, otherwise check
        // if we are connected
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * When offline, only a Toast is shown: the dialog is not opened and checkData is not called,
     * so the caller gets no null result in that case.
     */
    public void downloadFileid(String url, final String nameFile) {
        if (checkNetwork(context)) {
            loadDialog.show(fragmentManager, "blur");
            // The archive is saved as pathZip/<nameFile>.zip, e.g. nameFile "blue" gives
            // .../blue.zip, the same name ExtrasFileTask later deletes.
            Ion.with(context)
                    .load(url)
                    .progress(new ProgressCallback() {
                        @Override
                        public void onProgress(long downloaded, long total) {
                        }
                    })
                    .write(new File(pathZip + "/" + nameFile + ".zip"))
                    .setCallback(new FutureCallback<File>() {

                        @Override
                        public void onCompleted(Exception e, File file) {
                            // On failure the caller hears null and the dialog closes here; on
                            // success the dialog stays open until ExtrasFileTask finishes.
                            if (e != null) {
                                Toast.makeText(context, context.getResources().getString(R.string.not_connect), Toast.LENGTH_SHORT).show();
                                checkDownload.checkData(null);
                                loadDialog.dismiss();

                            } else {
                                // The saved file's path is the task's single argument; nameFile
                                // travels with the task so onPostExecute can rebuild the zip's
                                // name.
                                new ExtrasFileTask(nameFile, checkDownload).execute(file.toString());

                            }

                        }
                    });
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.not_connect), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * An inner class, so it reads the enclosing manager's path, pathZip and loadDialog fields.
     */
    class ExtrasFileTask extends AsyncTask<String, Integer, Boolean> {
        private CheckDownload mCheckDataDownload;
        private String nameFile;

        public ExtrasFileTask(String nameFile, CheckDownload checkDownload) {
            this.nameFile = nameFile;
            mCheckDataDownload = checkDownload;
        }

        @Override
        protected Boolean doInBackground(String... zipPaths) {
            // Only the first argument is used.
            final String zipFileLocation = zipPaths[0];
            UnzipUtility unzipUtility = new UnzipUtility();
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            try {
                // Any exception from unpacking becomes false instead of escaping the background
                // thread.
                unzipUtility.unzip(zipFileLocation, path);

                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }

        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // If extraction fails, the zip is kept and checkData gets null, as for a failed
            // download. The dialog is dismissed in both cases.
            if (result) {
                // The reported folder is path/nameFile, e.g. .../.theme/blue/blue when nameTheme
                // and nameFile are both "blue".
                File file = new File(pathZip + "/" + nameFile + ".zip");
                file.delete();
                mCheckDataDownload.checkData(path + "/" + nameFile);

            } else {
                mCheckDataDownload.checkData(null);
            }
            loadDialog.dismiss();
        }
    }


}

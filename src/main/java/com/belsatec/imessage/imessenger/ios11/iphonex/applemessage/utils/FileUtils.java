/*
 * Keeps the on-disk theme folder in step with the bundled assets. createFile copies every asset
 * under "theme/<name>/" into the given folder when it is missing, or rebuilds it when the
 * FIX_THEME preference was set by a loader that found a file absent; the flag is cleared after
 * each copy. deleteAll removes the old external theme folder recursively, and
 * convertStreamToString reads text streams line by line.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.App;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.otherlibrary.tiplibrary.AppPref;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class FileUtils {
    /**
     * Deletes the ".theme" folder under the app's external data directory, with all its contents,
     * if it exists.
     */
    public static void clearThemeOld(Context context) {
        File file = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/.theme/");
        if (file.exists()) {
            deleteAll(file);
        }
    }

    /**
     * File.delete removes only files and empty folders, so a folder's contents go first.
     */
    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    /**
     * Rebuilds the text line by line, so line endings become "\n" and a final one is always added.
     * Example: "a\r\nb" gives "a\nb\n"; an empty stream gives "". The caller's stream is closed
     * through the reader.
     */
    public static String convertStreamToString(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        reader.close();
        return sb.toString();
    }

    /**
     * Copies two levels only: each folder listed under the "theme" asset directory, then each
     * entry inside it, to the same relative path under folder. A listing failure is logged and
     * that level is skipped.
     */
    private static void copyAssets(Context context, File folder) {
        AssetManager assetManager = context.getAssets();
        String[] themeNames = null;
        try {
            themeNames = assetManager.list("theme");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (themeNames != null) {
            for (String themeName : themeNames) {
                File file = new File(folder.getPath() + "/" + themeName + "");
                // The per-theme folder must exist before files are opened inside it; mkdir makes
                // one level, which suffices because folder itself was created by the caller.
                file.mkdir();
                String[] fileNames = null;
                try {
                    fileNames = assetManager.list("theme/" + themeName + "");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (fileNames != null) {
                    for (String fileName : fileNames) {
                        InputStream myInput = null;
                        OutputStream myOutput = null;
                        File fileUsed = null;
                        try {
                            myInput = assetManager.open("theme/" + themeName + "/" + fileName + "");
                            fileUsed = new File(folder.getPath() + "/" + themeName + "/" + fileName + "");
                            if (!fileUsed.exists()) {
                                fileUsed.createNewFile();
                            }
                            myOutput = new FileOutputStream(fileUsed);
                            // Streams in 1 KB chunks, writing only the bytes read each time, so
                            // the final short chunk is not padded.
                            byte[] buffer = new byte[1024];
                            int length;
                            while ((length = myInput.read(buffer)) != -1) {
                                myOutput.write(buffer, 0, length);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A partial copy is removed rather than kept as if whole. The theme and
                            // font loaders set FIX_THEME again when they miss a file.
                            if (fileUsed != null) {
                                fileUsed.delete();
                            }
                        } finally {
                            if (myInput != null) {
                                try {
                                    myInput.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (myOutput != null) {
                                try {
                                    myOutput.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the themes on first use and clears FIX_THEME, so later calls with the folder present
     * do nothing until a loader sets the flag again.
     */
    public static void createFile(Context context, String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
            copyAssets(context, file);
            AppPref.getPref(App.getContext()).putBoolean(Constant.FIX_THEME, false);
        } else {
            // Flag set: the old external theme folder is deleted, the target recreated, and the
            // themes copied again.
            if (AppPref.getPref(App.getContext()).getBoolean(Constant.FIX_THEME, false)) {
                clearThemeOld(context);
                file.mkdirs();
                copyAssets(context, file);
                AppPref.getPref(App.getContext()).putBoolean(Constant.FIX_THEME, false);
            }
        }
    }

}

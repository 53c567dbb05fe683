package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.download;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts a zip archive into a directory, skipping entries whose resolved path falls outside that
 * directory.
 */
public class UnzipUtility {
    /**
     * Size of the buffer to read/write data
     */
    private static final int BUFFER_SIZE = 4096;

    /**
     * Writes the current entry of zipIn to the file at filePath
     *
     * @param zipIn
     * @param filePath
     * @throws IOException
     */
    private void extractFile(ZipInputStream zipIn, String filePath) throws IOException {
        // Any existing file is overwritten. Missing parent folders are made first, since an
        // archive need not list its folders as entries of their own.
        new File(filePath).getParentFile().mkdirs();
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath));
        byte[] bytesIn = new byte[BUFFER_SIZE];
        int read = 0;
        try {
            // read returns -1 at the end of the current entry, not at the end of the archive.
            while ((read = zipIn.read(bytesIn)) != -1) {
                bos.write(bytesIn, 0, read);
            }
        } finally {
            bos.close();
        }
    }

    /**
     * Creates only the last level of destDirectory, so its parent must already exist.
     */
    public void unzip(String zipFilePath, String destDirectory) throws IOException {
        File destDir = new File(destDirectory);
        if (!destDir.exists()) {
            destDir.mkdir();
        }
        ZipInputStream zipIn = new ZipInputStream(new FileInputStream(zipFilePath));
        try {
            ZipEntry entry = zipIn.getNextEntry();

            while (entry != null) {
                // For example, the entry "img/a.png" under "/x/theme" becomes "/x/theme/img/a.png".
                String filePath = destDirectory + File.separator + entry.getName();
                // skip entries whose path would leave the destination directory
                if (!new File(filePath).getCanonicalPath().startsWith(destDir.getCanonicalPath() + File.separator)) {
                    // The trailing separator in the check above stops "/x/themeB" from matching
                    // "/x/theme". An entry such as "../a" is dropped here.
                    zipIn.closeEntry();
                    entry = zipIn.getNextEntry();
                    continue;
                }
                if (!entry.isDirectory()) {
                    // if the entry is a file, extracts it
                    extractFile(zipIn, filePath);
                } else {
                    // if the entry is a directory, make the directory
                    File dir = new File(filePath);
                    // mkdirs also makes the levels above, so a nested folder may come before its
                    // parent's entry or without one.
                    dir.mkdirs();
                }
                zipIn.closeEntry();
                entry = zipIn.getNextEntry();
            }
        } finally {
            zipIn.close();
        }
    }


}

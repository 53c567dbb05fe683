package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UnzipUtilityTest {

    @Test
    public void themeZipIsExtractedAndEntriesLeavingTheFolderAreDropped() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File zip = new File(context.getCacheDir(), "theme.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("img/"));
            out.putNextEntry(new ZipEntry("img/style_theme.txt"));
            out.write("{\"cato\":\"1\"}".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("../outside.txt"));
            out.write(1);
        }
        File dest = new File(context.getFilesDir(), "theme");

        new UnzipUtility().unzip(zip.getPath(), dest.getPath());

        File style = new File(dest, "img/style_theme.txt");
        assertTrue(style.isFile());
        assertEquals("{\"cato\":\"1\"}", new String(Files.readAllBytes(style.toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(context.getFilesDir(), "outside.txt").exists());
    }
}

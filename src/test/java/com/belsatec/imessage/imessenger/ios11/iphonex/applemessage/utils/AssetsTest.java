/*
 * Two checks on app assets. The first requires ImageUtils' tab icon array to list the paint icon
 * and then the six sticker drawables in a set order. The second requires UnzipUtility to extract a
 * theme zip that has a file entry but no entry for its folder.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.download.UnzipUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AssetsTest {

    @Test
    public void tabIconsAreTheStickerPagesDrawables() {
        // assertArrayEquals compares index by index, so the order matters. sticker_six must stay
        // second, directly after the paint icon, and sticker_one to sticker_five must follow it.
        assertArrayEquals(new int[]{R.drawable.ic_tab_paint, R.drawable.sticker_six, R.drawable.sticker_one,
                R.drawable.sticker_two, R.drawable.sticker_three, R.drawable.sticker_four,
                R.drawable.sticker_five}, ImageUtils.imageIconTabLayout);
    }

    @Test
    public void themeArchiveWithoutFolderEntriesIsExtracted() throws Exception {
        // As the download does: the theme's folder is made, then the archive is unzipped into it.
        File theme = new File(Constant.PATH_THEME + "Ocean");
        theme.mkdirs();
        // The archive is written next to the theme folder, in its parent directory, not inside the
        // folder it is extracted into.
        File zip = new File(theme.getParentFile(), "Ocean.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        // There is only a file entry under "Ocean/" and no separate "Ocean/" directory entry, so
        // unzip has to create the entry's parent folder itself.
        out.putNextEntry(new ZipEntry("Ocean/style_theme.txt"));
        out.write("{\"cato\":\"1\"}".getBytes("UTF-8"));
        // Closing writes the zip's central directory. Without it, the archive could not be read
        // back by unzip.
        out.close();

        new UnzipUtility().unzip(zip.getPath(), theme.getPath());
        // The entry's path is kept under the target, so the file lands at
        // theme/Ocean/style_theme.txt, one Ocean folder below the theme folder.
        assertEquals("{\"cato\":\"1\"}", new String(Files.readAllBytes(new File(theme, "Ocean/style_theme.txt").toPath()), "UTF-8"));
    }
}

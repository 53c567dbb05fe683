package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Looper;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.ShadowAssetFolders;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.asynctask.GetThemeLoadAsyscTask;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.asynctask.LoadImageStickersAssets;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.ThemeControler;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.BubbleManager;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.DataManager;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.ThemeManager;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.FontObjectModel;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemBubble;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ThemeFile;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ThemeModel;
import com.otherlibrary.tiplibrary.AppPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AssetsTest {

    @Test
    public void tabIconsAreTheStickerPagesDrawables() {
        assertArrayEquals(new int[]{R.drawable.ic_tab_paint, R.drawable.sticker_six, R.drawable.sticker_one,
                R.drawable.sticker_two, R.drawable.sticker_three, R.drawable.sticker_four,
                R.drawable.sticker_five}, ImageUtils.imageIconTabLayout);
    }

    @Test
    public void stickerBubbleAndFontFoldersAreListed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (String page : new String[]{"sticker_one", "sticker_two", "sticker_three", "sticker_four",
                "sticker_five", "sticker_six"}) {
            ArrayList<String> files = new LoadImageStickersAssets(context, page, null).readSticker();
            assertFalse(page, files.isEmpty());
            for (String file : files) {
                assertNotNull(file, HelpUtils.getBitmapFromAsset(context, page + "/" + file));
            }
        }
        assertTrue(DataManager.getInstance().getListSticker().length > 0);
        for (ItemBubble bubble : BubbleManager.getInstance().getListBubble()) {
            context.getAssets().open("thumb_bubble_sms/" + bubble.getPathThumb()).close();
        }
        List<FontObjectModel> fonts = HelpUtils.prepareFont(context, "font_stt");
        assertTrue(fonts.size() >= 2);
        for (FontObjectModel font : fonts) {
            assertNotNull(Typeface.createFromAsset(context.getAssets(), "font_stt/" + font.getNameTypeLeft()));
        }
        assertNotNull(FontUntil.SEMI_BOLD_FONT);
    }

    @Test
    public void bundledThemesAreCopiedListedAndLoaded() {
        Context context = RuntimeEnvironment.getApplication();
        FileUtils.createFile(context, Constant.PATH_THEME);
        HashSet<String> catos = new HashSet<>();
        for (ThemeFile theme : ThemeManager.getIntansce().loadThumTheme()) {
            AppPref.getPref(context).putString(Constant.NEW_THEME, theme.getThemeNameFile());
            final ThemeModel[] loaded = new ThemeModel[1];
            new GetThemeLoadAsyscTask(model -> loaded[0] = model).executeOnExecutor(Runnable::run, Constant.PATH_THEME);
            shadowOf(Looper.getMainLooper()).idle();
            ThemeControler colors = ThemeControler.getInstance();
            colors.setThemeModel(loaded[0]);
            // Each getter throws on a missing or malformed colour.
            int[] parsed = {colors.getColorBackground(), colors.getColorNoti(), colors.getColorHeader(),
                    colors.getColorTitleSms(), colors.getColorContentSms(), colors.getColorIcon(),
                    colors.getColorTouch(), colors.getColorDel()};
            catos.add(colors.getCato());
            if (Constant.CATO_IMAGE.equals(loaded[0].getCato())) {
                for (String image : new String[]{Constant.BG_THEME, Constant.ICON_AVATAR_THEME,
                        Constant.ICON_SETTING_THEME, Constant.ICON_NEW_THEME, Constant.BACKGROUD_TOUCH_THEME}) {
                    assertTrue(image, new File(Constant.PATH_THEME + theme.getThemeNameFile() + "/" + image).isFile());
                }
            }
        }
        assertEquals(2, catos.size());
    }
}

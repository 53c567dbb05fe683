package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.TypedValue;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.otherlibrary.tiplibrary.AppPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UIHelpersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private float themeTextSize(Resources.Theme theme) {
        TypedValue value = new TypedValue();
        theme.resolveAttribute(android.R.attr.textSize, value, true);
        return value.getDimension(context.getResources().getDisplayMetrics());
    }

    private float styleTextSize(int style) {
        TypedArray array = context.obtainStyledAttributes(style, new int[]{android.R.attr.textSize});
        float size = array.getDimension(0, -1);
        array.recycle();
        return size;
    }

    @Test
    public void savedFontSizeLevelSetsTheThemeTextSize() {
        AppPref pref = AppPref.getPref(context);
        pref.putInt("FONT_SIZE", 5);
        Resources.Theme theme = context.getResources().newTheme();

        UIHelpers.setTheme(pref, theme);

        assertEquals(styleTextSize(R.style.TextSize5), themeTextSize(theme), 0.01f);
    }

    @Test
    public void unsetFontSizeIsTheMiddleLevel() {
        Resources.Theme theme = context.getResources().newTheme();

        UIHelpers.setTheme(AppPref.getPref(context), theme);

        assertEquals(styleTextSize(R.style.TextSize3), themeTextSize(theme), 0.01f);
    }
}

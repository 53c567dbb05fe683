/*
 * Only the layout-inflation constructor exists; it sets FontUntil.LIGHT_FONT after TextView has
 * read the XML attributes, so any typeface named in the layout is overridden.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.view.font;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.FontUntil;

/**
 * TextView in the app's light face (FontUntil.LIGHT_FONT).
 */
public class TextIOSLight extends TextView {

    public TextIOSLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontUntil.LIGHT_FONT);
    }
}

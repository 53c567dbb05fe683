/*
 * Only the layout-inflation constructor exists; it sets FontUntil.SEMI_BOLD_FONT after TextView
 * has read the XML attributes, so any typeface named in the layout is overridden.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.view.font;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.FontUntil;

/**
 * TextView in the app's semi-bold face (FontUntil.SEMI_BOLD_FONT).
 */
public class TextIOSSemiBold extends TextView {

    public TextIOSSemiBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontUntil.SEMI_BOLD_FONT);
    }
}

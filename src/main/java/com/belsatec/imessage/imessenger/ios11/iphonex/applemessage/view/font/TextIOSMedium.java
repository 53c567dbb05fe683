/*
 * Only the layout-inflation constructor exists; it sets FontUntil.MEDIUM_FONT after TextView has
 * read the XML attributes, so any typeface named in the layout is overridden.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.view.font;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.FontUntil;

/**
 * TextView in the app's medium face (FontUntil.MEDIUM_FONT).
 */
public class TextIOSMedium extends TextView {

    public TextIOSMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontUntil.MEDIUM_FONT);
    }
}

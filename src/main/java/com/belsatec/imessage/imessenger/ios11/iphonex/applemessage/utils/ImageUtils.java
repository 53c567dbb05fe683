package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils;

/**
 * Holds a fixed integer array, imageIconTabLayout, with no logic of its own.
 */
public class ImageUtils {

    public static int[] imageIconTabLayout = {2130837972,
            2130838077,
            2130838076,
            2130838079,
            2130838078,
            2130838075,
            2130838074};
}

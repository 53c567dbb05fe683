/*
 * Shared keys, request codes and paths used across the app: string keys for preferences and intent
 * extras, integer request and notification ids, and theme file names. Most fields are public
 * static and not final, so any code can reassign them.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant;

import android.os.Environment;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.App;

public class Constant {
    public static String PACKAGE_APP_PRO = "com.message.imessenger.os12";
    public final static String THREAD_ID = "THREAD_ID";
    public final static String PATTERN_LOCK = "PATTERN_LOCK";
    public final static String PINCODE_LOCK = "PINCODE_LOCK";
    public final static String FINGER_LOCK = "PFINGER_LOCK";
    public final static String TYPE_LOCK = "TYPE_LOCK";
    public final static String CHECK_LOCK = "CHECK_LOCK";
    public static final String FONT_SIZE="FONT_SIZE";
    public final static String FONT_STYLE="FONT_STYLE";
    public static final int ID_NOTIFICATION = 220595;
    /**
     * SELECT_IMAGE and TAKE_PICTURE must differ so that a result handler can tell which request
     * returned.
     */
    public static final int SELECT_IMAGE = 1;
    public static final int TAKE_PICTURE = 2;
    public static final int RESULT_FONT = 2323;
    public static final int RESULT_BACKGOUBND = 1212;
    /**
     * There is no trailing slash, so callers add "/" before an asset name.
     */
    public static String PATH_ASSET = "file:///android_asset";
    public static String STATE_VIBRATE = "STATE_VIBRATE";
    public static String STATE_SOUND = "STATE_SOUND";

    public static String DEFAULT_THEME = "001$default_theme";
    public static String BASIC_THEME = "basic_theme";
    public static String NEW_THEME= "new_theme";
    public static String BG_THEME = "bg_theme.jpg";
    public static String ICON_SETTING_THEME = "theme_setting.png";
    public static String ICON_NEW_THEME = "theme_new_message.png";
    public static String ICON_AVATAR_THEME = "theme_avatar_message.png";
    public static String BACKGROUD_TOUCH_THEME = "theme_bg_touch.png";
    /**
     * Built once when the class loads, from external storage and the app's package name, so
     * App.getContext() must already return a context at that point. The trailing slash lets theme
     * file names such as BG_THEME be appended directly.
     */
    public static String PATH_THEME = Environment.getExternalStorageDirectory() + "/Android/data/" + App.getContext().getPackageName() + "/.theme/";
    public static String THUMB_THEME = "thumb_theme.png";
    public static String JSON_THEME = "style_theme.txt";
    public static String CATO_COLOR = "1";
    public static String CATO_IMAGE = "2";

    public static String NAME_VERSION_NOW = "v9.0";
    public static String ID_THEME = "ID_THEME";
    public static int ID_NOW_THEME = 9;
    public static String COUNT_AD = "COUNT_AD";
    public static String CHECK_SERVER = "CHECK_SERVER";
    public static String THEME_CATO = "THEME_CATO";
    public static String THEME_BG = "THEME_BG";
    public static String COLOR_CENTER = "COLOR_CENTER";
    public static String COLOR_END = "COLOR_END";
    public static String COLOR_START = "COLOR_START";
    public static String COLOR_NOTI = "COLOR_NOTI";
    public static String COLOR_HEADER = "COLOR_HEADER";
    public static String COLOR_TITLE_SMS = "COLOR_TITLE_SMS";
    public static String COLOR_CONTENT_SMS = "COLOR_CONTENT_SMS";
    public static String COLOR_ICON = "COLOR_ICON";
    public static String COLOR_DEL = "COLOR_DEL";
    public static String COLOR_TOUCH = "COLOR_TOUCH";
    public static String NAME_FONT = "NAME_FONT";
    public static String FIX_THEME = "FIX_THEME";
    public static String KEY_TOKEN = "token";
    /**
     * The three statuses take the distinct values 0, 1 and 2, so a stored status maps to exactly
     * one constant.
     */
    public static int STATUS_NOT_CHECK = 0;
    public static int STATUS_REGISTER = 1;
    public static int STATUS_NOT_REGISTER = 2;
    /**
     * The preference key under which the incoming SMS and MMS receivers store the unread thread
     * count, the same number they put on the launcher badge.
     */
    public static String COUNT_NOT_READ = "COUNT_NOT_READ";



    /**
     * The intent extra key that carries the SMS id to ChildEventListener when an incoming SMS
     * starts that service.
     */
    public static final String KEY_SMS_ID = "KEY_SMS_ID";
    public static String SELECT_SIM ="SELECT_SIM";
    public static String INDEX_STICKER = "INDEX_STICKER";
    public static String ID_BUBBLE = "ID_BUBBLE";
    public static String TEXT_COLOR_SENT  = "TEXT_COLOR_SENT";
    public static String TEXT_COLOR_INBOX = "TEXT_COLOR_INBOX";
    public static String URI_BACKGROUND = "URI_BACKGROUND";
    public static String URI_BACKGROUND_NEW = "URI_BACKGROUND_NEW";
    public static String LEVEL_NLUR = "LEVEL_NLUR";
}

/*
 * Callbacks from message list items: a tap on an image along with its view, and long presses with
 * a screen position or an int flag.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.callback;

import android.view.View;
import android.widget.ImageView;

public interface OnListenerItemCallback{
    void onClickItemContentImage(int position, ImageView imageView);
    void onLongClickItemContent(int position,View view,int rawX,int rawY);
    void onLongClickItemImageView(int position,int viewIsImage);
}

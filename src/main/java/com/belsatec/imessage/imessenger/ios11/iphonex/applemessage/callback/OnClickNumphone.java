/*
 * A callback for a yes-or-no choice, with one method per answer.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.callback;

public interface OnClickNumphone {
    void onClickYes();
    void onClickNo();
}

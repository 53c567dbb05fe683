/*
 * Stand-in for com.baoyz.swipemenulistview.SwipeMenuListView (swipe-menu list library, not
 * served): the home screen uses it as a plain ListView, so that is all it is here.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {
    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

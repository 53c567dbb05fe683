/*
 * Shows a grid of items from EmojiAdapter in an untitled dialog and reports the grid position of
 * the tapped cell to the listener registered through setOnClickItem. The constructor inflates the
 * layout, gives the grid its adapter, and then attaches the click handlers. The cancel button only
 * closes the dialog and does not call the listener. onCreate makes the window transparent and
 * stretches it to full width.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.adapter.EmojiAdapter;

public class SelectEmoijDialog extends Dialog implements View.OnClickListener {
    /**
     * Receives the tapped position. It must be set before the user taps a cell, because the item
     * handler calls it directly.
     */
    private OnClickItem onClickItem;
    private GridView gvEmoji;
    private EmojiAdapter emojiAdapter;

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }
    public interface OnClickItem{
        void onClick(int index);
    }

    public SelectEmoijDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_select_emoji);
        // initViews must run before initListener, because the listener code uses gvEmoji, which
        // only initViews assigns.
        initViews();
        initListener();
    }

    private void initListener() {
        findViewById(R.id.btn_cannel_sticker).setOnClickListener(this);
        gvEmoji.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The dialog is dismissed first, then position is passed on unchanged as the
                // index.
                dismiss();
                onClickItem.onClick(position);
            }
        });
    }

    private void initViews() {
        // The adapter gets the dialog's own context.
        emojiAdapter = new EmojiAdapter(getContext());
        gvEmoji = findViewById(R.id.grvAlbum);
        gvEmoji.setAdapter(emojiAdapter);
    }

    @Override
    public void onClick(View view) {
        // Only the cancel button id is handled, and any other id does nothing.
        switch (view.getId()) {
            case R.id.btn_cannel_sticker:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window lets the layout's own background show, and the window is as wide as
        // the screen and as tall as its content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }
}

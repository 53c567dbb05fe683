/*
 * Supplies the pages of the sticker picker. Page 0 is a drawing page set up with the thread id,
 * media callback and type given to the constructor, and each later page is a sticker page. The
 * page count equals the length of ImageUtils.imageIconTabLayout, which covers the drawing page
 * plus all sticker pages.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.FragmentPaint;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.FragmentSticker;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.ImageUtils;

/**
 * Adapter dùng để chọn các loại biểu tượng dạng hình ảnh .
 * hiển thị cụ thể nội dung theo loại stickerview khác nhau
 **/
public class PagerStickerAdapter extends FragmentStatePagerAdapter {
    public static final String POSITION = "POSITION";
    private FragmentPaint.SentMedia sentMedia;
    private int type;
    /**
     * Holds the most recently created sticker page; each sticker getItem call replaces it.
     */
    private FragmentSticker fragmentSticker;
    private long idThread;

    public PagerStickerAdapter(FragmentManager fm, long idThread, FragmentPaint.SentMedia sentMedia, int type) {
        super(fm);
        this.idThread = idThread;
        this.sentMedia = sentMedia;
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            FragmentPaint fragmentPaint = new FragmentPaint();
            fragmentPaint.threadId = idThread;
            fragmentPaint.setSentMedia(sentMedia);
            fragmentPaint.setType(type);
            return fragmentPaint;
        } else {
            Bundle bundle = new Bundle();
            // Page 1 gets sticker index 0, because page 0 is the drawing page.
            bundle.putInt(POSITION, position - 1);
            fragmentSticker = FragmentSticker.newInstance(bundle);
            return fragmentSticker;
        }
    }

    @Override
    public int getCount() {
        return ImageUtils.imageIconTabLayout.length;
    }
}

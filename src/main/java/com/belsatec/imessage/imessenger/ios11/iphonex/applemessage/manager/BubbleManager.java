/*
 * Supplies a fixed, ordered catalog of fifteen chat bubble styles, built once when the shared
 * instance is first requested. Each entry pairs a thumbnail asset name with one drawable for
 * incoming bubbles and one for outgoing bubbles. Callers read the whole list through
 * getListBubble.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemBubble;

import java.util.ArrayList;

public class BubbleManager {
    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static BubbleManager instance;
    private ArrayList<ItemBubble> listBubble;
    public static BubbleManager getInstance() {
        if (instance == null) {
            instance = new BubbleManager();
        }
        return instance;
    }
    /**
     * The constructor is public, so new BubbleManager() builds a separate list rather than
     * returning the shared instance.
     */
    public BubbleManager() {
        listBubble = new ArrayList<>();
        // List order sets each style's index: the default style is index 0 and the last one added,
        // old, is index 14. The second argument is the received-side drawable and the third is the
        // sent-side one.
        listBubble.add(new ItemBubble("thumb_default.png", R.drawable.bubble_you,
                R.drawable.bubble_me));
        listBubble.add(new ItemBubble("thumb_pink.png", R.drawable.inbox_pink,
                R.drawable.sent_pink));
        listBubble.add(new ItemBubble("thumb_water.png", R.drawable.inbox_water,
                R.drawable.sent_water));
        listBubble.add(new ItemBubble("thumb_panda.png", R.drawable.inbox_panda,
                R.drawable.sent_panda));
        listBubble.add(new ItemBubble("thumb_kid.png", R.drawable.inbox_kid,
                R.drawable.sent_kid));
        listBubble.add(new ItemBubble("thumb_panda_pink.png", R.drawable.inbox_panda_pink,
                R.drawable.sent_panda_pink));
        listBubble.add(new ItemBubble("thumb_son.png", R.drawable.inbox_son,
                R.drawable.sent_son));
        listBubble.add(new ItemBubble("thumb_gold.png", R.drawable.inbox_gold,
                R.drawable.sent_gold));
        listBubble.add(new ItemBubble("thumb_camo.png", R.drawable.inbox_camo,
                R.drawable.sent_camo));
        listBubble.add(new ItemBubble("thumb_love.png", R.drawable.inbox_love,
                R.drawable.sent_love));
        listBubble.add(new ItemBubble("thumb_lovely.png", R.drawable.inbox_lovely,
                R.drawable.sent_lovely));
        listBubble.add(new ItemBubble("thumb_xmas.png", R.drawable.inbox_xmas,
                R.drawable.sent_xmas));
        listBubble.add(new ItemBubble("thumb_haloween.png", R.drawable.inbox_haloween,
                R.drawable.sent_haloween));
        listBubble.add(new ItemBubble("thumb_ghost.png", R.drawable.inbox_ghost,
                R.drawable.sent_ghost));
        listBubble.add(new ItemBubble("thumb_old.png", R.drawable.inbox_old,
                R.drawable.sent_old));
    }

    /**
     * Returns the live list, not a copy, so a caller that adds or removes entries changes the
     * catalog for everyone using the instance.
     */
    public ArrayList<ItemBubble> getListBubble() {
        return listBubble;
    }
}

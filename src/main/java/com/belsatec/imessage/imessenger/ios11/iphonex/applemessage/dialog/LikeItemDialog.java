/*
 * Shows a popup over a tapped message: a copy of its bubble at the item's screen position, a row
 * of six reaction icons above it, and a bottom menu of message actions. The constructor inflates
 * and binds the layout. initViews then styles and places the bubble, and initListener starts the
 * entry animations and wires the taps. Every tap that is not the backdrop or the "other" menu
 * entry goes out through OnClickLikeCopy, and onClick never dismisses the dialog, so closing after
 * an action is left to the callback or to a backdrop touch. Final positions depend on the bubble's
 * measured height, so they are set in a one-shot layout listener.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.App;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.adapter.MessageDetailAdapter;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.LikeModel;
import com.otherlibrary.tiplibrary.AppPref;

public class LikeItemDialog extends Dialog implements
        View.OnClickListener {

    @BindView(R.id.relative_copy)
    RelativeLayout relativeCopy;
    @BindView(R.id.relative_delete)
    RelativeLayout relativeDelete;
    @BindView(R.id.relative_other)
    RelativeLayout relativeOther;
    @BindView(R.id.relative_share)
    RelativeLayout relativeShare;
    @BindView(R.id.relative_forward)
    RelativeLayout relativeForward;
    @BindView(R.id.relative_information)
    RelativeLayout relativeInformation;

    @BindView(R.id.linear_reaction)
    LinearLayout linearReaction;

    @BindView(R.id.tv_item_message_sms)
    TextView txtItemMessageDialog;
    @BindView(R.id.relative_blur)
    LinearLayout relativeBottom;
    @BindView(R.id.relative_touch)
    RelativeLayout relativeTouch;

    @BindView(R.id.img_like)
    ImageView imgLike;
    @BindView(R.id.img_love)
    ImageView imgLove;
    @BindView(R.id.img_haha)
    ImageView imgHaha;
    @BindView(R.id.img_unlike)
    ImageView imgUnLike;
    @BindView(R.id.img_cham)
    ImageView imgCham;
    @BindView(R.id.img_question)
    ImageView imgQuestion;

    /**
     * Screen height in pixels, read from the activity's display in initViews and used later by the
     * layout listener to find the bottom limit.
     */
    private int height;
    /**
     * Only the value 4 is checked; it picks bubble variant 3 instead of 2 for a non-inbox message.
     */
    private int typeMMS;
    /**
     * Supplies the message text, the item's x and y on screen, and its type, where 1 selects the
     * inbox style.
     */
    private LikeModel likeModel;
    private Activity activity;
    /**
     * Never null-checked in onClick, so it must be set through setOnClickLikeCopy before the
     * dialog can receive a tap.
     */
    private OnClickLikeCopy onClickLikeCopy;

    public LikeItemDialog(@NonNull Context context, Activity activity, LikeModel likeModel, int typeMMS) {
        super(context);
        // requestWindowFeature has to run before setContentView, which Android enforces, and
        // binding needs the content view in place so the views exist.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_like_copy);
        ButterKnife.bind(this);
        // The fields are assigned before initViews because it reads activity and likeModel
        // straight away.
        this.likeModel = likeModel;
        this.activity = activity;
        this.typeMMS = typeMMS;
        initViews();
        initListener();

    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        // A single scale animation instance is shared by all six icons, so they run in step.
        Animation animScale = AnimationUtils.loadAnimation(App.context, R.anim.custom_animation_demo);
        Animation animTranslate = AnimationUtils.loadAnimation(App.context,
                R.anim.slide_from_below);
        // Any touch on the backdrop closes the dialog. Returning false leaves the event
        // unconsumed.
        relativeTouch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                dismiss();
                return false;
            }
        });
        relativeBottom.startAnimation(animTranslate);
        imgLike.startAnimation(animScale);
        imgLove.startAnimation(animScale);
        imgHaha.startAnimation(animScale);
        imgUnLike.startAnimation(animScale);
        imgCham.startAnimation(animScale);
        imgQuestion.startAnimation(animScale);

        imgLike.setOnClickListener(this);
        imgLove.setOnClickListener(this);
        imgHaha.setOnClickListener(this);
        imgUnLike.setOnClickListener(this);
        imgCham.setOnClickListener(this);
        imgQuestion.setOnClickListener(this);
        relativeCopy.setOnClickListener(this);
        relativeDelete.setOnClickListener(this);
        relativeOther.setOnClickListener(this);
        relativeShare.setOnClickListener(this);
        relativeForward.setOnClickListener(this);
        relativeInformation.setOnClickListener(this);
    }

    private void initViews() {
        AppPref pref = AppPref.getPref(getContext());
        // The theme id falls back to 0, the inbox text colour to black and the sent text colour to
        // white.
        int idTheme = pref.getInt(Constant.ID_BUBBLE, 0);
        int colorInbox = pref.getInt(Constant.TEXT_COLOR_INBOX, Color.BLACK);
        int colorSent = pref.getInt(Constant.TEXT_COLOR_SENT, Color.WHITE);
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        txtItemMessageDialog.setText(likeModel.getContentMessage());
        // The reaction row starts just below the item's y, offset by height_below_reaction and
        // centred. The layout listener may still move it.
        final RelativeLayout.LayoutParams paramReaction = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramReaction.topMargin = (int) (likeModel.getyItem() + getContext().getResources().getDimension(R.dimen.height_below_reaction));
        paramReaction.addRule(RelativeLayout.CENTER_HORIZONTAL);
        final RelativeLayout.LayoutParams paramTextView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The bubble copy is lined up with the original item's x position.
        paramTextView.leftMargin = likeModel.getxItem();
        // Type 1 gets the inbox bubble, inbox colour and the wider height_popup right margin. Any
        // other type gets the sent style with a 10dp margin.
        if (likeModel.getType() == 1) {
            txtItemMessageDialog.setBackground(MessageDetailAdapter.getImageBubble(getContext(), 1, idTheme));
            txtItemMessageDialog.setTextColor(colorInbox);
            paramTextView.rightMargin = (int) getContext().getResources().getDimension(R.dimen.height_popup);
        } else {
            if (typeMMS == 4) {
                txtItemMessageDialog.setBackground(MessageDetailAdapter.getImageBubble(getContext(), 3, idTheme));
            } else {
                txtItemMessageDialog.setBackground(MessageDetailAdapter.getImageBubble(getContext(), 2, idTheme));
            }
            txtItemMessageDialog.setTextColor(colorSent);
            paramTextView.rightMargin = (int) getContext().getResources().getDimension(R.dimen.margin_10_dp);
        }
        // The bubble's height is only known after layout. The listener ignores passes where the
        // measured height is still 0, then removes itself, so the margins are computed once.
        txtItemMessageDialog.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (txtItemMessageDialog.getMeasuredHeight() > 0) {
                    txtItemMessageDialog.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int heightTextMessage = txtItemMessageDialog.getMeasuredHeight();
                    // This is the largest top margin at which the bubble still ends above a bottom
                    // band of size R.dimen.test, the band that holds the action menu.
                    int topMarginRelative = (int) (height - getContext().getResources().getDimension(R.dimen.test) - heightTextMessage);
                    paramTextView.topMargin = (int) (likeModel.getyItem() + getContext().getResources().getDimension(R.dimen.height_item_list_message) + getContext().getResources().getDimension(R.dimen.height_below_reaction));
                    // Keep the message above the bottom menu and move the reaction bar up by the same amount
                    if (paramTextView.topMargin > topMarginRelative) {
                        // Suppose the screen is 1920 px, test is 300 and the bubble is 100, giving
                        // a limit of 1520. With yItem 1400, an item height of 150 and a
                        // below-reaction offset of 50, the text margin is 1600. The difference is
                        // 80, so the reaction row moves from 1450 to 1370 and the text margin
                        // drops to 1520.
                        int heightDiff = paramTextView.topMargin - topMarginRelative;
                        paramReaction.topMargin = paramReaction.topMargin - heightDiff;
                        paramTextView.topMargin = topMarginRelative;
                    } else {
                        // Both margins move down by heighaaaa here. The line after the if/else
                        // takes it off the text again, so overall the text keeps its computed
                        // margin and only the reaction row ends up lower.
                        paramTextView.topMargin = (int) (paramTextView.topMargin + getContext().getResources().getDimension(R.dimen.heighaaaa));
                        paramReaction.topMargin = (int) (paramReaction.topMargin + getContext().getResources().getDimension(R.dimen.heighaaaa));
                    }
                    // Runs on both paths, so a clamped bubble finishes heighaaaa above the limit.
                    paramTextView.topMargin = (int) (paramTextView.topMargin - getContext().getResources().getDimension(R.dimen.heighaaaa));
                    // Setting new params triggers another layout pass. The listener has already
                    // been removed, so it does not run again.
                    txtItemMessageDialog.setLayoutParams(paramTextView);
                    linearReaction.setLayoutParams(paramReaction);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Reactions are passed as fixed name strings. Copy, share and forward pass the bubble's
        // current text.
        switch (view.getId()) {
            case R.id.img_like:
                onClickLikeCopy.onClickReaction("like");
                break;
            case R.id.img_love:
                onClickLikeCopy.onClickReaction("love");
                break;
            case R.id.img_unlike:
                onClickLikeCopy.onClickReaction("unlike");
                break;
            case R.id.img_haha:
                onClickLikeCopy.onClickReaction("haha");
                break;
            case R.id.img_cham:
                onClickLikeCopy.onClickReaction("cham");
                break;
            case R.id.img_question:
                onClickLikeCopy.onClickReaction("question");
                break;
            case R.id.relative_copy:
                onClickLikeCopy.onCopy(txtItemMessageDialog.getText().toString());
                break;
            case R.id.relative_delete:
                onClickLikeCopy.onDelete();
                break;
            case R.id.relative_other:
                // Shows the hidden share, forward and information entries and hides "other"
                // itself. Nothing here shows it again while the dialog stays open.
                relativeShare.setVisibility(View.VISIBLE);
                relativeForward.setVisibility(View.VISIBLE);
                relativeInformation.setVisibility(View.VISIBLE);
                relativeOther.setVisibility(View.GONE);
                break;
            case R.id.relative_share:
                onClickLikeCopy.onShare(txtItemMessageDialog.getText().toString());
                break;
            case R.id.relative_forward:
                onClickLikeCopy.onForward(txtItemMessageDialog.getText().toString());
                break;
            case R.id.relative_information:
                onClickLikeCopy.onInformation();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on the first show. The transparent window background and full width leave only the
        // layout's own views visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void setOnClickLikeCopy(OnClickLikeCopy onClickLikeCopy) {
        this.onClickLikeCopy = onClickLikeCopy;
    }

    /**
     * Implemented by the caller. onClick calls exactly one method per tapped view.
     */
    public interface OnClickLikeCopy {
        void onClickReaction(String name);

        void onCopy(String value);

        void onDelete();

        void onShare(String value);

        void onInformation();

        void onForward(String value);
    }


}

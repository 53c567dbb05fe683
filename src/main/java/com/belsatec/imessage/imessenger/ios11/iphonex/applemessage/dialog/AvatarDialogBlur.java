/*
 * Shows a contact's detail card over a blurred screen, with rows to message, call, or toggle
 * notifications for one conversation thread. newInstance stores the name, number, photo URI,
 * thread id and notification flag in fields and also in the fragment arguments. onCreate reloads
 * the fields from those arguments. onCreateDialog binds the views through ButterKnife and calls
 * setUpView, which styles them from the current ThemeControler settings and attaches the click
 * listeners. The message action goes to the OnListenerClickMessage set by the caller, while
 * calling and the notification update are handled here.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.MainActivity;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.ThemeControler;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.view.font.TextIOSSemiBold;
import com.joooonho.SelectableRoundedImageView;

import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment;

public class AvatarDialogBlur extends SupportBlurDialogFragment implements View.OnClickListener {
    /**
     * The annotated view fields stay null until ButterKnife.bind runs in onCreateDialog, so
     * nothing may touch them earlier.
     */
    @BindView(R.id.view_blur)
    View viewBlur;
    @BindView(R.id.view_blur1)
    View viewBlur1;
    @BindView(R.id.image_bg)
    ImageView imageBg;
    @BindView(R.id.img_avatar)
    SelectableRoundedImageView imageView;
    @BindView(R.id.txt_name_first)
    TextView txtNameFirst;
    @BindView(R.id.relative_call)
    RelativeLayout relativeCall;
    @BindView(R.id.relative_message)
    RelativeLayout relativeMessage;
    @BindView(R.id.relative_name)
    RelativeLayout relativeName;
    @BindView(R.id.relative_noti)
    RelativeLayout relativeNoti;
    /**
     * This field is bound to the view with id relative_blur.
     */
    @BindView(R.id.relative_blur)
    RelativeLayout relativePhone;
    @BindView(R.id.txt_name)
    TextIOSSemiBold txtName;
    @BindView(R.id.txt_noti)
    TextView txtNoti;
    @BindView(R.id.txt_message)
    TextView txtSMS;
    @BindView(R.id.txt_call)
    TextView txtCall;
    @BindView(R.id.image_sms)
    ImageView imageSMS;
    @BindView(R.id.image_call)
    ImageView imageCall;
    @BindView(R.id.image_noti)
    ImageView imageNoti;


    /**
     * These strings must be non-null, because setUpView and onClick call isEmpty on them. An empty
     * string marks a missing name, number or photo.
     */
    private String name;
    private String number;
    private String uriPhoto;
    /**
     * Identifies the thread whose notification state the notification row updates.
     */
    private long idThread;
    /**
     * When true, setUpView switches the notification row to its enable text and icon.
     */
    private boolean noti;
    /**
     * Set by the caller after newInstance. onCreate dismisses the dialog if it is still null.
     */
    private OnListenerClickMessage onListenerClickMessage;

    /**
     * Only the three action rows get click handling; the name row has none.
     */
    private void initListener() {
        relativeCall.setOnClickListener(this);
        relativeMessage.setOnClickListener(this);
        relativeNoti.setOnClickListener(this);
    }

    public AvatarDialogBlur() {

    }

    /**
     * Example: newInstance with an empty name and photo URI, a number, a thread id of 42 and noti
     * true shows the number as the title and the notification row in its enable form.
     */
    public static AvatarDialogBlur newInstance(String name, String uriPhoto, String number, long idThread, boolean noti) {
        AvatarDialogBlur avatarDialog = new AvatarDialogBlur();
        avatarDialog.setName(name);
        avatarDialog.setUriPhoto(uriPhoto);
        avatarDialog.setNumber(number);
        avatarDialog.setIdThread(idThread);
        avatarDialog.setNoti(noti);
        // The values are kept in the arguments too, so a dialog re-created after a rotation or a
        // process restore gets them back in onCreate.
        Bundle bundle = new Bundle();
        bundle.putString("NAME", name);
        bundle.putString("URI_PHOTO", uriPhoto);
        bundle.putString("NUMBER", number);
        bundle.putLong("ID_THREAD", idThread);
        bundle.putBoolean("NOTI", noti);
        avatarDialog.setArguments(bundle);
        return avatarDialog;
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    // Down-scale factor used by the blur dialog library
    @Override
    protected float getDownScaleFactor() {
        return 8;
    }

    // Blur radius used by the blur dialog library
    @Override
    protected int getBlurRadius() {
        return 8;
    }

    @Override
    public void onClick(View v) {

        // Each case dismisses the dialog itself except the message row, which leaves closing to
        // the caller's listener.
        switch (v.getId()) {
            case R.id.relative_message: {
                onListenerClickMessage.onClickRelativeMessage();
                break;
            }
            case R.id.relative_call: {

                try {
                    // An empty number skips the call but still reaches the dismiss below. The call
                    // is placed only if CALL_PHONE is already granted. Otherwise nothing happens
                    // and no permission is requested.
                    if (!number.isEmpty()) {
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            // Uri.encode escapes characters such as # and * so they stay part of
                            // the number rather than being read as URI syntax.
                            Intent callIntent = new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + Uri.encode(number)));
                            getActivity().startActivity(callIntent);
                        }
                    }
                } catch (Exception e) {
                    // Any failure while building or starting the call intent becomes a toast
                    // instead of a crash.
                    Toast.makeText(getActivity(), "Call fail...", Toast.LENGTH_LONG).show();
                }
                dismiss();
                break;
            }
            case R.id.relative_noti: {
                ((MainActivity) getActivity()).realmController.updateThreadNotification(idThread);
                dismiss();
                break;
            }

        }
    }


    /**
     * Runs before onCreateDialog, so the fields setUpView reads are reloaded from the arguments
     * every time the fragment is created, including the first. getArguments is assumed non-null,
     * which holds when the dialog came from newInstance.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        setName(arguments.getString("NAME"));
        setUriPhoto(arguments.getString("URI_PHOTO"));
        setNumber(arguments.getString("NUMBER"));
        setIdThread(arguments.getLong("ID_THREAD"));
        setNoti(arguments.getBoolean("NOTI"));
        // The message listener cannot be kept in the arguments: a re-created dialog has none, so
        // it closes rather than offer an action that would crash.
        if (onListenerClickMessage == null) {
            dismiss();
        }
    }

    @NonNull
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = new Dialog(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.custom_dialog_detail_user, null);
        ButterKnife.bind(this, view);
        // setUpView uses the bound views, so it must run after ButterKnife.bind.
        setUpView();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    public void setOnListenerClickMessage(OnListenerClickMessage onListenerClickMessage) {
        this.onListenerClickMessage = onListenerClickMessage;
    }

    /**
     * Styles the card by the theme category. Image themes show a background picture and clear the
     * row backgrounds. Color themes show the first letter of the name when there is a name but no
     * photo. Any other category skips both branches, but the text colors, the title and the
     * notification state below are applied in every case.
     */
    public void setUpView() {

        ThemeControler themeControler = ThemeControler.getInstance();
        if (themeControler.getCato().equals(Constant.CATO_IMAGE)) {
            viewBlur.setVisibility(View.GONE);
            viewBlur1.setVisibility(View.GONE);
            imageBg.setVisibility(View.VISIBLE);
            ThemeControler.loadImageToImageView(getContext(), imageBg, Constant.BACKGROUD_TOUCH_THEME);
            // #00000000 has zero alpha, so these rows let the background image show through.
            relativeName.setBackgroundColor(Color.parseColor("#00000000"));
            relativePhone.setBackgroundColor(Color.parseColor("#00000000"));
            relativeNoti.setBackgroundColor(Color.parseColor("#00000000"));

            // An empty URI means there is no contact photo, so the theme's default avatar image is
            // loaded instead.
            if (uriPhoto.isEmpty()) {
                ThemeControler.loadImageToImageView(getContext(), imageView, Constant.ICON_AVATAR_THEME);
            } else {
                imageView.setImageURI(Uri.parse(uriPhoto));
            }
        } else if (themeControler.getCato().equals(Constant.CATO_COLOR)) {
            if (uriPhoto.isEmpty()) {
                // With neither a photo nor a name, a generic contact icon is shown and the initial
                // letter is hidden.
                if (name.isEmpty()) {
                    txtNameFirst.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.ic_contact_dark);
                } else {
                    txtNameFirst.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.INVISIBLE);
                    // Example: a name starting with K shows just K. INVISIBLE rather than GONE
                    // keeps the avatar's space in the layout while the letter shows.
                    txtNameFirst.setText(name.substring(0, 1));
                }
            } else {
                imageView.setImageURI(Uri.parse(uriPhoto));
            }
        }

        // Every label and icon in the action rows takes the theme's touch color, so they match the
        // active theme.
        txtName.setTextColor(themeControler.getColorTouch());
        txtSMS.setTextColor(themeControler.getColorTouch());
        txtNoti.setTextColor(themeControler.getColorTouch());
        txtCall.setTextColor(themeControler.getColorTouch());
        imageSMS.setColorFilter(themeControler.getColorTouch());
        imageCall.setColorFilter(themeControler.getColorTouch());
        imageNoti.setColorFilter(themeControler.getColorTouch());

        // Without a name, the number serves as the title.
        if (name.isEmpty()) {
            txtName.setText(number);
        } else {
            txtName.setText(name);
        }
        // Only the true case changes the row. False keeps the layout's default text and icon.
        if (noti) {
            txtNoti.setText(R.string.enable_noti);
            imageNoti.setImageResource(R.drawable.ic_en_noti);
        }
        // Listeners are attached last, once every view has been styled.
        initListener();
    }

    public void setIdThread(long idThread) {
        this.idThread = idThread;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoti(boolean noti) {
        this.noti = noti;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setUriPhoto(String uriPhoto) {
        this.uriPhoto = uriPhoto;
    }

    /**
     * Implemented by the caller to handle a tap on the message row.
     */
    public interface OnListenerClickMessage {
        void onClickRelativeMessage();
    }


}

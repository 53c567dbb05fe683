/*
 * Offers ways to invite someone to install the app: email, SMS, or a share aimed at one of several
 * specific apps. onCreateDialog inflates the layout and routes six views to onClick. onClick
 * dismisses the dialog and starts the matching intent. The invite text in every intent ends with
 * the app's package name. shareText handles the per-app shares by aiming an ACTION_SEND at one
 * package and showing an install prompt when that app is missing.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.MainActivity;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;

import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment;

public class InviteFriendDialogBlur extends SupportBlurDialogFragment implements View.OnClickListener {

    private int level;

    private ClickSetTheme mClickSetTheme;

    public InviteFriendDialogBlur() {

    }


    public static InviteFriendDialogBlur newInstance() {
        return new InviteFriendDialogBlur();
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

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * packageName names the target app. appName is used only in the not-installed
     * message.
     */
    private void shareText(String packageName, String appName) {
        // Dismissing before starting the intent closes the dialog whether or not the target app
        // exists.
        dismiss();
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The package name is appended directly after the invite text, with no separator.
        shareIntent.putExtra(Intent.EXTRA_TEXT, getActivity().getResources().getString(R.string.invite_content) + getContext().getPackageName());
        shareIntent.setType("text/plain");
        // setPackage limits the intent to that one app, so no chooser appears. If the app is not
        // installed, startActivity throws ActivityNotFoundException.
        shareIntent.setPackage(packageName);

        try {
            startActivity(shareIntent);
        } catch (ActivityNotFoundException ex) {
            // Example: for the twitter case the toast shows the please-install string followed
            // directly by twitter.
            Toast.makeText(getActivity(), getString(R.string.please_intall) + appName, Toast.LENGTH_SHORT).show();
        }
    }

    @NonNull
    public Dialog onCreateDialog(Bundle bundle) {

        Dialog dialog = new Dialog(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_invite_friend, null);
        ButterKnife.bind(this, view);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        // Six views share this fragment's onClick. An id missing from its switch would do nothing.
        view.findViewById(R.id.txt_email).setOnClickListener(this);
        view.findViewById(R.id.txt_sms).setOnClickListener(this);
        view.findViewById(R.id.txt_invite_fb).setOnClickListener(this);
        view.findViewById(R.id.image_fb).setOnClickListener(this);
        view.findViewById(R.id.image_twitter).setOnClickListener(this);
        view.findViewById(R.id.image_plus).setOnClickListener(this);


        return dialog;
    }

    public void setmClickSetTheme(ClickSetTheme mClickSetTheme) {
        this.mClickSetTheme = mClickSetTheme;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_email: {
                dismiss();
                try {
                    // The mailto URI has an empty address, so the user fills in the recipient. The
                    // chooser titled Mail : lets them pick a mail app.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));
                    intent.putExtra(Intent.EXTRA_SUBJECT, getActivity().getResources().getString(R.string.invite_mail_subject));
                    intent.putExtra(Intent.EXTRA_TEXT, getActivity().getResources().getString(R.string.invite_content) + getContext().getPackageName());
                    getActivity().startActivity(Intent.createChooser(intent, "Mail :"));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), R.string.no_email, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.txt_sms: {
                dismiss();
                // The host activity is finished before the SMS app opens. getActivity is still
                // usable on the next lines because finish only schedules the close.
                getActivity().finish();
                // The smsto: URI has no recipient, so the SMS app opens with only the body filled
                // in.
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                smsIntent.putExtra("sms_body", getActivity().getResources().getString(R.string.invite_content) + getContext().getPackageName());
                smsIntent.putExtra(Constant.CHECK_LOCK, MainActivity.SKIP_LOCK);
                getActivity().startActivity(smsIntent);
                break;
            }
            case R.id.txt_invite_fb: {
                // These four cases differ only in the package and display name passed to
                // shareText.
                shareText("com.facebook.orca", "facebook messenger");
                break;
            }
            case R.id.image_fb: {
                shareText("com.facebook.katana", "facebook");
                break;
            }
            case R.id.image_twitter: {
                shareText("com.twitter.android", "twitter");
                break;
            }
            case R.id.image_plus: {
                shareText("com.google.android.apps.plus", "google plus");
                break;
            }
        }
    }

    public interface ClickSetTheme {
        public void onClickYes(int position);
    }
}

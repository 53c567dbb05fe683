/*
 * Checks the input rules of the sign-in screen and of its sign-up page through the refusal dialog
 * each one shows. Each refusal taps a button and lets the main looper run so the dialog fragment
 * is added. It then reads the dialog's message and closes it. The sign-up page lives in a
 * fragment, so its dialogs are looked up in that fragment's child manager rather than the
 * activity's.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.SharePreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginAppActivityTest {

    @Test
    public void signInAndSignUpRefuseAnEmptyAndAShortNumber() {
        // The country code the first start stores.
        SharePreManager.getInstance(RuntimeEnvironment.getApplication()).putCountryCodeWithPlus("+1");
        LoginAppActivity login = Robolectric.buildActivity(LoginAppActivity.class).setup().get();
        View signIn = login.findViewById(R.id.btn_sign_in);
        // With both fields empty, the refusal is about the missing number.
        assertEquals(login.getString(R.string.phone_number_not_null), refusal(login.getSupportFragmentManager(), signIn));
        ((EditText) login.findViewById(R.id.edt_input_number)).setText("55501");
        ((EditText) login.findViewById(R.id.edt_input_pass)).setText("secret1");
        // A five-digit number with a password is refused as unavailable rather than as missing.
        assertEquals(login.getString(R.string.number_not_avaliable), refusal(login.getSupportFragmentManager(), signIn));

        login.findViewById(R.id.layout_sign_up).performClick();
        // The fragment transaction from the sign-up tap is only committed once the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment account = login.getSupportFragmentManager().findFragmentByTag(LoginAppActivity.FRAGMENT_CREATE_ACC);
        View form = account.getView();
        View signUp = form.findViewById(R.id.txt_signup);
        assertEquals(login.getString(R.string.phone_number_not_null), refusal(account.getChildFragmentManager(), signUp));
        ((EditText) form.findViewById(R.id.edt_input_number)).setText("55501");
        ((EditText) form.findViewById(R.id.edt_input_pass)).setText("secret1");
        ((EditText) form.findViewById(R.id.edt_input_pass_confirm)).setText("secret1");
        assertEquals(login.getString(R.string.number_not_avaliable), refusal(account.getChildFragmentManager(), signUp));
    }

    @Test
    public void signUpShowsTheUsCodeWhenNoCountryCodeIsStored() {
        // Nothing calls putCountryCodeWithPlus here, unlike the test above, so the page falls back
        // on its own default.
        LoginAppActivity login = Robolectric.buildActivity(LoginAppActivity.class).setup().get();
        login.findViewById(R.id.layout_sign_up).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View form = login.getSupportFragmentManager().findFragmentByTag(LoginAppActivity.FRAGMENT_CREATE_ACC).getView();
        assertEquals("US +1", ((TextView) form.findViewById(R.id.txt_country)).getText().toString());
    }

    /** Taps the button and returns the text of the dialog it shows, closed with its OK. */
    private static String refusal(FragmentManager fragments, View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both screens show their refusal as a DialogFragment tagged "Null"; without it, the cast
        // or getDialog throws.
        android.app.Dialog dialog = ((DialogFragment) fragments.findFragmentByTag("Null")).getDialog();
        String text = ((TextView) dialog.findViewById(R.id.txt_not)).getText().toString();
        // Closing the dialog leaves no old one for the next call to find under the same tag.
        dialog.findViewById(R.id.txt_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return text;
    }
}

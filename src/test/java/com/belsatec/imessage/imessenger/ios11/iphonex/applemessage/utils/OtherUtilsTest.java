package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Telephony;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephony;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OtherUtilsTest {

    private final List<String> answers = new ArrayList<>();
    private final OtherUtils.OnMessage onMessage = new OtherUtils.OnMessage() {
        @Override
        public void trueDefaultMeaaage() {
            answers.add("default");
        }

        @Override
        public void falseDefaultMeaaage() {
            answers.add("not default");
        }
    };

    @Test
    public void defaultSmsAppGoesOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(activity.getPackageName());

        OtherUtils.checkDefaultApp(activity, onMessage);

        assertEquals(Collections.singletonList("default"), answers);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void otherDefaultSmsAppAsksTheUserToChangeIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.android.messaging");

        OtherUtils.checkDefaultApp(activity, onMessage);

        assertEquals(Collections.singletonList("not default"), answers);
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT, asked.getAction());
        assertEquals(activity.getPackageName(), asked.getStringExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME));
    }
}

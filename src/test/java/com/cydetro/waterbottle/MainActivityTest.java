/*
 * Robolectric tests of MainActivity. They check that it starts on Home, and that picking each
 * bottom bar item puts the matching fragment into fragment_container and keeps that item selected.
 * They also check that the support button shows a dialog ending in the stored contact number and,
 * after OK, starts a call intent to that number. shown is the single place where both tests read
 * which fragment is visible.
 */
package com.cydetro.waterbottle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.cydetro.waterbottle.Fragment.History;
import com.cydetro.waterbottle.Fragment.Home;
import com.cydetro.waterbottle.Fragment.Profile;
import com.cydetro.waterbottle.Fragment.QrCode;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainActivityTest extends ShopTestCase {

    @Test
    public void eachBottomItemOpensItsScreenAndIsHighlighted() throws Exception {
        // setup() takes the activity through create, start and resume, so the first fragment is
        // already committed and Home can be asserted without waiting.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(activity) instanceof Home);

        BottomNavigationView bar = activity.findViewById(R.id.bottomNavigationView);
        // items and screens are parallel arrays: index i pairs a menu item with the fragment class
        // it must show. Home is last, so the loop also checks coming back to the start tab from
        // another one.
        int[] items = {R.id.nav_profile, R.id.nav_report, R.id.nav_qrcode, R.id.nav_home};
        Class<?>[] screens = {Profile.class, History.class, QrCode.class, Home.class};
        for (int i = 0; i < items.length; i++) {
            bar.setSelectedItemId(items[i]);
            Class<?> screen = screens[i];
            // The fragment swap may be posted to the main looper, so waitFor idles it until the
            // expected class is in the container. screen is copied into a local because the lambda
            // needs an effectively final value.
            waitFor(() -> screen.isInstance(shown(activity)));
            assertEquals(items[i], bar.getSelectedItemId());
        }
    }

    @Test
    public void supportCallsTheStoredContactNumber() throws Exception {
        prefs().saveString("contact_number", "01800000000");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.supportBtn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().endsWith("\n01800000000"));
        clickOk(dialog);

        // Robolectric records started intents instead of launching them, so this returns the
        // intent that the OK click fired.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01800000000", call.getDataString());
    }

    /**
     * Returns whatever fragment occupies fragment_container, or null if none does.
     */
    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}

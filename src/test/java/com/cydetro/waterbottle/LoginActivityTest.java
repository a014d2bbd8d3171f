/*
 * Exercises LoginActivity with the phone and password handed in as extras. It covers a successful
 * login that stores the user and opens MainActivity, a refused one that stays on the screen, and
 * empty boxes that are rejected before any request. USER is the data object of a successful reply:
 * the user's location ids and names and an image address.
 */
package com.cydetro.waterbottle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends ShopTestCase {
    private static final String USER = "{\"id\":7,\"name\":\"Rahim\",\"phone\":\"01711000000\",\"district\":\"1\","
            + "\"thana\":\"2\",\"area\":\"3\",\"days\":\"4\",\"district_name\":\"Dhaka\",\"thana_name\":\"Mirpur\","
            + "\"area_name\":\"Section 10\",\"day_name\":\"Sunday\",\"image\":\"http://img/7.png\"}";

    /**
     * The userPhone and userPassword extras prefill the two boxes, as the phone check below shows.
     */
    private LoginActivity open(String phone, String password) {
        Intent intent = new Intent().putExtra("userPhone", phone).putExtra("userPassword", password);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void goodLoginStoresTheUserAndOpensTheMainScreen() throws Exception {
        answer("/api/customer/login", "{\"status\":200,\"message\":\"Login successful\",\"data\":" + USER + "}");
        LoginActivity activity = open("01711000000", "secret");
        assertEquals("01711000000", ((EditText) activity.findViewById(R.id.phoneBox)).getText().toString());

        activity.findViewById(R.id.loginButton).performClick();
        RecordedRequest request = requestTo("/api/customer/login");
        assertEquals("POST", request.getMethod());
        // Phone and password go out under the JSON keys phone and password.
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertEquals("01711000000", body.getString("phone"));
        assertEquals("secret", body.getString("password"));

        // Once the success message is dismissed, the user's fields are in preferences: day_name
        // under user_days_name, image under user_profile_url, and the typed password under
        // user_password.
        clickOk(dialogSaying("Login successful"));
        assertEquals(7, prefs().getInt("user_id"));
        assertEquals("Rahim", prefs().getString("user_name"));
        assertEquals("Sunday", prefs().getString("user_days_name"));
        assertEquals("http://img/7.png", prefs().getString("user_profile_url"));
        assertEquals("secret", prefs().getString("user_password"));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedLoginShowsTheMessageAndStays() throws Exception {
        // Status 401 shows its message without storing a user or starting a screen, so user_id
        // still reads 0.
        answer("/api/customer/login", "{\"status\":401,\"message\":\"Wrong phone or password\"}");
        LoginActivity activity = open("01711000000", "wrong");
        activity.findViewById(R.id.loginButton).performClick();

        clickOk(dialogSaying("Wrong phone or password"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, prefs().getInt("user_id"));
    }

    @Test
    public void emptyBoxesAreRefusedBeforeAnythingIsSent() throws Exception {
        // Null extras leave both boxes empty; the phone is checked before the password, each with
        // its own message.
        LoginActivity activity = open(null, null);
        activity.findViewById(R.id.loginButton).performClick();
        clickOk(dialogSaying("Phone is mendatory"));

        ((EditText) activity.findViewById(R.id.phoneBox)).setText("01711000000");
        activity.findViewById(R.id.loginButton).performClick();
        dialogSaying("Password is mendatory");
        // Neither refusal sends a request to the shop.
        assertEquals(0, shop.getRequestCount());
    }
}

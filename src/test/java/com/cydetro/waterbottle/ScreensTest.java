/*
 * Robolectric tests for the splash, payment, profile and QR code screens, run against the
 * ShopTestCase mock server, which answers by path. Each test registers its answers before building
 * an activity, then uses waitFor, requestTo and dialogSaying until the results have reached the
 * main looper. open builds MainActivity on a chosen tab, and text reads a TextView as a string.
 */
package com.cydetro.waterbottle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start, the payment page, the profile and the QR code. */
public class ScreensTest extends ShopTestCase {

    @Test
    public void startStoresTheContactNumberAndOpensLogin() throws Exception {
        // Registered before the activity is built, so the request it makes on start finds a body;
        // any path left unregistered gets 404.
        answer("/api/customer/setting", "{\"status\":200,\"data\":{\"contact_number\":\"01800000000\",\"bottle_price\":150}}");
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // isFinishing is taken as the sign that the answer was handled, so the stored number and
        // the started login screen can be checked right after.
        waitFor(activity::isFinishing);
        assertEquals("01800000000", prefs().getString("contact_number"));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startWithTheShopDownShowsTheErrorThenOpensLogin() throws Exception {
        // Shutting the server down makes the request fail outright, which differs from the 404 an
        // unregistered path would give.
        shop.shutdown();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // peek does not consume the intent, so this confirms that login waits until the error
        // dialog is dismissed.
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
        clickOk(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The failed start must have stored no number; "defaultValue" is what getString returns
        // here when the key is absent.
        assertEquals("defaultValue", prefs().getString("contact_number"));
    }

    @Test
    public void paymentPageLoadsTheGivenUrl() {
        Intent intent = new Intent().putExtra("url", "http://pay.test/sale/9");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView page = activity.findViewById(R.id.webView);
        assertEquals("http://pay.test/sale/9", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
    }

    private MainActivity open(int item) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).setSelectedItemId(item);
        // Idling runs the posted fragment transaction, so the chosen tab's views exist when open
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void profileShowsTheUserAsTheShopAnswers() throws Exception {
        prefs().saveInt("user_id", 7);
        answer("/api/customer/user", "{\"status\":200,\"data\":{\"id\":7,\"name\":\"Rahim\",\"phone\":\"01711000000\","
                + "\"role\":\"customer\",\"district_name\":\"Dhaka\",\"thana_name\":\"Mirpur\",\"area_name\":\"Section 10\","
                + "\"day_name\":\"Sunday\"}}");
        MainActivity activity = open(R.id.nav_profile);

        // requestTo waits up to five seconds per request and skips other paths; the body must
        // carry exactly the user_id saved above.
        assertEquals("{\"user_id\":7}", requestTo("/api/customer/user").getBody().readUtf8());
        // The phone field stays empty until the answer is bound, so its length becoming non-zero
        // marks the whole profile as filled.
        waitFor(() -> text(activity, R.id.tvPhone).length() > 0);
        assertEquals("নাম: Rahim", text(activity, R.id.tvName));
        assertEquals("ফোন: 01711000000", text(activity, R.id.tvPhone));
        assertEquals("রোল: customer", text(activity, R.id.tvRole));
        assertEquals("ইউনিক আইডি: 7", text(activity, R.id.tvId));
        // District, thana, area and day are expected joined by comma and space in that order.
        assertEquals("লোকেশন: Dhaka, Mirpur, Section 10, Sunday", text(activity, R.id.tvLocation));
    }

    @Test
    public void profileShowsTheShopsRefusal() throws Exception {
        // The answer has no data field, and its message must appear verbatim as the dialog text.
        answer("/api/customer/user", "{\"status\":404,\"message\":\"User not found\"}");
        open(R.id.nav_profile);
        dialogSaying("User not found");
    }

    @Test
    public void leavingProfileWhileItLoadsKeepsTheAppRunning() throws Exception {
        // The 300 ms body delay gives the test time to switch to the QR tab before the profile
        // answer arrives.
        answerSlowly("/api/customer/user", "{\"status\":200,\"data\":{\"id\":7,\"name\":\"Rahim\"}}");
        MainActivity activity = open(R.id.nav_profile);
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.nav_qrcode);
        // Confirms the profile screen sent its request before it was replaced.
        requestTo("/api/customer/user");
        // settle sleeps longer than the delay and then idles the looper, so the late answer is
        // handled after the fragment has left; the test fails if that raises.
        settle();
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("profile"));
    }

    @Test
    public void qrCodeHoldsTheUserId() throws Exception {
        prefs().saveInt("user_id", 42);
        MainActivity activity = open(R.id.nav_qrcode);

        // The ImageView's bitmap is decoded with ZXing's QRCodeReader, and its text must be the
        // saved id, so 42 must give "42".
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.qrImageView)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        assertEquals("42", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
        assertEquals("ইউনিক আইডি: 42", text(activity, R.id.userIDLbl));
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

/*
 * Exercises the home tab that MainActivity opens first. It covers the user details read from
 * preferences, the prices and bottle count from the bottle call, the totals as quantities are
 * typed, and the bottle and water purchases. openHome sets a bottle reply with a chosen buy_type,
 * builds the activity, and waits until the bottle price label is filled, which marks the reply as
 * applied. Buys are checked by their JSON body, and payment by the WebActivity started with the
 * returned address.
 */
package com.cydetro.waterbottle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cydetro.waterbottle.Fragment.Home;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends ShopTestCase {

    /**
     * lifetime_buy 3 feeds the bottle-count line and buy_type picks its wording; the prices arrive
     * as the strings 25 and 150.
     */
    private MainActivity openHome(String buyType) throws Exception {
        answer("/api/customer/bottle", "{\"status\":200,\"data\":{\"lifetime_buy\":3,\"buy_type\":\"" + buyType
                + "\",\"status\":0,\"user\":{\"water_price\":\"25\",\"bottle_price\":\"150\"}}}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> text(activity, R.id.bottolePriceLbl).length() > 0);
        return activity;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(MainActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void homeShowsTheUserPricesAndTotals() throws Exception {
        prefs().saveInt("user_id", 7);
        prefs().saveString("user_name", "Rahim");
        prefs().saveString("user_district_name", "Dhaka");
        prefs().saveString("user_thana_name", "Mirpur");
        prefs().saveString("user_area_name", "Section 10");
        prefs().saveString("user_days_name", "Sunday");
        prefs().saveString("contact_number", "01800000000");
        MainActivity activity = openHome("own");

        // The bottle call's body carries only the stored user id.
        assertEquals("{\"user_id\":7}", requestTo("/api/customer/bottle").getBody().readUtf8());
        assertEquals("নাম: Rahim", text(activity, R.id.tvName));
        assertEquals("লোকেশন: Dhaka, Mirpur, Section 10, Sunday", text(activity, R.id.tvLocation));
        assertEquals("ইউনিক আইডি: 7", text(activity, R.id.tvUniqueId));
        // Prices are shown in Bengali digits, while the bottle-count line keeps the ASCII 3.
        assertEquals("১৫০ ৳/বোতল", text(activity, R.id.bottolePriceLbl));
        assertEquals("২৫ ৳/পানি", text(activity, R.id.waterPriceLbl));
        assertEquals("আপনি এপ্স থেকে 3 টি বোতল কিনেছেন", text(activity, R.id.bottleCoundLbl));

        // 2 bottles at 150 give 300.0, printed in Bengali digits with one decimal place.
        type(activity, R.id.bottoleBox, "2");
        assertEquals("মোটঃ ৩০০.০ ৳ পে করুন", text(activity, R.id.bottleButton));
        // A quantity that is not a number gives a total of Bengali zero with no decimal place,
        // unlike a computed total.
        type(activity, R.id.waterBox, "x");
        assertEquals("মোটঃ ০ ৳ পে করুন", text(activity, R.id.waterButton));

        // The contact label dials the "contact_number" that the splash screen saved; ACTION_DIAL
        // only fills in the dialler.
        activity.findViewById(R.id.contactLabel).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01800000000", dial.getDataString());
    }

    @Test
    public void bottleLineFollowsTheBuyType() throws Exception {
        // Each openHome builds a fresh activity; admin and free each get their own wording, and
        // delivery leaves the line empty.
        assertEquals("আপনি কোম্পানি থেকে 3 টি বোতল কিনেছেন", text(openHome("admin"), R.id.bottleCoundLbl));
        assertEquals("কোম্পানি আপনাকে ফ্রিতে 3 টি বোতল দিয়েছে", text(openHome("free"), R.id.bottleCoundLbl));
        assertEquals("", text(openHome("delivery"), R.id.bottleCoundLbl));
    }

    @Test
    public void buyingBottlesOpensThePaymentPage() throws Exception {
        prefs().saveInt("user_id", 7);
        MainActivity activity = openHome("own");
        // With the quantity box empty, the click shows a dialog asking for the quantity.
        activity.findViewById(R.id.bottleButton).performClick();
        clickOk(dialogSaying("কতগুলো বোতল কিনবেন তা লিখুন"));

        answer("/api/customer/buy", "{\"status\":302,\"message\":\"http://pay.test/sale/9\"}");
        type(activity, R.id.bottoleBox, "2");
        activity.findViewById(R.id.bottleButton).performClick();
        RecordedRequest buy = requestTo("/api/customer/buy");
        JSONObject body = new JSONObject(buy.getBody().readUtf8());
        assertEquals("bottle", body.getString("type"));
        assertEquals(7, body.getInt("user_id"));
        assertEquals("2", body.getString("buy"));
        assertEquals("own", body.getString("buy_type"));
        assertEquals("pay", body.getString("note"));
        assertEquals("300.0", body.getString("total_amount"));
        // A new purchase sends sale_report_id 0, unlike the history tab, which names the row being
        // paid; total_amount is the string form of the double 300.0.
        assertEquals(0, body.getInt("sale_report_id"));

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://pay.test/sale/9", page.getStringExtra("url"));
    }

    @Test
    public void buyingWaterCashOnDeliveryShowsTheMessageAndReloads() throws Exception {
        MainActivity activity = openHome("own");
        // Taking the first bottle request here lets the later requestTo find the reload after the
        // order.
        requestTo("/api/customer/bottle");
        // The water button swaps the visible tab from bottles to water.
        activity.findViewById(R.id.waterBtn).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.waterBuyTab).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bottleTab).getVisibility());
        activity.findViewById(R.id.waterButton).performClick();
        clickOk(dialogSaying("কতগুলো পানির বোতল কিনবেন তা লিখুন"));

        answer("/api/customer/buy", "{\"status\":200,\"message\":\"Order placed\"}");
        type(activity, R.id.waterBox, "3");
        CheckBox cod = activity.findViewById(R.id.waterCODBox);
        // With cash on delivery checked, the note becomes cod; 3 waters at 25 give 75.0.
        cod.setChecked(true);
        activity.findViewById(R.id.waterButton).performClick();
        JSONObject body = new JSONObject(requestTo("/api/customer/buy").getBody().readUtf8());
        assertEquals("water", body.getString("type"));
        assertEquals("cod", body.getString("note"));
        assertEquals("75.0", body.getString("total_amount"));

        // A 200 reply shows its message, and the bottle details are then requested again.
        clickOk(dialogSaying("Order placed"));
        requestTo("/api/customer/bottle");

        // Unchecked, the same order goes out with the note pay.
        cod.setChecked(false);
        activity.findViewById(R.id.waterButton).performClick();
        assertEquals("pay", new JSONObject(requestTo("/api/customer/buy").getBody().readUtf8()).getString("note"));
    }

    @Test
    public void aQuantityTypedBeforeThePricesGetsItsTotalWhenTheyArrive() throws Exception {
        // No bottle reply is set up yet, so the prices stay unknown.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first price load finds no answer, so the prices are still unknown while the user types.
        requestTo("/api/customer/bottle");
        type(activity, R.id.bottoleBox, "2");
        type(activity, R.id.waterBox, "3");
        // Without prices, the total reads zero even with a quantity typed.
        assertEquals("মোটঃ ০ ৳ পে করুন", text(activity, R.id.bottleButton));

        // This reply lacks lifetime_buy and buy_type, which the prices do not need.
        answer("/api/customer/bottle", "{\"status\":200,\"data\":{\"status\":1,\"user\":{\"water_price\":\"25\",\"bottle_price\":\"150\"}}}");
        ((Home) activity.getSupportFragmentManager().findFragmentByTag("home")).getBottleDetails();
        waitFor(() -> text(activity, R.id.bottolePriceLbl).length() > 0);
        // Once the prices arrive, the totals are recomputed from the quantities already typed: 2 ×
        // 150 = 300.0 and 3 × 25 = 75.0.
        assertEquals("মোটঃ ৩০০.০ ৳ পে করুন", text(activity, R.id.bottleButton));
        assertEquals("মোটঃ ৭৫.০ ৳ পে করুন", text(activity, R.id.waterButton));
        activity.findViewById(R.id.bottleButton).performClick();
        assertEquals("300.0", new JSONObject(requestTo("/api/customer/buy").getBody().readUtf8()).getString("total_amount"));
    }

    @Test
    public void leavingHomeWhileABuyIsAnsweredKeepsTheAppRunning() throws Exception {
        MainActivity activity = openHome("own");
        // The buy reply is held back, so the tab can change before it arrives.
        answerSlowly("/api/customer/buy", "{\"status\":200,\"message\":\"Order placed\"}");
        type(activity, R.id.bottoleBox, "2");
        activity.findViewById(R.id.bottleButton).performClick();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.nav_qrcode);
        requestTo("/api/customer/buy");
        settle();
        // The home fragment is gone, and the late reply did not stop the run.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("home"));
    }
}

/*
 * Exercises MainActivity's sale history tab against canned sale reports: how each row renders, the
 * empty state, paying one unpaid row, and paying several checked rows at once. openHistory
 * switches the bottom navigation to the report tab and waits until the list holds the expected
 * number of rows. Each test therefore starts from a laid-out list. Payments are checked through
 * the JSON body the shop receives and through the WebActivity started with the returned address.
 */
package com.cydetro.waterbottle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

// A tall screen, so that every row is laid out.
@Config(qualifiers = "h1000dp")
public class HistoryTest extends ShopTestCase {
    /**
     * One bottle sale with status "0" and two water sales with status "1" at 10.5 each; the
     * payment tests select the two water rows.
     */
    private static final String REPORTS = "["
            + "{\"id\":1,\"type\":\"bottle\",\"delivery_status\":\"0\",\"total_buy\":\"2\",\"total_amount\":\"300\","
            + "\"total_empty_buy\":\"0\",\"status\":\"0\",\"details\":\"Paid online\",\"created_at\":\"2026-01-05T14:30:00Z\"},"
            + "{\"id\":2,\"type\":\"water\",\"delivery_status\":\"1\",\"total_buy\":\"3\",\"total_amount\":\"10.5\","
            + "\"total_empty_buy\":\"2\",\"status\":\"1\",\"details\":\"Cash on delivery\",\"created_at\":\"2026-01-06T09:05:00Z\"},"
            + "{\"id\":3,\"type\":\"water\",\"delivery_status\":\"1\",\"total_buy\":\"1\",\"total_amount\":\"10.5\","
            + "\"total_empty_buy\":\"0\",\"status\":\"1\",\"details\":\"\",\"created_at\":\"2026-01-07T09:05:00Z\"}]";

    /**
     * The RecyclerView exists only once the report fragment is attached, so its lookup is awaited
     * before the row count.
     */
    private RecyclerView openHistory(MainActivity activity, int rows) throws Exception {
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.nav_report);
        waitFor(() -> activity.findViewById(R.id.recyclerView) != null);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == rows);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowEachSale() throws Exception {
        answer("/api/customer/sale_report", REPORTS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openHistory(activity, 3);

        // Status "0" renders as Paid with no checkbox, and delivery_status "0" renders as
        // completed; a total_empty_buy of 0 hides the empty-bottle line.
        View paid = list.getChildAt(0);
        // The title's count uses Bengali digits, while the empty-bottle line on the next row keeps
        // the ASCII digit from the reply.
        assertEquals("২ টি শুধু বোতল", text(paid, R.id.tvTitle));
        assertEquals("৳300", text(paid, R.id.tvAmount));
        // created_at is shown day-month-year, with a 12-hour clock and AM/PM.
        assertEquals("05-01-2026 02:30 PM", text(paid, R.id.tvDate));
        assertEquals(View.GONE, paid.findViewById(R.id.tvEmptyDetails).getVisibility());
        assertEquals("Delivery Completed", text(paid, R.id.tvDelivery));
        assertEquals("Paid", text(paid, R.id.tvStatus));
        assertEquals(View.GONE, paid.findViewById(R.id.cbSelect).getVisibility());

        // Status "1" gives Not Paid with a visible checkbox, and delivery_status "1" gives the
        // started-delivery text.
        View unpaid = list.getChildAt(1);
        assertEquals("৩ টি পানির বোতল", text(unpaid, R.id.tvTitle));
        assertEquals("2টি খালি বোতল জমা দিয়েছেন", text(unpaid, R.id.tvEmptyDetails));
        assertEquals("Delivery Proccess Started..", text(unpaid, R.id.tvDelivery));
        assertEquals("Not Paid", text(unpaid, R.id.tvStatus));
        assertEquals("Cash on delivery", text(unpaid, R.id.tvDetails));
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.cbSelect).getVisibility());
    }

    @Test
    public void emptyHistoryShowsTheEmptyLayout() throws Exception {
        // An empty array shows the empty layout and hides the list.
        answer("/api/customer/sale_report", "[]");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openHistory(activity, 0);
        waitFor(() -> activity.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void tappingAnUnpaidRowPaysIt() throws Exception {
        prefs().saveInt("user_id", 7);
        answer("/api/customer/sale_report", REPORTS);
        // A 302 status makes the message the address of the payment page opened afterwards.
        answer("/api/customer/buy", "{\"status\":302,\"message\":\"http://pay.test/sale/2\"}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openHistory(activity, 3);

        // The first row is paid, so its click must send nothing; the request count at the end
        // confirms this.
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        JSONObject body = new JSONObject(requestTo("/api/customer/buy").getBody().readUtf8());
        // The row's own id becomes sale_report_id, and buy and total_amount repeat the row's
        // total_buy and total_amount as strings.
        assertEquals(2, body.getInt("sale_report_id"));
        assertEquals(7, body.getInt("user_id"));
        assertEquals("3", body.getString("buy"));
        assertEquals("pay", body.getString("note"));
        assertEquals("10.5", body.getString("total_amount"));

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("http://pay.test/sale/2", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        // The bottle and sale report loads, then one buy: the paid row sent nothing.
        assertEquals(3, shop.getRequestCount());
    }

    @Test
    public void checkedRowsArePaidTogether() throws Exception {
        answer("/api/customer/sale_report", REPORTS);
        // This reply carries no status, yet the page still opens with its message.
        answer("/api/customer/payment/all", "{\"message\":\"http://pay.test/all\"}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openHistory(activity, 3);
        View total = activity.findViewById(R.id.btnShowTotal);
        // The total button stays hidden until a row is checked, and hides again once none is.
        assertEquals(View.GONE, total.getVisibility());

        CheckBox second = list.getChildAt(1).findViewById(R.id.cbSelect);
        CheckBox third = list.getChildAt(2).findViewById(R.id.cbSelect);
        second.setChecked(true);
        assertEquals(View.VISIBLE, total.getVisibility());
        second.setChecked(false);
        assertEquals(View.GONE, total.getVisibility());
        second.setChecked(true);
        third.setChecked(true);

        total.performClick();
        // 10.5 + 10.5 gives 21.
        AlertDialog dialog = dialogSaying("মোটঃ 21 টাকা");
        // Confirming the total dialog is what sends the payment request.
        clickOk(dialog);
        JSONObject body = new JSONObject(requestTo("/api/customer/payment/all").getBody().readUtf8());
        // ids lists the checked rows' ids, 2 and 3, and total_amount goes out as a number, unlike
        // the string in the single-row buy.
        assertEquals("[2,3]", body.getJSONArray("ids").toString());
        assertEquals(21, body.getInt("total_amount"));

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://pay.test/all", page.getStringExtra("url"));
    }

    @Test
    public void leavingHistoryWhileAPaymentIsAnsweredKeepsTheAppRunning() throws Exception {
        answer("/api/customer/sale_report", REPORTS);
        // answerSlowly holds this reply back, so the tab can be left while the reply is pending.
        answerSlowly("/api/customer/payment/all", "{\"message\":\"http://pay.test/all\"}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openHistory(activity, 3);
        ((CheckBox) list.getChildAt(1).findViewById(R.id.cbSelect)).setChecked(true);
        activity.findViewById(R.id.btnShowTotal).performClick();
        clickOk(ShadowAlertDialog.getLatestAlertDialog());
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.nav_home);
        requestTo("/api/customer/payment/all");
        settle();
        // No page is started, so the late callback neither opens WebActivity for the detached
        // screen nor stops the run.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}

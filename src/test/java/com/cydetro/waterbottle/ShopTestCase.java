package com.cydetro.waterbottle;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.cydetro.waterbottle.Util.SharedPreferenceManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Runs the app against a MockWebServer that plays the shop, answering each path with a set body.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestCase {
    protected MockWebServer shop;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Set<String> slow = ConcurrentHashMap.newKeySet();

    @Before
    public void startShop() throws Exception {
        // The preference manager is a process-wide singleton; each test starts with a fresh one.
        Field instance = SharedPreferenceManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);

        shop = new MockWebServer();
        shop.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = answers.get(request.getRequestUrl().encodedPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body)
                        .setBodyDelay(slow.contains(request.getRequestUrl().encodedPath()) ? 300 : 0, TimeUnit.MILLISECONDS);
            }
        });
        shop.start();
        System.setProperty("waterbottle.base_url", shop.url("/").toString());
    }

    @After
    public void stopShop() throws Exception {
        System.clearProperty("waterbottle.base_url");
        shop.shutdown();
    }

    protected void answer(String path, String json) {
        answers.put(path, json);
    }

    /** Answers the path only after a while, so that the test can leave the screen first. */
    protected void answerSlowly(String path, String json) {
        slow.add(path);
        answer(path, json);
    }

    /** Lets a slow answer arrive and be handled on the main looper. */
    protected void settle() throws InterruptedException {
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected SharedPreferenceManager prefs() {
        return SharedPreferenceManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The next request that reached the given path. */
    protected RecordedRequest requestTo(String path) throws InterruptedException {
        while (true) {
            RecordedRequest request = shop.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull("no request to " + path, request);
            if (request.getPath().startsWith(path)) return request;
        }
    }

    /** Runs the main looper, where the shop's answers are delivered, until done holds. */
    protected void waitFor(BooleanSupplier done) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Waits for a dialog with the given message and returns it. */
    protected AlertDialog dialogSaying(String message) throws InterruptedException {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected void clickOk(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

package com.dralero.ejjjyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.ui.LoginActivity;
import com.dralero.ejjjyh.ui.MainActivity;
import com.dralero.ejjjyh.ui.SplashActivity;
import com.dralero.ejjjyh.utils.ShareUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.simple.eventbus.EventBus;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import shopapi.ShopApiServer;

/**
 * Base of the app's tests: the app runs under Robolectric from SplashActivity against the shop API
 * stand-in, started in-process unless -Dshop.host points at a running one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String DEMO_PHONE = "13800000000";
    protected static ShopApiServer server;
    private static int users;
    private static OkHttpClient client;

    @Before
    public void startServer() {
        if (System.getProperty("shop.host") == null) {
            server = ShopApiServer.start(0);
            System.setProperty("shop.host", server.baseUrl());
        }
    }

    /** HTTP answers still on their way land in their own test; activities of one test stay registered in the shared EventBus: forget them. */
    @After
    public void awaitAnswersAndClearEventBus() throws Exception {
        intercept(null, null);
        waitFor(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        Field field = EventBus.class.getDeclaredField("subscribers");
        field.setAccessible(true);
        ((List<?>) field.get(EventBus.getDefault())).clear();
    }

    /** Fixture: a form POST straight to the shop API; returns the answer's body. */
    protected static String post(String url, String... keysAndValues) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keysAndValues.length; i += 2) form.add(keysAndValues[i], keysAndValues[i + 1]);
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Fixture: registers a new account (password 123456) through the shop API; returns its phone. */
    protected static String newUser() {
        String phone = String.format("1390000%04d", ++users);
        post(ApiManager.SEND_CODE, "phone", phone);
        post(ApiManager.HTTP_REGISTER, "phone", phone, "code", server.lastCode(phone), "pwd", "123456");
        return phone;
    }

    /** Fixture: the user id of an account with password 123456. */
    protected static String uid(String phone) {
        try {
            return new JSONObject(post(ApiManager.HTTP_LOGIN, "phone", phone, "password", "123456")).getJSONObject("data").getString("uid");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /** Fixture: adds a service address for the user through the shop API; returns its id. */
    protected static String address(String uid) {
        try {
            return new JSONObject(post(ApiManager.ADDRESS_ADD, "uid", uid, "name", "王", "phono", "13900000000", "prov", "北京市",
                    "city", "北京市", "qu", "朝阳区", "map_address", "望京", "jing", "116.4", "wei", "39.9")).getJSONObject("data").getString("id");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /** Fixture: sets the shop's review-status flag, shop data that no endpoint changes; returns the old one. */
    protected static String reviewFlag(String value) throws Exception {
        Field field = ShopApiServer.class.getDeclaredField("seed");
        field.setAccessible(true);
        JsonObject seed = (JsonObject) field.get(server);
        String old = seed.get("review").getAsString();
        seed.addProperty("review", value);
        return old;
    }

    /** Fixture: the shop's own list by its field name (users, goods), for data that no endpoint adds. */
    protected static JsonArray shop(String field) throws Exception {
        Field list = ShopApiServer.class.getDeclaredField(field);
        list.setAccessible(true);
        return (JsonArray) list.get(server);
    }

    /** Fixture: the shop's record of the account with the user id. */
    protected static JsonObject record(String uid) throws Exception {
        for (JsonElement user : shop("users")) {
            if (uid.equals(user.getAsJsonObject().get("uid").getAsString())) return user.getAsJsonObject();
        }
        throw new AssertionError("no user " + uid);
    }

    /** Fixture: the app's calls to the url go through the interceptor (till the test ends); a null url takes it off. */
    protected static void intercept(String url, Interceptor interceptor) throws Exception {
        if (client == null) client = OkHttpUtils.getOkHttpClient();
        Field field = OkHttpUtils.class.getDeclaredField("client");
        field.setAccessible(true);
        field.set(null, url == null ? client : client.newBuilder().addInterceptor(chain ->
                chain.request().url().toString().equals(url) ? interceptor.intercept(chain) : chain.proceed(chain.request())).build());
    }

    /** Fixture: the app's calls to the url fail as with no network. */
    protected static void offline(String url) throws Exception {
        intercept(url, chain -> {
            throw new IOException("offline");
        });
    }

    /** Fixture: the app's calls to the url are answered only once the returned latch is opened. */
    protected static CountDownLatch slow(String url) throws Exception {
        CountDownLatch answer = new CountDownLatch(1);
        intercept(url, chain -> {
            try {
                answer.await();
            } catch (InterruptedException e) {
                throw new InterruptedIOException();
            }
            return chain.proceed(chain.request());
        });
        return answer;
    }

    /** The list's next page fails (no network), then is loaded, not skipped, once the list's end shows again. */
    protected static void assertFailedPageLoadsAgain(RecyclerView list, String url, int all) throws Exception {
        int shown = list.getAdapter().getItemCount();
        offline(url);
        row(list, shown - 1);
        assertToast("offline");
        intercept(null, null);
        list.getAdapter().notifyItemChanged(shown - 1);
        row(list, shown - 1);
        waitFor(() -> list.getAdapter().getItemCount() == all);
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached in 10 s");
    }

    /** Lets pending HTTP calls of the screen come back and be handled. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Launches the app as Android does and returns the screen the splash goes on to. */
    protected static Activity startApp() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
        return next(splash);
    }

    /** Builds the screen that the given one started last, from its intent. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Starts the app as a returning user and logs in with the demo account. */
    protected static MainActivity loginDemo() {
        return login(DEMO_PHONE);
    }

    /** Starts the app as a returning user and logs in through LoginActivity (password 123456). */
    protected static MainActivity login(String phone) {
        ShareUtils.setIsFirst("1");
        ShareUtils.setTYXY("0");
        LoginActivity login = (LoginActivity) startApp();
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_pwd, "123456");
        click(login, R.id.tv_submit);
        waitFor(() -> !ShareUtils.getTOKEN().isEmpty());
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = next(login);
        settle();
        return main;
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static View row(Activity activity, int list, int i) {
        return row((RecyclerView) activity.findViewById(list), i);
    }

    /** Lays the list out around row i and returns that row's view. */
    protected static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The HTML that the screen's WebView was given last ("" before any). */
    protected static String html(Activity activity) {
        ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL();
        return data == null ? "" : data.data;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void assertToast(String expected) {
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }
}

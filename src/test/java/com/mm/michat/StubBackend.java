package com.mm.michat;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import server.StubServer;
import unnamed.ApiClient;
import unnamed.PreferenceStore;

/**
 * Runs the stand-in backend (stubs/server) on loopback for one test, freshly seeded, with the
 * app's client pointed at it and the app signed in as its own user; waitFor lets the client's
 * answers reach the main thread.
 */
public class StubBackend extends ExternalResource {

    public String url;

    @Override
    protected void before() throws Throwable {
        url = StubServer.start(0);
        ApiClient.setBaseUrl(url);
        signIn();
        // Each test's clock starts anew, so what ran at a time of another test's clock is forgotten.
        java.lang.reflect.Field ran = unnamed.FeatureSwitch.class.getDeclaredField("LAST_TIMES");
        ran.setAccessible(true);
        ((android.util.SparseArray<?>) ran.get(null)).clear();
    }

    /**
     * Leaves the app signed in as the server's own user, as a sign-in does: its id, and the name,
     * sex and avatars of the server's answer for it (user/info), in UserSession's store, where
     * the app reads them.
     */
    public static void signIn() throws IOException {
        String me = StubServer.me();
        JsonObject user = ask("user/info", "userid=" + me).getAsJsonObject();
        PreferenceStore session = new PreferenceStore("usersession");
        session.putString2("userid", me);
        session.putString2("nickname", user.get("nickname").getAsString());
        session.putString2("usersex", user.get("sex").getAsString());
        session.putString2("headpho", user.get("headpho").getAsString());
        session.putString2("smallheadpho", user.get("smallheadpho").getAsString());
    }

    /** The data of the server's answer to a form posted as the signed-in account, as the app would post it. */
    public static JsonElement ask(String path, String form) {
        try {
            HttpURLConnection request = (HttpURLConnection) new URL(ApiClient.getBaseUrl() + "/" + path).openConnection();
            request.setDoOutput(true);
            request.setRequestProperty("userid", com.mm.michat.login.entity.UserSession.getInstance().getUserid());
            request.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            try (Reader answer = new InputStreamReader(request.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(answer).getAsJsonObject().get("data");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    protected void after() {
        StubServer.stop();
    }

    /**
     * Runs the main looper until the condition holds, its clock going on as the time passes (so
     * that frames are drawn, as on a device), failing after ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Runs the main looper until every request sent so far is answered, and then its answer handled. */
    public static void allAnswered() throws Exception {
        java.lang.reflect.Field http = ApiClient.class.getDeclaredField("http");
        http.setAccessible(true);
        okhttp3.Dispatcher requests = ((okhttp3.OkHttpClient) http.get(ApiClient.getInstance())).dispatcher();
        waitFor(() -> requests.runningCallsCount() == 0 && requests.queuedCallsCount() == 0);
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Measures and lays out a view as a screen 1080 wide and height tall would, so its rows are made. */
    public static <V extends View> V layOut(V view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
        return view;
    }
}

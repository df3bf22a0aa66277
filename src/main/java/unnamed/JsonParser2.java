package unnamed;

import android.content.Context;
import android.webkit.WebSettings;

import com.google.gson.Gson;
import com.mm.michat.app.MiChatApplication;

/**
 * Reads the server's JSON answers with Gson, and names the app to the web pages it opens.
 */
public class JsonParser2 {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /**
     * The common answer of the server's action requests.
     */
    public static ActionResult parse(String json) {
        return fromJson(json, ActionResult.class);
    }

    /**
     * The system web view's user agent followed by the app's package and version.
     */
    public static String getUserAgent() {
        Context context = MiChatApplication.getContext();
        return WebSettings.getDefaultUserAgent(context) + " " + context.getPackageName() + "/" + AppUtils.getVersionName(context);
    }
}

/*
 * Cookies that OkHttp receives go into the AppCookieStore given at construction, and each request
 * takes its cookies back from that store.
 */
package unnamed;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Hands OkHttp's cookies to and from an AppCookieStore.
 */
public class AppCookieJar implements CookieJar {
    private final AppCookieStore store;

    public AppCookieJar(AppCookieStore store) {
        this.store = store;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        store.add(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        // The store drops expired cookies while answering, so only live cookies that match the url
        // are sent.
        return store.get(url);
    }
}

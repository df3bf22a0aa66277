package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.mm.michat.app.MiChatApplication;

/**
 * Names the app in the User-Agent of its image requests, and logs the ones that fail.
 */
public class ImageRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("User-Agent", MiChatApplication.getContext().getPackageName() + "/" + AppUtils.getVersionName(MiChatApplication.getContext()))
                .build();
        Response response = chain.proceed(request);
        if (!response.isSuccessful()) {
            Logger2.e("image request " + request.url() + " failed: " + response.code());
        }
        return response;
    }
}

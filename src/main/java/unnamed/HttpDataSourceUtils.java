package unnamed;

import com.google.android.exoplayer2.upstream.HttpDataSource;

public final class HttpDataSourceUtils {
    /**
     * Only delegates to createDataSource on the given factory.
     */
    public static HttpDataSource toFactory(HttpDataSource.Factory factory) {
        return factory.createDataSource();
    }
}

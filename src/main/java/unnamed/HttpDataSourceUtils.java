package unnamed;

import com.google.android.exoplayer2.upstream.HttpDataSource;

public final class HttpDataSourceUtils {
    /**
     * Only delegates to b_3 on the given factory.
     */
    public static HttpDataSource2 toFactory(HttpDataSource.b factory) {
        return factory.b_3();
    }
}

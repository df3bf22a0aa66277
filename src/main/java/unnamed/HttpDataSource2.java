/*
 * Declares a media data source on the ExoPlayer DataSource contract that also exposes the response
 * headers of the opened resource, as a map from header name to its values. The nested Factory
 * supplies new instances.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface HttpDataSource2 extends DataSource {

    void addTransferListener(TransferListener listener);

    long open(DataSpec dataSpec) throws IOException;

    void close() throws IOException;

    @Nullable
    Uri getUri();

    Map<String, List<String>> getResponseHeaders();

    /**
     * Lets callers that hold only the factory obtain HttpDataSource2 instances.
     */
    interface Factory {

        HttpDataSource2 createDataSource();
    }
}

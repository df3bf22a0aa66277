/*
 * Receives a download's start, then its resulting file or error, tagged with an int.
 */
package unnamed;

import java.io.File;

public interface DownloadListener {

    void onSuccess(int i, File file);

    void onError(int i, Throwable e);

    void onStart();

}

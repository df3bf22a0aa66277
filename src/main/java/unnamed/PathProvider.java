package unnamed;

import android.graphics.Path;

/**
 * Adds direct access to a Path on top of what PathSource offers.
 */
public interface PathProvider extends PathSource {

    Path getPath();
}

package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.animation.content.Content;

/**
 * Adds direct access to a Path on top of what Content offers.
 */
public interface PathProvider extends Content {

    Path getPath();
}

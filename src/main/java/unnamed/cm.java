package unnamed;

import android.util.Size;
import android.view.Surface;

import androidx.camera.core.impl.DeferrableSurface;

/**
 * Wraps a Surface that already exists as a DeferrableSurface.
 */
public final class cm extends DeferrableSurface{
    private final Surface surface;

    public cm(@v1 Surface surface) {
        this.surface = surface;
    }

    public cm(@v1 Surface surface, @v1 Size resolution, int imageFormat) {
        super(resolution, imageFormat);
        this.surface = surface;
    }

    @v1
    @Override
    public se3<Surface> n() {
        // Always returns the surface that was given at construction.
        return fo.g(surface);
    }
}

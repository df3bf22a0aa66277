/*
 * Wraps a Surface that already exists as a CameraX DeferrableSurface, so code that expects a
 * deferred surface can use it directly.
 */
package unnamed;

import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.utils.futures.Futures;

import com.google.common.util.concurrent.ListenableFuture;

public final class ImmediateSurface extends DeferrableSurface{
    private final Surface surface;

    public ImmediateSurface(@NonNull Surface surface) {
        this.surface = surface;
    }

    public ImmediateSurface(@NonNull Surface surface, @NonNull Size resolution, int imageFormat) {
        super(resolution, imageFormat);
        this.surface = surface;
    }

    @NonNull
    @Override
    public ListenableFuture<Surface> provideSurface() {
        // The future is already complete when returned and holds the same Surface given to the
        // constructor.
        return Futures.immediateFuture(surface);
    }
}

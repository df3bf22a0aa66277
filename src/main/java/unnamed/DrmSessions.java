package unnamed;

/** The DRM sessions handed to renderers. */
public interface DrmSessions {
}

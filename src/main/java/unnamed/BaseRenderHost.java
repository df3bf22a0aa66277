package unnamed;

/** What every renderer offers, as RenderHost extends it. */
public interface BaseRenderHost {
}

// Stand-in for the DanmakuFlameMaster library (master.flame.danmaku), which no package registry
// here serves: the displayer whose settings reach a cache stuffer.
package master.flame.danmaku.danmaku.model.android;

/**
 * Draws bullet comments on a canvas.
 */
public class AndroidDisplayer {

    /**
     * The drawing settings that the displayer hands to its cache stuffer.
     */
    public static class DisplayerConfig {
    }
}

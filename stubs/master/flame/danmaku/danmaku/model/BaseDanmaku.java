// Stand-in for the DanmakuFlameMaster library (master.flame.danmaku), which no package registry
// here serves: one bullet comment.
package master.flame.danmaku.danmaku.model;

/**
 * One bullet comment: its text, an optional tag of the app's own, and the size it measures to.
 */
public class BaseDanmaku {
    public CharSequence text;
    public Object tag;
    public float paintWidth;
    public float paintHeight;
}

/*
 * Runs a rotation that swings a view about its own centre six times in alternating directions,
 * then reports to the callback once the animation ends.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/**
 * Small view animations. A shake swings the view between two angles about its centre and then
 * tells the callback, with the view's Integer tag (0 without one) and the view.
 */
public class ViewAnimationUtil {
    private static final ViewAnimationUtil INSTANCE = new ViewAnimationUtil();
    private static final int SWINGS = 6;

    public static ViewAnimationUtil getInstance() {
        return INSTANCE;
    }

    public void startShakeAnimation(final View view, long duration, float fromDegrees, float toDegrees, final SettingResultCallback callback) {
        RotateAnimation shake = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The duration is split over six swings with integer division, e.g. 600 ms gives 100 ms
        // each, while 1000 ms gives 166, so the whole shake runs 996 ms.
        shake.setDuration(duration / SWINGS);
        shake.setRepeatCount(SWINGS - 1);
        // Reverse mode with five repeats makes six runs, an even count, so the view ends back at
        // fromDegrees.
        shake.setRepeatMode(Animation.REVERSE);
        shake.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A null callback is allowed and just plays the shake.
                if (callback != null) {
                    Object tag = view.getTag();
                    callback.onclick(tag instanceof Integer ? (Integer) tag : 0, view);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(shake);
    }
}

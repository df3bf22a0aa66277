package unnamed;

import android.graphics.Bitmap;

/**
 * The events that carry gift images to the screens that animate them.
 */
public class LiveImageEvent {

    /**
     * A gift's image, loaded for userId's gift of count pieces; type 2 is the user's own gift,
     * 1 another's.
     */
    public static class GiftImage {
        public final String userId;
        public final String count;
        public final Bitmap bitmap;
        public final int type;

        public GiftImage(String userId, String count, Bitmap bitmap, int type) {
            this.userId = userId;
            this.count = count;
            this.bitmap = bitmap;
            this.type = type;
        }
    }

    /**
     * A gift image to animate num times at size, on the screen whose class is className.
     */
    public static class ImageEvent {
        private final String className;
        private final Bitmap bitmap;
        private final int num;
        private final String size;

        public ImageEvent(String className, Bitmap bitmap, int num, String size) {
            this.className = className;
            this.bitmap = bitmap;
            this.num = num;
            this.size = size;
        }

        public String getClassName() {
            return className;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public int getNum() {
            return num;
        }

        public String getSize() {
            return size;
        }
    }

    /**
     * An SVGA animation of the gift giftId, at url, to play.
     */
    public static class SvgEvent {
        private final String giftId;
        private final String url;

        public SvgEvent(String giftId, String url) {
            this.giftId = giftId;
            this.url = url;
        }

        public String getGiftId() {
            return giftId;
        }

        public String getUrl() {
            return url;
        }
    }
}

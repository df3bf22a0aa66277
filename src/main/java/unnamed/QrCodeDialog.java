/*
 * Builds the dialog's only content in onCreate, a square image made from content by turning
 * zxing's bit matrix into a bitmap point by point. show() then calls the callback once the dialog
 * is up. If encoding fails, the image stays empty but the dialog still shows.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Shows a link as a QR code, drawn with zxing, in a plain dialog, and tells the callback once it is
 * on screen.
 */
public class QrCodeDialog extends Dialog {

    public interface Callback {
        void onReady(Dialog dialog);
    }

    private final Callback callback;
    private final String content;

    public QrCodeDialog(Context context, Callback callback, String content) {
        super(context);
        this.callback = callback;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // One side in pixels for 240 dp, used both as the QR size passed to zxing and as the
        // image's layout size.
        int size = DensityUtil.dp2px(getContext(), 240);
        ImageView image = new ImageView(getContext());
        try {
            image.setImageBitmap(encode(content, size));
        } catch (WriterException e) {
            Logger2.e("QrCodeDialog", e.getMessage());
        }
        setContentView(image, new ViewGroup.LayoutParams(size, size));
    }

    @Override
    public void show() {
        super.show();
        // The callback is optional; it runs on every show, after super.show() has put the dialog
        // on screen.
        if (callback != null) {
            callback.onReady(this);
        }
    }

    /** The QR code of content, black on white, size pixels square. */
    static Bitmap encode(String content, int size) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Row-major fill: point (x, y) goes to y * size + x, so with size 240 the point
                // (3, 2) lands at 483.
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }
}

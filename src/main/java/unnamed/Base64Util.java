package unnamed;

import android.util.Base64;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Base64 for the values that the server sends or expects encoded (pay data, deep link
 * parameters, stream addresses).
 */
public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decodeToBytes(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }

    public static byte[] toBytes(String data) {
        return decodeToBytes(data);
    }

    /**
     * The decoded bytes read as UTF-8 text.
     */
    public static String decode(String data) {
        return new String(decodeToBytes(data), StandardCharsets.UTF_8);
    }

    public static String decode(String data, String charset) {
        return new String(decodeToBytes(data), Charset.forName(charset));
    }

    public static String decode(byte[] data, String charset) {
        return new String(Base64.decode(data, Base64.DEFAULT), Charset.forName(charset));
    }

    public static String decodeToString(String data, String charset) {
        return decode(data, charset);
    }
}

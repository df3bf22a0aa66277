/*
 * Scans a JSON object for its "ef" array, skipping every other key together with its value, and
 * hands each array element to parseEffectItem. An element yields a blur only when its "ty" is 0
 * and that key comes before its "v". The "v" value is read by AnimatableValueParser.parseFloat
 * against the composition. When several elements qualify, the last one wins.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.BlurEffect;
import com.airbnb.lottie.parser.AnimatableValueParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reads the "ef" array of an object and keeps at most one BlurEffect from it.
 */
public class EffectParser {
    private static final JsonReader.Options EF_KEYS = JsonReader.Options.of("ef");
    private static final JsonReader.Options TY_V_KEYS = JsonReader.Options.of("ty", "v");

    @Nullable
    public static BlurEffect parseEffects(JsonReader JsonReader, LottieComposition sourceComposition) throws IOException {
        BlurEffect ef = null;
        while (JsonReader.hasNext()) {
            if (JsonReader.selectName(EF_KEYS) != 0) {
                JsonReader.skipName();
                JsonReader.skipValue();
            } else {
                JsonReader.beginArray();
                while (JsonReader.hasNext()) {
                    BlurEffect effectItem = parseEffectItem(JsonReader, sourceComposition);
                    if (effectItem != null) {
                        // A null item does not reset ef, so with elements [{ty:0,v:A},{ty:5,v:B}]
                        // the result is the blur built from A.
                        ef = effectItem;
                    }
                }
                JsonReader.endArray();
            }
        }
        // Stays null when there is no "ef" key or no element qualifies.
        return ef;
    }

    @Nullable
    private static BlurEffect parseEffectItem(JsonReader JsonReader, LottieComposition sourceComposition) throws IOException {
        BlurEffect composition = null;
        JsonReader.beginObject();
        boolean rightType = false;

        while (JsonReader.hasNext()) {
            int selectName = JsonReader.selectName(TY_V_KEYS);
            if (selectName != 0) {
                if (selectName != 1) {
                    JsonReader.skipName();
                    JsonReader.skipValue();
                } else if (rightType) {
                    // If "v" arrives before "ty", rightType is still false and the value is
                    // skipped, so key order inside an element matters.
                    composition = new BlurEffect(AnimatableValueParser.parseFloat(JsonReader, sourceComposition));
                } else {
                    JsonReader.skipValue();
                }
            } else {
                // only a "ty" of 0 lets the following "v" be parsed
                rightType = JsonReader.nextInt() == 0;
            }
        }
        JsonReader.endObject();
        return composition;
    }
}

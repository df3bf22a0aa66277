package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * The common answer of the server: errno (0 for success), its content (a message) and the data.
 */
public class ActionResult {
    @SerializedName("errno")
    private int code;
    @SerializedName("content")
    private String message;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getMsg() {
        return message;
    }

    public JsonElement getData() {
        return data;
    }
}

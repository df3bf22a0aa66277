package unnamed;

import com.google.gson.JsonElement;

/**
 * The common answer of the server: a code (0 for success), a message and the data.
 */
public class ActionResult {
    private int code;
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

package unnamed;

import com.google.gson.reflect.TypeToken;
import com.mm.michat.personal.entity.GreetInfoBean;

import java.util.List;

/**
 * The signed-in user's greeting texts on the server: "select" lists them, "add" adds the
 * content, "delete" removes the given ids; each answers the list that remains.
 */
public class GreetApi {

    public void operateGreeting(String action, String content, int[] ids, HttpCallback<List<GreetInfoBean>> callback) {
        StringBuilder idList = new StringBuilder();
        for (int i = 0; ids != null && i < ids.length; i++) {
            idList.append(i > 0 ? "," : "").append(ids[i]);
        }
        ApiClient.getInstance().post("greet/operate", ApiClient.params("action", action, "content", content, "ids", idList),
                new TypeToken<List<GreetInfoBean>>() {
                }.getType(), callback);
    }
}

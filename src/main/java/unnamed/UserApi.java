package unnamed;

import com.mm.michat.personal.model.PersonalListBean;

/**
 * The signed-in user's own page on the server: names, counts of follows, fans and friends, and
 * the balance; and the phone bound to the account.
 */
public class UserApi {

    public void getPersonalInfo(String part, HttpCallback<PersonalListBean> callback) {
        ApiClient.getInstance().post("user/personal", ApiClient.params("part", part), PersonalListBean.class, callback);
    }

    /** Asks the server to send a code to the phone; the answer's message tells how it went. */
    public void sendPhoneCode(String country, String phone, HttpCallback<ActionResult> callback) {
        ApiClient.getInstance().post("phone/code", ApiClient.params("country", country, "phone", phone), ActionResult.class, callback);
    }

    /** Binds the phone with the code the server sent; type "change" replaces the bound one. */
    public void bindPhone(String country, String phone, String code, String type, HttpCallback<String> callback) {
        ApiClient.getInstance().post("phone/bind", ApiClient.params("country", country, "phone", phone, "code", code, "type", type), String.class, callback);
    }
}

package unnamed;

import com.mm.michat.personal.model.PersonalListBean;

/**
 * The signed-in user's own page on the server: names, counts of follows, fans and friends, and
 * the balance.
 */
public class UserApi {

    public void getPersonalInfo(String part, HttpCallback<PersonalListBean> callback) {
        ApiClient.getInstance().post("user/personal", ApiClient.params("part", part), PersonalListBean.class, callback);
    }
}

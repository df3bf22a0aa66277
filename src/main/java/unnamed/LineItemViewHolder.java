package unnamed;

import android.view.ViewGroup;

import com.mm.michat.R;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.ui.widget.UserHellowView;

/**
 * A user row of the one-line list: the user cell with a greeting button, whose taps the list
 * handles. A user list row greets with a gift (mode 2) until the user has been messaged or
 * greeted.
 */
public class LineItemViewHolder extends UserItemViewHolder {

    public UserHellowView hellowView;

    public LineItemViewHolder(ViewGroup parent, UserHellowView.HelloCallback callback, String tab) {
        super(parent, R.layout.item_user_line, tab);
        hellowView = $(R.id.hellow_view);
        hellowView.setHelloCallback(callback);
    }

    @Override
    public void setData(UserlistInfo info) {
        super.setData(info);
        hellowView.setHellowInfo("userlist", getDataPosition(), 0, 2, info.isClicked, info.userid, info.nickname, info.headpho, info.sex, "", "", "");
    }
}

package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mm.michat.home.params.OtherUserInfoReqParam;

/**
 * Loads a user's head photo, with the default avatar of the user's sex while loading and when
 * there is none.
 */
public class AvatarLoader {

    public static void loadAvatar(String url, ImageView view, String sex) {
        int avatar = DefaultAvatarProvider.getInstance().getDefaultAvatar(sex);
        Glide.with(view.getContext()).load(url).placeholder(avatar).error(avatar).into(view);
    }

    /**
     * The head photo of the user as the user-info cache holds it; the neutral avatar when the
     * user isn't cached.
     */
    public static void loadAvatarByUserId(String userId, ImageView view) {
        OtherUserInfoReqParam info = UserInfoCache.get(userId);
        loadAvatar(info != null ? info.smallheadpho : null, view, info != null ? info.sex : null);
    }
}

package unnamed;

import com.chuanglan.shanyan_sdk.listener.AuthPageActionListener;
import com.chuanglan.shanyan_sdk.listener.OnClickPrivacyListener;
import com.chuanglan.shanyan_sdk.listener.PricacyOnClickListener;

/** The sign-in page's listeners, read when an agreement link is tapped. */
public class ListenerRegistry {
    public static OnClickPrivacyListener onClickPrivacyListener;
    public static AuthPageActionListener authPageActionListener;
    public static PricacyOnClickListener privacyOnClickListener;
}

package unnamed;

import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.share.interfaces.ContentType;
import com.mm.michat.common.share.interfaces.ShareType;

/**
 * What a share helper shares: the card's title, body, image and url, what it carries and where it
 * goes.
 */
public class ShareInfo2 {
    public String title;
    public String body;
    public String url;
    public String imgurl;
    /** The image's url under the name that PayMountsDialog and DeepLinkRouter give it. */
    public String imgUrl;
    public ContentType contentType;
    public ShareType shareType;

    /** The card of a share link, shared as a web page. */
    public static ShareInfo2 from(ShareInfo shareInfo) {
        ShareInfo2 info = new ShareInfo2();
        info.title = shareInfo.title;
        info.body = shareInfo.body;
        info.url = shareInfo.url;
        info.imgurl = shareInfo.imgurl;
        info.contentType = ContentType.WEBPAG;
        return info;
    }
}

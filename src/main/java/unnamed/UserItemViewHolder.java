/*
 * The constructor fills the four view fields once per holder, and setData fills them for each
 * bound item. It loads the medium picture with Glide, or the full head picture when the medium one
 * is empty, then sets the name, age and signature texts. The click listener is replaced on every
 * bind and captures that bind's item and picture, so a recycled holder opens the user it currently
 * shows.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.params.OtherUserInfoReqParam;

/**
 * A user cell of a home list: the user's picture, nickname, age and signature. Tapping it opens
 * the user's page, with the list's tab as where the visit came from.
 */
public class UserItemViewHolder extends BaseViewHolder2<UserlistInfo> {

    public ImageView headImage;
    public TextView nameText;
    public TextView ageText;
    public TextView memoText;
    /**
     * Handed to ActivityRouter as where the visit came from; the online-list and default-grid
     * subclasses pass an empty string.
     */
    public String tab;

    public UserItemViewHolder(ViewGroup parent, String tab) {
        this(parent, R.layout.item_user_cell, tab);
    }

    public UserItemViewHolder(ViewGroup parent, int layoutRes, String tab) {
        super(parent, layoutRes);
        this.tab = tab;
        headImage = $(R.id.iv_head_pic);
        nameText = $(R.id.tv_name);
        ageText = $(R.id.tv_age);
        memoText = $(R.id.tv_remark);
    }

    @Override
    public void setData(final UserlistInfo info) {
        super.setData(info);
        // Falls back to headpho when midleheadpho is empty. The chosen URL is also what the user
        // page receives, so both show the same picture.
        final String picture = StringUtils2.isEmpty(info.midleheadpho) ? info.headpho : info.midleheadpho;
        Glide.with(headImage.getContext())
                .load(picture)
                .error(DefaultAvatarProvider.getInstance().getDefaultAvatar(info.sex))
                .into(headImage);
        nameText.setText(info.nickname);
        ageText.setText(info.age);
        memoText.setText(info.memotext);
        // Set anew on each bind so the lambda captures this item, not the one the holder showed
        // before it was recycled.
        itemView.setOnClickListener(v -> {
            OtherUserInfoReqParam param = new OtherUserInfoReqParam();
            param.userid = info.userid;
            param.midleheadpho = picture;
            param.cover_url = info.cover_url;
            ActivityRouter.openOtherUserInfo(tab, getContext(), param);
        });
    }
}

/*
 * Binds one follow-list entry to its row. It loads the avatar and its mask, then shows the
 * nickname, a sex/age badge, the signature and the follow state, and wires two click targets. The
 * constructor stores the source string, and setData checks it three times. When it equals "share",
 * the follow button is hidden, and both the button and the row post a ShareFriendEvent with the
 * user id, nickname and small avatar. Otherwise the button reports the current follow state to the
 * ImageLoadCallback and the row opens that user's profile page. An exception while binding is
 * printed and leaves the row partly bound.
 */
package com.mm.michat.common.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.entity.AllListInfo;
import com.opensource.svgaplayer.SVGAImageView;

import unnamed.ActivityRouter;
import org.greenrobot.eventbus.EventBus;
import unnamed.BaseViewHolder2;
import unnamed.DefaultAvatarProvider;
import unnamed.ShareFriendEvent;
import unnamed.ImageLoadCallback;
import unnamed.StringUtils2;

/**
 * Binds one AllListInfo to a follow-list row. A source of "share" turns the row into a share
 * picker: the follow button is hidden, and both click handlers post a ShareFriendEvent instead.
 */
public class FriendInfoViewHolder extends BaseViewHolder2<AllListInfo> {

    @BindView(R.id.riv_headpho)
    public CircleImageView rivHeadpho = (CircleImageView) $(R.id.riv_headpho);
    @BindView(R.id.layout_headpho)
    public RelativeLayout layoutHeadpho = (RelativeLayout) $(R.id.layout_headpho);
    @BindView(R.id.nickname)
    public TextView nickname = (TextView) $(R.id.nickname);
    @BindView(R.id.tv_lady)
    public RoundButton tvLady = (RoundButton) $(R.id.tv_lady);
    @BindView(R.id.tv_man)
    public RoundButton tvMan = (RoundButton) $(R.id.tv_man);
    @BindView(R.id.tv_face_auth)
    public RoundButton tvFaceAuth = (RoundButton) $(R.id.tv_face_auth);
    @BindView(R.id.txt_signature)
    public TextView txtSignature = (TextView) $(R.id.txt_signature);
    @BindView(R.id.layout_itme)
    public RelativeLayout layoutItme = (RelativeLayout) $(R.id.layout_itme);
    @BindView(R.id.iv_icon_follow)
    public ImageView ivIconFollow = (ImageView) $(R.id.iv_icon_follow);
    @BindView(R.id.tv_follow)
    public TextView tvFollow = (TextView) $(R.id.tv_follow);
    @BindView(R.id.ll_follow)
    public LinearLayout llFollow = (LinearLayout) $(R.id.ll_follow);
    @BindView(R.id.cir_headmask)
    public SVGAImageView cir_headmask = (SVGAImageView) $(R.id.cir_headmask);
    private String tag;
    private String source;
    /**
     * Receives follow-button clicks outside share mode; when it is null those clicks do nothing.
     */
    private ImageLoadCallback listener;

    public FriendInfoViewHolder(ViewGroup parent, String tag,String source,ImageLoadCallback listener) {
        super(parent, R.layout.item_follow_info);
        this.tag = tag;
        this.source=source;
        this.listener=listener;
    }

    @Override
    public void setData(final AllListInfo item) {
        try {
            // DiskCacheStrategy.ALL keeps both the source and the resized avatar on disk; if the
            // load fails, head_default is shown instead.
            Glide.with (getContext ()).load (item.smallheadpho).skipMemoryCache (false)
                    .diskCacheStrategy (DiskCacheStrategy.ALL)
                    .error (R.drawable.head_default)
                    .into (rivHeadpho);
            // The text is set even when empty, so a reused row does not keep the previous user's
            // nickname.
            if (!StringUtils2.isEmpty(item.nickname)) {
                nickname.setText (item.nickname);
            } else {
                nickname.setText ("");
            }
            DefaultAvatarProvider.getInstance ().loadHeadMask (getContext (), item.pretty_mask_url, cir_headmask);
            // Only sex "1" gets the man badge, and this branch hides tvFaceAuth. Any other value,
            // including null or empty, gets the lady badge, and only that branch calls
            // showVerifyTag for tvFaceAuth.
            if (!StringUtils2.isEmpty(item.sex) && item.sex.equals ("1")) {
                tvLady.setVisibility (View.GONE);
                tvMan.setVisibility (View.VISIBLE);
                tvFaceAuth.setVisibility (View.GONE);
                // An age of "0" or an empty age shows as blank text; for example "0" gives "" and
                // "25" gives "25".
                if (!StringUtils2.isEmpty(item.age) && !item.age.equals ("0")) {
                    tvMan.setText (item.age);
                } else {
                    tvMan.setText ("");
                }
                DefaultAvatarProvider.getInstance ().setSexAgeStyle (getContext (), tvMan,item.sex,item.age);
            } else {
                tvMan.setVisibility (View.GONE);
                tvLady.setVisibility (View.VISIBLE);
                if (!StringUtils2.isEmpty(item.age) && !item.age.equals ("0")) {
                    tvLady.setText (item.age);
                } else {
                    tvLady.setText ("");
                }
                DefaultAvatarProvider.getInstance ().setSexAgeStyle (getContext (), tvLady,item.sex,item.age);

                StringUtils2.showVerifyTag(getContext (),item.verify_name,item.verify_color, tvFaceAuth);

            }


            // An empty signature hides the line instead of leaving a blank gap.
            if (!StringUtils2.isEmpty(item.memotext)) {
                txtSignature.setVisibility (View.VISIBLE);
                txtSignature.setText (item.memotext);
            } else {
                txtSignature.setVisibility (View.GONE);
            }

            // Status "1" shows "已关注" with the followed icon, background and colour. Every other
            // value, null included, shows "关注" with the follow styling.
            if(!StringUtils2.isEmpty (item.status)&&item.status.equals ("1")){
                tvFollow.setText ("已关注");
                ivIconFollow.setImageResource (R.drawable.ic_trend_followed);
                llFollow.setBackgroundResource (R.drawable.bg_trend_followed);
                tvFollow.setTextColor (getContext().getResources ().getColor (R.color.TextColorFinal));
            }else {
                tvFollow.setText ("关注");
                ivIconFollow.setImageResource (R.drawable.ic_trend_follow);
                llFollow.setBackgroundResource (R.drawable.bg_trend_follow);
                tvFollow.setTextColor (getContext().getResources ().getColor (R.color.trendfollow));
            }
            // Visibility is set in both branches, so a reused row always matches the current
            // source.
            if(TextUtils.equals("share", source)){
                llFollow.setVisibility (View.GONE);
            }else {
                llFollow.setVisibility (View.VISIBLE);
            }
            // Listeners are replaced on every bind, and each captures this call's item, so a click
            // acts on the entry currently shown.
            llFollow.setOnClickListener (new View.OnClickListener () {
                @Override
                public void onClick(View v) {
                    if(TextUtils.equals("share", source)){
                        EventBus.getDefault().post (new ShareFriendEvent (item.userid,item.nickname,item.smallheadpho));
                    }else {
                        if(listener!=null) {
                            // Reports code 1 with the user id when the status is "1", and code 2
                            // otherwise.
                            if ("1".equals(item.status)) {
                                listener.onclick(1,item.userid,null);
                            } else {
                                listener.onclick(2,item.userid,null);

                            }
                        }
                    }
                }
            });
            layoutItme.setOnClickListener (new View.OnClickListener () {
                @Override
                public void onClick(View v) {
                    if(TextUtils.equals("share", source)){
                        EventBus.getDefault().post (new ShareFriendEvent (item.userid,item.nickname,item.smallheadpho));
                    }else {
                        // The profile request carries the user id and reuses the small avatar URL
                        // as midleheadpho; openOtherUserInfo gets an empty string as its first
                        // argument.
                        OtherUserInfoReqParam param = new OtherUserInfoReqParam ();
                        param.userid = item.userid;
                        param.midleheadpho = item.smallheadpho;
                        ActivityRouter.openOtherUserInfo ("", getContext (), param);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace ();
        }
    }
}

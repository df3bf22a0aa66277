/*
 * Shows one suggested user as a card with an avatar, an age badge coloured by sex, an ID, an area,
 * a signature and a greeting button. newInstance packs the user bean and its position into the
 * arguments, initView unpacks them, and bindData fills the views. A tap on the greeting area
 * passes the position and the user to the listener given through setListener. updateSayHelloState
 * can be called again to refresh the button after the user's state changes.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.entity.RandSendUserBean;

import unnamed.BaseFragment2;
import unnamed.DefaultAvatarProvider;
import unnamed.DensityUtil;
import unnamed.AnimationCallback;

public class RandSendUserFragment extends BaseFragment2 {

    @BindView(R.id.civ_img)
    public CircleImageView civ_img;
    @BindView(R.id.rb_age_girl)
    public RoundButton rb_age_girl;
    @BindView(R.id.rb_age_boy)
    public RoundButton rb_age_boy;
    @BindView(R.id.tv_line)
    public TextView tv_line;
    @BindView(R.id.tv_nickname)
    public TextView tv_nickname;
    @BindView(R.id.tv_id)
    public TextView tv_id;
    @BindView(R.id.tv_local)
    public TextView tv_local;
    @BindView(R.id.tv_sign)
    public TextView tv_sign;
    @BindView(R.id.iv_sayhello)
    public ImageView iv_sayhello;
    @BindView(R.id.tv_sayhello)
    public TextView tv_sayhello;
    @BindView(R.id.layout_sayhello_text)
    public LinearLayout layout_sayhello_text;
    @BindView(R.id.layout_sayhello_total)
    public LinearLayout layout_sayhello_total;

    /**
     * Read from the arguments in initView. When it is null, bindData returns early and the layout
     * stays as inflated.
     */
    private RandSendUserBean.RandSendUser user;
    private AnimationCallback listener;
    /**
     * Sent back in the callback so the caller knows which card was tapped. It defaults to 0 when
     * the argument is missing.
     */
    private int position = 0;

    /**
     * The keys "bean" and "position" must match the ones initView reads.
     */
    public static RandSendUserFragment newInstance(RandSendUserBean.RandSendUser bean, int position) {
        Bundle bundle = new Bundle();
        RandSendUserFragment fragment = new RandSendUserFragment();
        bundle.putParcelable("bean", bean);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void bindData() {
        if (user == null) {
            return;
        }
        layout_sayhello_total.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(user.nickname)) {
            tv_nickname.setText("");
        } else {
            tv_nickname.setText(user.nickname);
        }

        // Sex "2" uses the girl badge. Any other value, including empty, uses the boy badge. An
        // age that is empty or "0" hides both badges.
        if (TextUtils.equals("2", user.sex)) {//女生
            rb_age_boy.setVisibility(View.GONE);
            if (TextUtils.isEmpty(user.age) || TextUtils.equals("0", user.age)) {
                rb_age_girl.setVisibility(View.GONE);
            } else {
                rb_age_girl.setText(user.age);
                rb_age_girl.setVisibility(View.VISIBLE);
            }
        } else {//男生
            rb_age_girl.setVisibility(View.GONE);
            if (TextUtils.isEmpty(user.age) || TextUtils.equals("0", user.age)) {
                rb_age_boy.setVisibility(View.GONE);
            } else {
                rb_age_boy.setText(user.age);
                rb_age_boy.setVisibility(View.VISIBLE);
            }
        }

        // An empty area leaves the text view unchanged rather than clearing it.
        if (!TextUtils.isEmpty(user.area)) {
            tv_local.setText(user.area);
        }

        // A usernum that is empty or "0" hides both the ID and its separator line. Otherwise it
        // shows, for example, "ID: 12345". The separator is left untouched in that branch.
        if (TextUtils.isEmpty(user.usernum) || TextUtils.equals("0", user.usernum)) {
            tv_line.setVisibility(View.GONE);
            tv_id.setVisibility(View.GONE);
        } else {
            tv_id.setText("ID: " + user.usernum);
            tv_id.setVisibility(View.VISIBLE);
        }

        // A signature that is only whitespace counts as empty and gets the default text.
        if (TextUtils.isEmpty(user.memotext) || TextUtils.isEmpty(user.memotext.trim())) {
            tv_sign.setText("这个人很懒，什么都没有留下~");
        } else {
            tv_sign.setText(user.memotext);
        }
        updateSayHelloState(user);

        // The avatar is 250dp square, or 290dp when the screen is wider than 1920 px. For example,
        // a width of 2160 px gives 290dp, which is then converted to pixels.
        int widthPixels = DensityUtil.getScreenWidth(getContext());
        float w = 250.0F;
        if (widthPixels > 1920) {
            w = 290.0F;
        }
        int size = DensityUtil.dip2px(getContext(), w);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) civ_img.getLayoutParams();
        params.width = size;
        params.height = size;
        civ_img.setLayoutParams(params);
        // The placeholder and the error image are both the default head for the user's sex, so a
        // missing photo still shows an avatar that fits.
        Glide.with(getActivity())
                .load(user.smallheadpho)
                .skipMemoryCache(false)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(DefaultAvatarProvider.getInstance().getDefaultHead(user.sex))
                .error(DefaultAvatarProvider.getInstance().getDefaultHead(user.sex))
                .into(civ_img);

        // The click handler reads the user back from the view tag, not from the field.
        layout_sayhello_text.setTag(user);
        layout_sayhello_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RandSendUserBean.RandSendUser user = (RandSendUserBean.RandSendUser) v.getTag();
                // A tap is ignored until setListener has been called.
                if (user != null && listener != null) {
                    listener.callback(position, user);//回调
                }
            }
        });
    }

    @Override
    public void initView() {
        user = getArguments().getParcelable("bean");
        position = getArguments().getInt("position", 0);
        bindData();
    }

    @Override
    public void initData() {

    }

    @Override
    public int getContentView() {
        return R.layout.item_sayhello_gridview;
    }

    @Override
    public void lazyFetchData() {

    }

    public void setListener(AnimationCallback listener) {
        this.listener = listener;
    }

    /**
     * The end-of-list flag is checked first, so an end card shows "去首页" and stays clickable
     * whatever isselect says. A user already greeted gets a selected look that cannot be tapped.
     * Every other user gets a clickable "打个招呼".
     */
    public void updateSayHelloState(RandSendUserBean.RandSendUser user) {
        if (user.isEndUser) {//末尾数据显示“去首页”
            iv_sayhello.setVisibility(View.GONE);
            layout_sayhello_text.setClickable(true);
            layout_sayhello_text.setSelected(false);
            tv_sayhello.setText("去首页");
        } else if (user.isselect) {
            iv_sayhello.setVisibility(View.VISIBLE);
            layout_sayhello_text.setClickable(false);
            layout_sayhello_text.setSelected(true);
            tv_sayhello.setText("打过招呼了");
        } else {
            iv_sayhello.setVisibility(View.VISIBLE);
            layout_sayhello_text.setClickable(true);
            layout_sayhello_text.setSelected(false);
            tv_sayhello.setText("打个招呼");
        }
    }

}

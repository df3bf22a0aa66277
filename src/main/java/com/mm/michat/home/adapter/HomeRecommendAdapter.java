/*
 * One user card in a staggered grid of recommended users. setData makes the card half the screen
 * wide, minus 6 dp of margins. It takes the picture height from heightList at the row's data
 * position, or 175 dp if the list is empty. The medium-size photo is preferred, then the normal
 * one, and both are loaded through Glide. Name, signature (with a default), gender badge and age
 * are then filled in. Tapping the card opens that user's info page with the chosen photo URL.
 * fillHeightList sets the alternating heights and must cover every position before rows are bound.
 */
package com.mm.michat.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.ActivityRouter;
import unnamed.BaseViewHolder2;
import unnamed.DefaultAvatarProvider;
import unnamed.DensityUtil;
import unnamed.StringUtils2;

/***
 * 瀑布流界面用户Item
 */
public class HomeRecommendAdapter extends BaseViewHolder2<UserlistInfo> {

    @BindView(R.id.cv_item)
    public CardView cv_item;
    @BindView(R.id.ll_recommend_base)
    public LinearLayout ll_recommend_base;
    @BindView(R.id.ll_age)
    public LinearLayout ll_age;
    @BindView(R.id.iv_head_pic)
    public ImageView iv_head_pic;
    @BindView(R.id.iv_sex)
    public ImageView iv_sex;
    @BindView(R.id.tv_age)
    public TextView tv_age;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_remark)
    public TextView tv_remark;
    private Context context;
    private int screenWidth;
    private List<Integer> heightList = new ArrayList<>();
    /**
     * Picture heights in dp; fillHeightList gives even positions 235 and odd positions 175.
     */
    private int[] heights = {175, 235};
    /**
     * Set again on every bind; the click listener reads it when tapped, so it holds the URL picked
     * for the user bound most recently.
     */
    private String headPicUrl = "";

    public HomeRecommendAdapter(ViewGroup parent, Context context) {
        super(parent, R.layout.item_home_recommend);
        this.context = context;
        screenWidth = DensityUtil.getScreenWidth(context);
        // The views are looked up here directly, so the fields are filled even without a
        // ButterKnife bind call.
        cv_item = itemView.findViewById(R.id.cv_item);
        ll_recommend_base = itemView.findViewById(R.id.ll_recommend_base);
        ll_age = itemView.findViewById(R.id.ll_age);
        iv_head_pic = itemView.findViewById(R.id.iv_head_pic);
        iv_sex = itemView.findViewById(R.id.iv_sex);
        tv_age = itemView.findViewById(R.id.tv_age);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_remark = itemView.findViewById(R.id.tv_remark);
    }

    @Override
    public void setData(UserlistInfo info) {
        super.setData(info);
        // The half-screen width in pixels: if 6 dp is 18 px on a 1080 px screen, each card is
        // (1080 - 18) / 2 = 531 px wide.
        int width = (DensityUtil.getScreenWidth(getContext()) - DensityUtil.dpToPx(getContext(), 3 * 2)) / 2;
        int halfwidth = width / 2;
        int rval = new Random().nextInt(halfwidth);
        double math = Math.random();
        int height = 175;//ImageView height in dp
        // getDataPosition() indexes straight into heightList, so once the list is filled it must
        // have an entry for every row, or get throws.
        if (heightList != null && heightList.size() != 0) {
            height = heightList.get(getDataPosition());
        }
        // A zero or negative stored height falls back to 175 dp.
        if (height <= 0)
            height = 175;
        // LinearLayout params, so the picture's parent in item_home_recommend has to be a
        // LinearLayout.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, DensityUtil.dpToPx(context, height));
        iv_head_pic.setLayoutParams(lp);
        // Prefers midleheadpho, then headpho; with neither, the URL is empty and Glide's error
        // image (the default avatar for the user's sex) is shown.
        if (!StringUtils2.isEmpty(info.midleheadpho)) {
            headPicUrl = info.midleheadpho;
        } else if (!StringUtils2.isEmpty(info.headpho)) {
            headPicUrl = info.headpho;
        } else {
            headPicUrl = "";
        }
        iv_head_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(iv_head_pic.getContext())
                .load(headPicUrl)
                .priority(Priority.HIGH)
                .dontAnimate()
                .error(DefaultAvatarProvider.getInstance().getDefaultAvatar(info.sex))
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(iv_head_pic);
        // An empty nickname leaves the text as it was, unlike the signature below, which always
        // gets a value.
        if (!TextUtils.isEmpty(info.nickname)) {
            tv_name.setText(info.nickname);
        }
        if (!TextUtils.isEmpty(info.memotext)) {
            tv_remark.setText(info.memotext);
        } else {// 设置个性签名默认值
            tv_remark.setText("这家伙有点懒，啥也不说~~");
        }
        if (info.isLady()) {
            ll_age.setBackgroundResource(R.drawable.bg_square_age_woman);
            iv_sex.setImageResource(R.drawable.home_icon_woman);
        } else {
            ll_age.setBackgroundResource(R.drawable.bg_square_age_man);
            iv_sex.setImageResource(R.drawable.home_icon_man);
        }
        tv_age.setText(info.age);
        // A new listener is set on each bind, capturing this bind's info.
        cv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                param.userid = info.userid;
                param.midleheadpho = headPicUrl;
                param.cover_url = info.cover_url;
                ActivityRouter.openOtherUserInfo("",context, param);
            }
        });
    }

    /**
     * Clears the list, then fills one height per position: a count of 3 gives [235, 175, 235].
     */
    public void fillHeightList(int count) {
        heightList.clear();
        for (int i = 0; i < count; i++) {
            if (i % 2 == 0) {
                heightList.add(heights[1]);
            } else {
                heightList.add(heights[0]);
            }
        }
    }


}

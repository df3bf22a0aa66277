/*
 * Row holder for the gift contribution list. setData takes the rank from the row's adapter
 * position: the first three rows show a medal image and later rows show a two-digit number. It
 * then fills in the nickname, the avatar (with a gender-based default image), the gender badge and
 * the gift count. Any exception raised while binding is logged rather than passed on.
 */
package com.mm.michat.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.home.entity.OtherUserInfoGifts;

import java.text.DecimalFormat;

import unnamed.BaseViewHolder2;
import unnamed.DefaultAvatarProvider;
import unnamed.Logger2;
import unnamed.StringUtils2;

public class GiftWallRankListAdapter extends BaseViewHolder2<OtherUserInfoGifts.GiftSendBean> {
    @BindView(R.id.cirheadpho)
    public CircleImageView cirheadpho = (CircleImageView) $(R.id.cirheadpho);
    @BindView(R.id.nickname)
    public TextView nickname = (TextView) $(R.id.nickname);
    @BindView(R.id.iv_ranking)
    public ImageView iv_ranking = (ImageView) $(R.id.iv_ranking);
    @BindView(R.id.tv_ranking)
    public TextView tv_ranking = (TextView) $(R.id.tv_ranking);
    @BindView(R.id.ll_age)
    public LinearLayout ll_age = (LinearLayout) $(R.id.ll_age);
    @BindView(R.id.iv_sex)
    public ImageView iv_sex = (ImageView) $(R.id.iv_sex);
    @BindView(R.id.tv_age)
    public TextView tv_age = (TextView) $(R.id.tv_age);
    @BindView(R.id.tv_value)
    public TextView tv_value = (TextView) $(R.id.tv_value);

    public GiftWallRankListAdapter(ViewGroup parent) {
        super(parent, R.layout.item_dialog_rank);
    }

    private String formatRank(int rankIndex) {
        // A width of at least two digits, so 4 gives "04", 12 gives "12" and 123 gives "123".
        DecimalFormat decimalFormat = new DecimalFormat("00");//不足2位时前面以0补足
        return decimalFormat.format(rankIndex);
    }

    @Override
    public void setData(OtherUserInfoGifts.GiftSendBean bean) {
        try {

            // The rank comes from where the row sits in the adapter, not from the bean, so the
            // list must already be in rank order.
            int pos = getAdapterPosition();
            if (pos < 3) {
                iv_ranking.setVisibility(View.VISIBLE);
                tv_ranking.setVisibility(View.GONE);
            } else {
                iv_ranking.setVisibility(View.GONE);
                tv_ranking.setVisibility(View.VISIBLE);
            }
            if (pos == 0) {
                iv_ranking.setImageResource(R.drawable.live_list_one);
            } else if (pos == 1) {
                iv_ranking.setImageResource(R.drawable.live_list_two);
            } else if (pos == 2) {
                iv_ranking.setImageResource(R.drawable.live_list_three);
            } else {
                // Positions start at 0, so position 3 shows "04"; rows below the top three also
                // lose the avatar border.
                tv_ranking.setText(formatRank(pos + 1));
                cirheadpho.setBorderWidth(0);
            }

            // The text is cleared on an empty name, so a reused row does not keep the previous
            // sender's name.
            if (!StringUtils2.isEmpty(bean.nickname))
                nickname.setText(bean.nickname);
            else
                nickname.setText("");
            if (!StringUtils2.isEmpty(bean.headpho)) {
                // Loads the photo with memory and full disk caching; if the load fails, the
                // default avatar for the bean's gender is shown instead.
                Glide.with(cirheadpho.getContext())
                        .load(bean.headpho)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(DefaultAvatarProvider.getInstance().getDefaultAvatar(bean.gender))
                        .into(cirheadpho);
            } else {
                cirheadpho.setImageResource(DefaultAvatarProvider.getInstance().getDefaultAvatar(bean.gender));
            }
            ll_age.setVisibility(View.VISIBLE);
            // Only the exact string "2" gets the female styling; any other value, including null,
            // gets the male styling.
            if ("2".equals(bean.gender)) {
                ll_age.setBackgroundResource(R.drawable.bg_live_age_woman);
                iv_sex.setImageResource(R.drawable.whit_icon_woman);
            } else {
                ll_age.setBackgroundResource(R.drawable.bg_live_age_man);
                iv_sex.setImageResource(R.drawable.whit_icon_man);
            }

            // A count of "5" shows as "赠送 5 个"; with no count the view becomes INVISIBLE, keeping
            // its space so the row layout does not shift.
            if (!TextUtils.isEmpty(bean.num)) {
                tv_value.setText("赠送 "+bean.num+" 个");
                tv_value.setVisibility(View.VISIBLE);
            } else {
                tv_value.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            Logger2.log("setData,e：" + e.getMessage());

        }
    }
}

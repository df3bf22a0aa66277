/*
 * Renders one row of a contribution ranking from a DevoteTopMemberInfo: a medal or numbered rank,
 * an avatar with a decorative mask, the nickname, a sex badge, a horizontal pretty list and the
 * contribution value. The rank comes from the holder's adapter position, not from the item, so the
 * adapter's list order decides what rank is shown. The constructor inflates item_dialog_rank
 * through the base class and keeps the FragmentManager and strings it receives in fields that
 * setData does not read.
 */
package com.mm.michat.liveroom.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.widget.HorizontalRecyclerView;
import com.mm.michat.liveroom.model.DevoteTopMemberInfo;
import com.opensource.svgaplayer.SVGAImageView;

import java.text.DecimalFormat;

import unnamed.BaseViewHolder2;
import unnamed.DefaultAvatarProvider;
import unnamed.PrettyListHelper;
import unnamed.StringUtils2;

public class RoomAverageRankViewHolder extends BaseViewHolder2<DevoteTopMemberInfo> {


    @BindView(R.id.cirheadpho)
    public CircleImageView cirheadpho;
    @BindView(R.id.cir_headpho_mask)
    public SVGAImageView cir_headpho_mask;

    @BindView(R.id.nickname)
    public TextView nickname;

    @BindView(R.id.iv_rankupdown)
    public ImageView ivRankupdown;

    @BindView(R.id.iv_ranking)
    public ImageView iv_ranking;

    @BindView(R.id.tv_ranking)
    public TextView tv_ranking;

    @BindView(R.id.horizontal_list)
    public HorizontalRecyclerView horizontal_list;

    @BindView(R.id.ll_age)
    public LinearLayout ll_age;

    @BindView(R.id.iv_sex)
    public ImageView iv_sex;

    @BindView(R.id.tv_age)
    public TextView tv_age;

    @BindView(R.id.tv_value)
    public TextView tv_value;

    public boolean useNum;
    public FragmentManager fragmentManager;

    public String valuePrefix;

    public String extraInfo;

    public boolean expanded = false;

    public RoomAverageRankViewHolder(ViewGroup parent, FragmentManager fragmentManager, String valuePrefix, String extraInfo) {
        super(parent, R.layout.item_dialog_rank);
        this.fragmentManager = fragmentManager;
        this.valuePrefix = valuePrefix;
        this.extraInfo = extraInfo;
        // Each view is assigned here by a $() lookup on the inflated row; this constructor does
        // not call ButterKnife.bind.
        cirheadpho = (CircleImageView) $(R.id.cirheadpho);
        cir_headpho_mask = (SVGAImageView) $(R.id.cir_headpho_mask);
        nickname = (TextView) $(R.id.nickname);
        ivRankupdown = (ImageView) $(R.id.iv_rankupdown);
        iv_ranking = (ImageView) $(R.id.iv_ranking);
        tv_ranking = (TextView) $(R.id.tv_ranking);
        horizontal_list = (HorizontalRecyclerView) $(R.id.horizontal_list);
        ll_age = (LinearLayout) $(R.id.ll_age);
        iv_sex = (ImageView) $(R.id.iv_sex);
        tv_age = (TextView) $(R.id.tv_age);
        tv_value = (TextView) $(R.id.tv_value);
    }


    @Override
    public void setData(DevoteTopMemberInfo mCurrentItem) {
        // Adapter positions are zero-based: positions 0 to 2 show a medal image and hide the
        // number, while later positions do the reverse.
        int position = getAdapterPosition();
        if (position < 3) {
            iv_ranking.setVisibility(View.VISIBLE);
            tv_ranking.setVisibility(View.GONE);
        } else {
            iv_ranking.setVisibility(View.GONE);
            tv_ranking.setVisibility(View.VISIBLE);
        }

        if (position == 0) {
            iv_ranking.setImageResource(R.drawable.live_list_one);
        } else if (position == 1) {
            iv_ranking.setImageResource(R.drawable.live_list_two);
        } else if (position == 2) {
            iv_ranking.setImageResource(R.drawable.live_list_three);
        } else {
            // The shown rank is position plus one, padded to two digits: position 3 shows "04" and
            // position 11 shows "12". These rows also get a zero avatar border.
            tv_ranking.setText(formatRank(position + 1));
            cirheadpho.setBorderWidth(0);
            cirheadpho.setBorderWidth(0);
        }

        String nickName = mCurrentItem.nickname;
        String headPho = mCurrentItem.headpho;
        String sex = mCurrentItem.sex;
        String age = mCurrentItem.age;
        String num = mCurrentItem.num;
        // A blank nickname leaves the TextView's current text in place rather than clearing it.
        if (!StringUtils2.isBlank(nickName))
            nickname.setText(nickName);

        if (!StringUtils2.isBlank(headPho)) {
            // A non-blank URL loads through Glide with memory and full disk caching, falling back
            // to the sex-based default avatar on failure. A blank URL uses that default directly.
            Glide.with(cirheadpho.getContext())
                    .load(headPho)
                    .skipMemoryCache(false)//是否进行缓存 true 表示忽略对内存的缓存   false表示可以使用对内存的缓存
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(DefaultAvatarProvider.getInstance().getDefaultAvatar(mCurrentItem.sex))
                    .into(cirheadpho);
        } else {
            cirheadpho.setImageResource(DefaultAvatarProvider.getInstance().getDefaultAvatar(mCurrentItem.sex));
        }
        ll_age.setVisibility(View.VISIBLE);
        // Only sex "2" gets the woman badge. Any other value, including null, gets the man badge,
        // because the literal is the receiver of equals.
        if ("2".equals(sex)) {
            ll_age.setBackgroundResource(R.drawable.bg_live_age_woman);
            iv_sex.setImageResource(R.drawable.whit_icon_woman);
        } else {
            ll_age.setBackgroundResource(R.drawable.bg_live_age_man);
            iv_sex.setImageResource(R.drawable.whit_icon_man);
        }

        // A fixed label is followed by the raw num string, e.g. num "120" shows "贡献值 120".
        tv_value.setText("贡献值 " + num);


        // The item's mask URL is passed unchanged to DefaultAvatarProvider on every bind.
        DefaultAvatarProvider.getInstance().loadMaskImage(getContext(), mCurrentItem.pretty_mask_url, cir_headpho_mask);

        // A null pretty list hides the strip; otherwise PrettyListHelper fills it.
        if (mCurrentItem.pretty_list != null) {
            PrettyListHelper.fillPrettyList(getContext(), horizontal_list, mCurrentItem.pretty_list);
        } else {
            horizontal_list.setVisibility(View.GONE);
        }

    }

    /**
     * The "00" pattern pads to at least two digits without capping, so 7 gives "07" and 123 gives
     * "123".
     */
    private String formatRank(int rank) {
        DecimalFormat decimalFormat = new DecimalFormat("00");
        return decimalFormat.format(rank);
    }

}

/*
 * Grid cell for one gift in a live-room gift picker: it marks the selected gift with its own
 * background and shows an optional tag badge, the name, the price and the gift image. The
 * constructor stores the context, the cell size and the tag base URL from system settings. setData
 * builds the badge URL from that base and uses each ImageView's tag to skip reloading an image the
 * cell already shows.
 */
package com.mm.michat.liveroom.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;

import unnamed.BaseViewHolder2;
import unnamed.DensityUtil;
import unnamed.PreferenceStore;
import unnamed.StringUtils2;

public class GivingGifViewHolder extends BaseViewHolder2<GiftsListsInfo.GiftBean> {

    @BindView(R.id.item_layout)
    public RelativeLayout item_layout;
    @BindView(R.id.tv_giftprice)
    public TextView tv_giftprice;
    @BindView(R.id.iv_gift)
    public ImageView iv_gift;
    @BindView(R.id.iv_mark)
    public ImageView iv_mark;
    @BindView(R.id.tv_giftname)
    public TextView tv_giftname;


    private int itemWidth;
    /**
     * Read once in the constructor, so a later change to the setting is not seen by holders
     * already created.
     */
    private String giftTagUrl;
    private int itemHeight;

    /**
     * Kept so the Glide requests in setData are tied to this context.
     */
    private Context context;

    public GivingGifViewHolder(ViewGroup parent,Context context) {
        super(parent, R.layout.item_live_gift_gridview_k1);

        this.context = context;

        item_layout = $(R.id.item_layout);
        tv_giftprice = $(R.id.tv_giftprice);
        iv_gift = $(R.id.iv_gift);
        iv_mark = $(R.id.iv_mark);
        tv_giftname = $(R.id.tv_giftname);

        // The screen width less 32 dp is split into four columns: a 1080 px screen with dp2px
        // returning 96 gives (1080 - 96) / 4 = 246.
        itemWidth = (DensityUtil.getScreenWidth(this.context) - DensityUtil.dp2px(this.context, 32.0F)) / 4;


        PreferenceStore preferenceStore = new PreferenceStore(PreferenceStore.SYS_SETTING);
        giftTagUrl = preferenceStore.getString("gifttag_url");

        // Integer division runs first: 246 / 2 * 3 = 369, and an odd width such as 247 also gives
        // 369.
        itemHeight = itemWidth / 2 * 3;
    }

    @Override
    public void setData(GiftsListsInfo.GiftBean item) {

        getAdapterPosition();

        if (item.isSelected) {
            item_layout.setBackgroundResource(R.drawable.grid_view_item_live_gift_selected);
        }else
        {
            item_layout.setBackgroundResource(R.drawable.grid_view_item_live_gift_unselected);
        }


        // The badge shows only when mark is non-empty and not "0"; in every other case it is
        // hidden.
        if (!StringUtils2.isEmpty(item.mark) && !item.mark.equals("0")) {

            String giftTag = "";
            if (!StringUtils2.isEmpty(giftTagUrl)) {
                // Base "T/" with mark "3" gives "T/3.png"; an empty base leaves giftTag empty, and
                // the badge is hidden.
                giftTag = giftTagUrl + item.mark + ".png";
            }
            if (!StringUtils2.isEmpty(giftTag)) {
                // The tag holds the last badge URL loaded, so rebinding the same gift skips the
                // request. The current drawable is the placeholder, so the old badge stays until
                // the new one arrives.
                if (!giftTag.equals(iv_mark.getTag())) {

                    Glide.with(context)
                            .load(giftTag)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .placeholder(iv_mark.getDrawable())
                            .dontAnimate()
                            .into(iv_mark);
                    iv_mark.setTag(giftTag);
                    iv_mark.setVisibility(View.VISIBLE);
                }
            } else {

                iv_mark.setVisibility(View.GONE);

            }
        } else {
            iv_mark.setVisibility(View.GONE);
        }

        tv_giftname.setText(item.name);
        tv_giftprice.setText(item.price);

        // The same tag check applies to the gift image; a null url leaves whatever image the
        // recycled cell already had.
        if (item.url != null && !item.url.equals(iv_gift.getTag())) {

            Glide.with(context)
                    .load(item.url)
                    .skipMemoryCache(true)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(iv_gift);
            iv_gift.setTag(item.url);
        }
    }
}

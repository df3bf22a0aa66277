/*
 * Fills one mount-shop list row from a product: its image loaded without memory caching, its name,
 * a price line and a buy button. The price text depends on the priceType given to the constructor.
 * The constructor binds views with ButterKnife after the base holder is built, so setData runs
 * against bound views.
 */
package com.mm.michat.liveroom.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.zego.model.MountShopEntity;

import unnamed.BaseViewHolder2;
import unnamed.LiveUtils;

public class MountsShopViewHolder extends BaseViewHolder2<MountShopEntity.ProductsBean> {

    @BindView(R.id.iv_img)
    public ImageView iv_img;

    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_price)
    public TextView tv_price;
    @BindView(R.id.tv_buy)
    public TextView tv_buy;

    public String priceType;

    public MountsShopViewHolder(View itemView, String priceType) {
        super(itemView);
        this.priceType = priceType;
        ButterKnife.bind(this, itemView);
    }

    public static Context contextOf(MountsShopViewHolder holder) {
        return holder.getContext();
    }

    @Override
    public void setData(MountShopEntity.ProductsBean mCurrentItem) {
        LiveUtils.loadImageNoMemCache(mCurrentItem.getUrl(), iv_img);
        tv_name.setText(mCurrentItem.getName());
        // TextUtils.equals accepts a null priceType, which takes the money branch. Only "1" shows
        // the label; otherwise money 30 renders as "30元".
        if (TextUtils.equals(priceType, "1")) {
            tv_price.setText(mCurrentItem.getLabel() + "");

        } else {
            tv_price.setText(mCurrentItem.getMoney() + "元" );
        }

        // The listener is replaced on every bind, so a recycled row buys the product it was last
        // bound to.
        tv_buy.setOnClickListener(v ->{
            LiveUtils.openBuyMountsProduct(contextOf(this), mCurrentItem.getProductid(), "");
        });

    }
}

/*
 * Row view for one selectable red-envelope price: it shows the price and styles the row as
 * selected or unselected from the entity's flag. Views are looked up in field initializers, which
 * run only after the super constructor, given item_envelopes_choose_money, has returned.
 */
package com.mm.michat.liveroom.adapters;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.michat.R;
import com.mm.michat.zego.model.RedEnvelopesPriceEntity;

import unnamed.BaseViewHolder2;

public class ChooseMoneyViewHolder extends BaseViewHolder2<RedEnvelopesPriceEntity> {

    @BindView(R.id.ll_money)
    public LinearLayout ll_money = $(R.id.ll_money);
    @BindView(R.id.tv_money)
    public TextView tv_money = $(R.id.tv_money);
    @BindView(R.id.tv_money_text)
    public TextView tv_money_text = $(R.id.tv_money_text);

    public ChooseMoneyViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_envelopes_choose_money);
    }

    @Override
    public void setData(RedEnvelopesPriceEntity data) {
        // String concatenation makes setText take a CharSequence, so a numeric price is shown as
        // text rather than read as a resource id.
        tv_money.setText(data.getPrice()+"");
        // Both branches set the background and both text colors, so a recycled row never keeps the
        // look of the item it showed before.
        if (data.isSelect()){
            ll_money.setBackgroundResource(R.drawable.shape_choose_money_item_true);
            tv_money.setTextColor(Color.parseColor("#FF2A3C"));
            tv_money_text.setTextColor(Color.parseColor("#FF2A3C"));
        }else {
            tv_money.setTextColor(Color.parseColor("#ffffff"));
            tv_money_text.setTextColor(Color.parseColor("#ffffff"));
            ll_money.setBackgroundResource(R.drawable.shape_choose_money_item_false);
        }
    }
}

package unnamed;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.zego.model.MountShopEntity;

import java.util.List;

/**
 * The prices of one mount: days of validity, money and a buy button whose taps reach the
 * screen's child-click listener.
 */
public class BuyMountsAdapter extends BaseQuickAdapter<MountShopEntity.ProductsBean.PricesBean, BaseViewHolder> {

    public BuyMountsAdapter(int layoutResId, @NonNull List<MountShopEntity.ProductsBean.PricesBean> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.rb_buy);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MountShopEntity.ProductsBean.PricesBean item) {
        helper.setText(R.id.tv_time, item.getValidity() + "天");
        helper.setText(R.id.tv_price, item.getMoney());
        helper.setText(R.id.rb_buy, "购买");
        helper.setText(R.id.tv_unit, "元");
    }
}

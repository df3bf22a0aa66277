/*
 * Lets the user buy one quick-pay product shown in a two-column grid. initView reads the products
 * and the subtitle from the arguments and selects the first product. A tap on a product replaces
 * the shared selection. A tap on the WeChat or Alipay row asks the server for an order for the
 * selection and hands the answer, with the status text view, to CashierDeskActivity.payOrder.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.entity.FastModel;
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.personal.ui.activity.CashierDeskActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment2;
import unnamed.CommodityAdapter;
import unnamed.HttpCallback;
import unnamed.ToastUtils;
import unnamed.TrendsApi;

/**
 * The products of a quick pay (arguments "fastinfo", with "subtitle" and "more"), two to a row,
 * the first chosen; a pay way's row orders the chosen one from the server and pays it through
 * WeChat or Alipay, then shows how the order stands.
 */
public class FastFragment extends BaseFragment2 {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.rv_commodity)
    public EasyRecyclerView rvCommodity;
    @BindView(R.id.rl_wxpay)
    public RelativeLayout rlWxpay;
    @BindView(R.id.rl_alipay)
    public RelativeLayout rlAlipay;
    @BindView(R.id.tv_pay_status)
    public TextView tvPayStatus;

    /**
     * Empty by default, so a missing "fastinfo" argument gives an empty grid and no selection.
     */
    public List<FastModel> products = new ArrayList<>();
    public FastModel selectedModel;

    @Override
    public int getContentView() {
        return R.layout.fragment_fast;
    }

    @Override
    public void initView() {
        // A fragment made without arguments reads from an empty Bundle, so the subtitle is null
        // and there are no products.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        if (args.getParcelableArrayList("fastinfo") != null) {
            products = args.getParcelableArrayList("fastinfo");
        }
        tvTitle.setText(args.getString("subtitle"));
        CommodityAdapter adapter = new CommodityAdapter(getContext(), 0);
        // position indexes products, the same list passed to the adapter, so the tapped cell and
        // the chosen model match.
        adapter.setOnItemClickListener((view, holder, position) -> selectedModel = products.get(position));
        adapter.setData(products);
        selectedModel = products.isEmpty() ? null : products.get(0);
        rvCommodity.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvCommodity.setAdapter(adapter);
    }

    @OnClick({R.id.rl_wxpay, R.id.rl_alipay})
    public void onViewClicked(View view) {
        // Null only when the product list is empty.
        if (selectedModel == null) {
            ToastUtils.show("请选择需要购买的商品");
            return;
        }
        // Any view other than the WeChat row counts as Alipay; only these two ids reach this
        // handler.
        final String payType = view.getId() == R.id.rl_wxpay ? "wxpay" : "alipay";
        HttpCallback<PayInfo> ordered = new HttpCallback<PayInfo>() {
            @Override
            public void onSuccess(final PayInfo payInfo) {
                CashierDeskActivity.payOrder(getActivity(), payType, payInfo, tvPayStatus);
            }

            @Override
            public void onFail(int code, String message) {
                // Code -1 shows a fixed retry message instead of the server's text.
                ToastUtils.show(code == -1 ? "获取订单失败，请重试" : message);
            }
        };
        // A product whose pro_modes is "2" orders by product id and price id. Any other value,
        // null included, orders by product id alone.
        if (TextUtils.equals(selectedModel.pro_modes, "2")) {
            new TrendsApi().requestPayOrder(selectedModel.productid, selectedModel.pricesid, payType, ordered);
        } else {
            new TrendsApi().requestPayInfo(selectedModel.productid, payType, ordered);
        }
    }
}

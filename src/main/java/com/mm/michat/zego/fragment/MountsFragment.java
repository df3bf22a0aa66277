/*
 * Lists the price options of the first product in a MountShopEntity passed in arguments, in one of
 * two modes picked by the "type" argument. Type 1 shows JifenBean rows with a balance header, and
 * a tap on a row goes through a confirm dialog to ApiClient.exchangeJifen. Any other type shows
 * PricesBean rows, and a tap hands the row to ImageViewerLauncher.launch. newInstance packs the
 * arguments, initView reads them back and builds the adapter for the mode, and lazyFetchData
 * copies rows into that adapter's list. money_sum is the balance shared by the header, the
 * pre-exchange check and the exchange response.
 */
package com.mm.michat.zego.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.entity.JifenExchangeBean;
import com.mm.michat.zego.model.MountShopEntity;
import com.mm.michat.zego.ui.BuyMountsActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment2;
import unnamed.ConfirmDialog;
import unnamed.DeepLinkRouter;
import unnamed.ApiClient;
import unnamed.ImageViewerLauncher;
import unnamed.FeatureSwitch;
import unnamed.HttpCallback;
import androidx.annotation.NonNull;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

public class MountsFragment extends BaseFragment2 {

    /**
     * Same list instance the BuyJMountsAdapter was built with, so it is changed in place and the
     * adapter is notified rather than replaced.
     */
    private List<MountShopEntity.ProductsBean.PricesBean> mPData = new ArrayList<>();
    /**
     * Same list instance the BuyJifenAdapter was built with; also read by SureDialog at the tapped
     * position.
     */
    private List<MountShopEntity.ProductsBean.JifenBean> mJData = new ArrayList<>();
    private BuyJMountsAdapter mMAdapter;
    private BuyJifenAdapter mJAdapter;

    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;

    @BindView(R.id.rl_jifen)
    public RelativeLayout rl_jifen;

    @BindView(R.id.tv_jifen)
    public TextView tv_jifen;

    @BindView(R.id.tv_jifen_name)
    public TextView tv_jifen_name;

    /**
     * 1 selects the exchange mode, and any other value selects the plain price list; it decides
     * which adapter exists.
     */
    private int type;

    /**
     * Parcelable entity from the arguments; only products index 0 and the title and popup data are
     * read from it.
     */
    private MountShopEntity data;
    private String product_id;

    /**
     * Balance kept as a string: null until lazyFetchData finds a title keyed "jifen", then
     * replaced by goldmin after each successful exchange.
     */
    private String money_sum;

    /**
     * Confirms an exchange of the row at position, unless FeatureSwitch.isDisabled(888) makes it
     * return with no dialog. The balance check runs only when both the row money and money_sum are
     * non-empty; otherwise the request goes out unchecked.
     */
    private void SureDialog(final int position) {
        if (FeatureSwitch.isDisabled(888))
            return;
        ConfirmDialog dialog = new ConfirmDialog(this.getActivity(), R.style.CustomDialog, "确定使用积分兑换"+data.getProducts().get(0).getName()+mJData.get(position).getValidity()+"吗", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm){
                    if (!StringUtils2.isEmpty(mJData.get(position).getMoney()) && !StringUtils2.isEmpty(money_sum)){
                        // Not enough points: show the server-provided prompt instead of exchanging
                        if (Integer.valueOf(mJData.get(position).getMoney()) > Integer.valueOf(money_sum)){
                            TipDialog(data.getData().getPopup().getContent(),data.getData().getPopup().getButtom(),data.getData().getPopup().getUrl());
                            return;
                        }
                    }
                    surePay(mJData.get(position).getPriceid());

                    dialog.dismiss();
                }
                else
                    dialog.dismiss();
            }
        });

        dialog.setNegativeText("取消").setPositiveText("确定")
                .setMessageColor("#333333")
                .setPositiveColor("#FE2381")
                .setNegativeColor("#333333").show();
    }

    /**
     * Generic prompt used for a low balance and for a non-zero errno from the exchange. The
     * positive button carries the server's label, and a confirm opens url through DeepLinkRouter
     * only when url is non-empty; both buttons dismiss.
     */
    private void TipDialog(String content, String buttom, final String url) {
        ConfirmDialog dialog = new ConfirmDialog(this.getActivity(), R.style.CustomDialog, content, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm){
                    if (!StringUtils2.isEmpty(url))
                        DeepLinkRouter.openUrl(url, getContext());
                    dialog.dismiss();
                }
                else
                    dialog.dismiss();
            }
        });

        dialog.setNegativeText("取消").setPositiveText(buttom)
                .setMessageColor("#333333")
                .setPositiveColor("#FE2381")
                .setNegativeColor("#333333").show();
    }

    /**
     * Builds only the adapter for the current type, so the other adapter field stays null.
     * lazyFetchData must take the same type branch or it would notify a null adapter. The empty
     * view hides its icon and shows a "no data" text.
     */
    private void initRecycle() {
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        View emptyView = recycler_view.getEmptyView();
        ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        iv_empty.setVisibility(View.GONE);
        tv_empty.setText("暂无数据");

        if (1 == type){
            mJAdapter = new BuyJifenAdapter(R.layout.item_buy_jifen_mounts, mJData);
            recycler_view.setAdapter(mJAdapter);
            // Child clicks reach this listener only because each adapter constructor registers
            // rb_buy through addChildClickViewIds.
            mJAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()){
                        case R.id.rb_buy:
                            SureDialog(position);
                            break;
                    }
                }
            });

        }else {
            mMAdapter = new BuyJMountsAdapter(R.layout.item_buy_jifen_mounts, mPData);
            recycler_view.setAdapter(mMAdapter);
            mMAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()){
                        case R.id.rb_buy:
                            // Passes the tapped price row along with the host's another_id, or an
                            // empty string when the host is not a BuyMountsActivity.
                            ImageViewerLauncher.launch(5, mPData.get(position),getContext() instanceof BuyMountsActivity ? ((BuyMountsActivity)getContext()).another_id:"",getActivity());
                            break;
                    }
                }
            });
        }
    }

    /**
     * Only way the arguments are set; initView reads "type", "product_id" and "data" without a
     * null check on getArguments.
     */
    public static MountsFragment newInstance(int tag, String product_id, MountShopEntity data) {
        Bundle args = new Bundle();
        args.putInt("type", tag);
        args.putString("product_id", product_id);
        args.putParcelable("data", data);
        MountsFragment fragment = new MountsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Binds PricesBean rows: the validity gets a day suffix, and the button and unit labels are
     * fixed text.
     */
    public class BuyJMountsAdapter extends BaseQuickAdapter<MountShopEntity.ProductsBean.PricesBean, BaseViewHolder> {

        public BuyJMountsAdapter(int layoutResId, @NonNull List<MountShopEntity.ProductsBean.PricesBean> data) {
            super(layoutResId, data);
            addChildClickViewIds(R.id.rb_buy);
        }

        @Override
        public void convert(BaseViewHolder helper, MountShopEntity.ProductsBean.PricesBean item) {
            helper.setText(R.id.tv_time, item.getValidity()+"天");
            helper.setText(R.id.tv_price, item.getMoney());

            helper.setText(R.id.rb_buy, "购买");
            helper.setText(R.id.tv_unit, "元");

        }
    }

    /**
     * Binds JifenBean rows entirely from the item, including the button and unit labels, unlike
     * the price adapter.
     */
    public class BuyJifenAdapter extends BaseQuickAdapter<MountShopEntity.ProductsBean.JifenBean, BaseViewHolder> {

        public BuyJifenAdapter(int layoutResId, @NonNull List<MountShopEntity.ProductsBean.JifenBean> data) {
            super(layoutResId, data);
            addChildClickViewIds(R.id.rb_buy);
        }

        @Override
        public void convert(BaseViewHolder helper, MountShopEntity.ProductsBean.JifenBean item) {
            helper.setText(R.id.tv_time, item.getValidity());
            helper.setText(R.id.tv_price, item.getMoney());

            helper.setText(R.id.rb_buy, item.getButton());
            helper.setText(R.id.tv_unit, item.getUnit());

        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_mounts;
    }

    @Override
    public void initView() {
        // The adapter is created here from type, so the type must be known before initRecycle
        // runs.
        type = getArguments().getInt("type");
        product_id = getArguments().getString("product_id");
        data = getArguments().getParcelable("data");

        initRecycle();

    }

    @Override
    public void initData() {

    }

    /**
     * Sends product_id from the arguments, the chosen priceid and the host's another_id. A null
     * response is ignored. errno 0 toasts the content and shows the new balance from goldmin, and
     * any other errno opens TipDialog with the server's text, button and url. A transport failure
     * only shows a retry toast.
     */
    private void surePay(final String priceid) {
        String another_id = getContext() instanceof BuyMountsActivity ? ((BuyMountsActivity) getContext()).another_id:"";
        ApiClient.getInstance().exchangeJifen(product_id, priceid, another_id, new HttpCallback<JifenExchangeBean>() {
            @Override
            public void onSuccess(JifenExchangeBean data) {
                if (data == null) {
                    return;
                }
                if (data.errno == 0) {
                    ToastUtils.show(data.content);
                    money_sum = data.goldmin;
                    tv_jifen.setText(money_sum+"");
                }
                else{
                    TipDialog(data.content, data.button, data.url);
                }
            }

            @Override
            public void onFail(int errno, String message) {
                ToastUtils.show("获取订单失败，请重试");
            }
        });
    }

    /**
     * Does nothing unless data is present and its errno is the string "0". Type 1 scans every
     * title entry, so when several are keyed "jifen" the last one sets the balance and name. It
     * then shows the header and copies the product's jifen rows. Any other type hides the header
     * and copies the prices. A null or empty list shows the empty view instead, and any exception
     * from a missing part of the entity is caught and printed, leaving the list as it was.
     */
    @Override
    public void lazyFetchData() {
        if (data == null)
            return;
        if ("0".equals(data.getErrno())){
            try {
                if (1 == type){
                    for (int i = 0; i < data.getData().getTitle().size(); i++){
                        if (data.getData().getTitle().get(i).getKey().equals("jifen")){
                            money_sum = data.getData().getTitle().get(i).getMoney_sum();
                            tv_jifen.setText(money_sum+"");
                            tv_jifen_name.setText(data.getData().getTitle().get(i).getMoney_name()+"");
                        }
                    }

                    rl_jifen.setVisibility(View.VISIBLE);

                    List<MountShopEntity.ProductsBean.JifenBean> temp = data.getProducts().get(0).getJifen();
                    if (temp != null && temp.size() != 0){
                        mJData.clear();
                        mJData.addAll(temp);
                        mJAdapter.notifyDataSetChanged();
                    }else
                        recycler_view.showEmpty();
                }
                else {
                    rl_jifen.setVisibility(View.GONE);

                    List<MountShopEntity.ProductsBean.PricesBean> temp = data.getProducts().get(0).getPrices();
                    if (temp != null && temp.size() != 0){
                        mPData.clear();
                        mPData.addAll(temp);
                        mMAdapter.notifyDataSetChanged();
                    }else
                        recycler_view.showEmpty();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}

/*
 * Shows the price tiers for one kind of paid contact (video, sound or chat) and lets the user pick
 * one. initData requests the settings for the type stored by newInstance. bindSettings then fills
 * the two hint texts, keeps jump_page and loads the tiers into the adapter built in initView. A
 * tapped tier may be blocked by the certification dialog, rejected as not settable, or sent with
 * setPrice. On success selectPrice rewrites the shared prices list and a PriceChangedEvent is
 * posted. Every network callback checks isViewPrepared before it touches views.
 */
package com.mm.michat.home.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.entity.BeanTwoButtonWithImgDialog;
import com.mm.michat.home.entity.PriceSettingBean;
import com.mm.michat.home.entity.UserSetPricesBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment2;
import unnamed.BaseViewHolder2;
import unnamed.DeepLinkRouter;
import unnamed.DensityUtil;
import unnamed.DialogHelper;
import unnamed.DividerDecoration;
import org.greenrobot.eventbus.EventBus;
import unnamed.HttpCallback;
import unnamed.ImageViewerLauncher;
import unnamed.Logger2;
import unnamed.PriceChangedEvent;
import unnamed.RecyclerAdapter;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.TrendsApi;

public class SetUserPriceFragment extends BaseFragment2 {


    @BindView(R.id.easyrectclerview)
    public EasyRecyclerView easyrectclerview;
    public Unbinder unbinder;
    @BindView(R.id.tv_pricehint)
    public TextView tvPricehint;
    @BindView(R.id.tv_currenttime)
    public TextView tvCurrenttime;

    public TextView emptyText;

    public View errorView;
    public RoundButton reloadButton;
    public ImageView emptyImage;
    public View emptyView;
    /**
     * Starts as sound, and initData overwrites it from the arguments. It chooses the setPrice key,
     * the certification dialog text and the type carried by PriceChangedEvent.
     */
    public String type = "sound";
    private int selectedIndex = 0;
    private RecyclerAdapter<UserSetPricesBean> adapter;
    /**
     * Holds the tiers last loaded by bindSettings. selectPrice changes their is_checked flags in
     * place and reloads the adapter from this list, so adapter rows and list entries must stay in
     * the same order.
     */
    public List<UserSetPricesBean> prices = new ArrayList<>();
    /**
     * Comes from the settings reply. For any type other than chat, a non-empty value turns every
     * tier tap into the certification dialog, and no price request is sent.
     */
    public String jumpPage;

    /**
     * The type is kept in the arguments bundle under "type", which is the key initData reads back.
     * Arguments survive when the system re-creates the fragment.
     */
    public static SetUserPriceFragment newInstance(String type) {
        SetUserPriceFragment fragment = new SetUserPriceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_setuserprice;
    }

    @Override
    public void initData() {
        // This is read again on every call, so reload taps and lazyFetchData always fetch the same
        // type.
        type = getArguments().getString("type");
        new TrendsApi().getPriceSetting(type, new HttpCallback<PriceSettingBean>() {
            @Override
            public void onSuccess(PriceSettingBean resultBean) {
                // A null bean and a failed request both end in the list's error view. Its reload
                // button calls initData again.
                if (null != resultBean) {
                    bindSettings(resultBean);
                } else {
                    if (!isViewPrepared) return;
                    easyrectclerview.showError();
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                if (!isViewPrepared) return;
                easyrectclerview.showError();
            }
        });
    }

    @Override
    public void initView() {
        // The error and empty views belong to the EasyRecyclerView, so these lookups need its
        // layouts to contain rb_reloading, iv_empty and tv_empty.
        errorView = easyrectclerview.getErrorView();
        reloadButton = errorView.findViewById(R.id.rb_reloading);
        emptyView = easyrectclerview.getEmptyView();
        emptyImage = emptyView.findViewById(R.id.iv_empty);
        emptyText = emptyView.findViewById(R.id.tv_empty);

        emptyImage.setImageResource(R.mipmap.recycleview_followenpty);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry repeats the whole settings request, not the last price change.
                initData();
            }
        });

        adapter = new RecyclerAdapter<UserSetPricesBean>(getContext()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new PriceInfoViewHolder(parent);
            }
        };
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {

                Logger2.d("setprice~1" + "  jump_page:" + jumpPage);

                // Chat taps always skip this check. For video or sound, a non-empty jump page ends
                // the tap here with the certification dialog for that page.
                if (!TextUtils.equals("chat", type)) {
                    if (!TextUtils.isEmpty(jumpPage)) {
                        openCertifyDialog(jumpPage);
                        return;
                    }
                }

                // Only tiers the server marks can_checked 1 can be chosen. Any other tier shows a
                // toast saying the average call time is too short for that tier.
                if (adapter.getAllData().get(position).can_checked == 1) {
                    // The type picks the server key: video gives videoprice, sound gives
                    // soundprice, chat gives chatprice. Any other type leaves the key empty.
                    String type2 = "";
                    if (TextUtils.equals("video", type)) {
                        type2 = "videoprice";
                    } else if (TextUtils.equals("sound", type)) {
                        type2 = "soundprice";
                    } else if (TextUtils.equals("chat", type)) {
                        type2 = "chatprice";
                    }
                    new TrendsApi().setPrice(type2, adapter.getAllData().get(position).price, new HttpCallback<String>() {
                        @Override
                        public void onSuccess(String resultBean) {
                            ToastUtils.show(resultBean);
                            // The checkmark moves only after the server accepts the price. The
                            // posted event carries the type and the price of the tapped tier.
                            selectPrice(position);
                            EventBus.getDefault().post(new PriceChangedEvent(type, adapter.getAllData().get(position).price));
                        }

                        @Override
                        public void onFail(int resultCode, String msg) {
                            // Code -10 opens the certification dialog with the verifycardname
                            // link, and -702 opens the VIP dialog with the buyvip link. Every
                            // other failure code shows the server message.
                            if (resultCode == -10) {
                                openCertifyDialog("in://verifycardname");
                                return;
                            } else if (resultCode == -702) {
                                showVipDialog("in://buyvip");
                                return;
                            }
                            ToastUtils.show(msg);
                        }
                    });
                } else {
                    ToastUtils.show("平均通话时长不足，无法设置该阶段价格");
                }
            }
        });
        easyrectclerview.setAdapter(adapter);
        // Vertical scrolling is turned off, so the list never scrolls by itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        easyrectclerview.setLayoutManager(linearLayoutManager);
        // Adds thin #f1f1f1 dividers between rows. setDrawLastItem(false) leaves the last row
        // without one.
        DividerDecoration dividerDecoration = new DividerDecoration(Color.parseColor("#f1f1f1"), DensityUtil.dp2px(getContext(), 0.5f), DensityUtil.dp2px(getContext(), 12f), DensityUtil.dp2px(getContext(), 12f));
        dividerDecoration.setDrawLastItem(false);
        easyrectclerview.addItemDecoration(dividerDecoration);
    }

    /**
     * Checks exactly the tapped index and unchecks the rest, then refills the adapter. Example:
     * with three tiers and position 1 the flags become 0, 1, 0. The position comes from the
     * adapter, and the adapter was filled from prices, so the indexes match.
     */
    private void selectPrice(int position) {
        for (int i = 0; i < prices.size(); i++) {
            if (i == position) {
                prices.get(i).is_checked = 1;
            } else {
                prices.get(i).is_checked = 0;
            }
        }
        adapter.clear();
        adapter.addAll(prices);
    }

    private void bindSettings(PriceSettingBean resultBean) {
        // If the view is gone, nothing is stored: jumpPage and prices keep their old values.
        if (!isViewPrepared) return;
        jumpPage = resultBean.jump_page;
        // desc is rendered as HTML. An empty desc hides the hint line.
        if (!StringUtils2.isEmpty(resultBean.desc)) {
            tvPricehint.setText(Html.fromHtml(resultBean.desc));
            tvPricehint.setVisibility(View.VISIBLE);
        } else {
            tvPricehint.setVisibility(View.GONE);
        }
        if (!StringUtils2.isEmpty(resultBean.my_acd)) {
            tvCurrenttime.setText(resultBean.my_acd);
            tvCurrenttime.setVisibility(View.VISIBLE);
        } else {
            tvCurrenttime.setVisibility(View.GONE);
        }
        // A missing or empty tier list is treated as an error. The list shows its error view, and
        // both hint texts are hidden even if they were just set above.
        if (null == resultBean.prices || resultBean.prices.size() <= 0) {
            easyrectclerview.showError();
            tvPricehint.setVisibility(View.GONE);
            tvCurrenttime.setVisibility(View.GONE);
        } else {
            // The adapter is cleared first so that a reload replaces the rows instead of adding
            // duplicates.
            adapter.clear();
            prices = resultBean.prices;
            adapter.addAll(prices);
        }
    }

    /**
     * With an empty url the dialog shows only the right button, labelled OK, and confirming does
     * nothing. With a url it shows both buttons, labels confirm "go to certify", and confirming
     * opens the url through DeepLinkRouter. The message names the price for the current type, with
     * a generic message for other types.
     */
    private void openCertifyDialog(final String url) {
        BeanTwoButtonWithImgDialog dialog = new BeanTwoButtonWithImgDialog();
        dialog.title = "温馨提示";
        dialog.state = -1;
        dialog.isCancel = false;
        dialog.showRightBtn = true;

        if (TextUtils.isEmpty(url)) {
            dialog.showLeftBtn = false;
            dialog.confirm_button = "确定";
        } else {
            dialog.showLeftBtn = true;
            dialog.confirm_button = "去认证";
        }
        if (type.equals("video")) {
            dialog.content = "请先完成实名认证，才可设置视频通话接听价格";
        } else if (type.equals("sound")) {
            dialog.content = "请先完成实名认证，才可设置语音通话接听价格";
        } else if (type.equals("chat")) {
            dialog.content = "请先完成实名认证，才可设置文字聊天价格";
        } else {
            dialog.content = "请先完成实名认证，才可设置价格";
        }
        ImageViewerLauncher.showTwoButtonDialog(getContext(), dialog, new DialogHelper.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (!TextUtils.isEmpty(url)) {
                    DeepLinkRouter.openUrl(url, getContext());
                }
            }
        });

    }

    /**
     * Always shows both buttons, and confirm opens the url when it is non-empty. Whatever the
     * type, the message asks the user to activate the purple-diamond privilege before charging for
     * text chat.
     */
    private void showVipDialog(final String url) {
        BeanTwoButtonWithImgDialog dialog = new BeanTwoButtonWithImgDialog();
        dialog.title = "温馨提示";
        dialog.state = -1;
        dialog.isCancel = false;
        dialog.showLeftBtn = true;
        dialog.showRightBtn = true;
        dialog.confirm_button = "去开通";
        dialog.content = "请先开通紫钻特权，才可设置文字聊天收费";
        ImageViewerLauncher.showTwoButtonDialog(getContext(), dialog, new DialogHelper.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (!TextUtils.isEmpty(url)) {
                    DeepLinkRouter.openUrl(url, getContext());
                }
            }
        });

    }

    @Override
    public void lazyFetchData() {
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view made by the base class. The Unbinder is released
        // in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, late network callbacks depend on the isViewPrepared checks to avoid
        // touching the views.
        unbinder.unbind();
    }

    /**
     * Renders one tier. desc goes into tvTime and price into tvPrice. Text is greyed when
     * can_checked is not 1, and the icon follows is_checked.
     */
    public class PriceInfoViewHolder extends BaseViewHolder2<UserSetPricesBean> {
        @BindView(R.id.tv_price)
        public TextView tvPrice;
        @BindView(R.id.iv_isselected)
        public ImageView ivIsselected;
        @BindView(R.id.tv_time)
        public TextView tvTime;

        public PriceInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_pricesetting_info);
            // The constructor fills the annotated fields itself with $ lookups. No
            // ButterKnife.bind call is made for the holder here.
            ivIsselected = $(R.id.iv_isselected);
            tvTime = $(R.id.tv_time);
            tvPrice = $(R.id.tv_price);
        }

        @Override
        public void setData(UserSetPricesBean data) {
            super.setData(data);
            // Text is set from a non-empty value and cleared otherwise.
            if (!StringUtils2.isEmpty(data.desc)) {
                tvTime.setText(data.desc);
            } else {
                tvTime.setText("");
            }
            if (!StringUtils2.isEmpty(data.price)) {
                tvPrice.setText(data.price);
            } else {
                tvPrice.setText("");
            }
            // Settable tiers use dark text (#737373 for the time, #333333 for the price). Other
            // tiers use #cccccc for both, so they look disabled.
            if (data.can_checked == 1) {
                tvTime.setTextColor(Color.parseColor("#737373"));
                tvPrice.setTextColor(Color.parseColor("#333333"));
            } else {
                tvTime.setTextColor(Color.parseColor("#cccccc"));
                tvPrice.setTextColor(Color.parseColor("#cccccc"));
            }
            // Exactly one tier has is_checked 1 after selectPrice. Before that, the flags are
            // whatever the server sent.
            if (data.is_checked == 1) {
                ivIsselected.setImageResource(R.drawable.icon_normal_s);
            } else {
                ivIsselected.setImageResource(R.drawable.icon_normal_n);
            }
        }
    }

}

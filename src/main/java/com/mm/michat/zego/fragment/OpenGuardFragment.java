/*
 * Shows the purchase page for guarding an anchor, built entirely from fragment arguments: an
 * anchor id, a source tag and a parcelable product record. initView first inflates one price row
 * per price entry into ll_price, each with a buy button that starts payment for that entry. It
 * then fills a two-column privilege grid and measures ll_price to get heightOfList. The outer
 * NestedScrollView's listener compares scroll offset against that height and posts a ScrollEvent
 * on EventBus. Page start and end are reported to analytics in onResume and onPause.
 */
package com.mm.michat.zego.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.GuardPrivilegeViewHolder;
import com.mm.michat.zego.model.GuardPrivilegeEntity;
import com.mm.michat.zego.model.OpenGuardEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment2;
import unnamed.BaseViewHolder2;
import unnamed.DensityUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.ImageViewerLauncher;
import unnamed.Logger2;
import unnamed.RecyclerAdapter;
import unnamed.ScrollEvent;
import unnamed.SpaceItemDecoration;

public class OpenGuardFragment extends BaseFragment2 {
    public String TAG = getClass().getSimpleName();
    @BindView(R.id.root_view)
    public NestedScrollView root_view;
    @BindView(R.id.ll_price)
    public LinearLayout ll_price;
    @BindView(R.id.recycler_view_privilege)
    public EasyRecyclerView recycler_view_privilege;
    /**
     * Set once in initView and reused for every price row and every privilege item view.
     */
    private LayoutInflater mInflater;
    /**
     * These empty defaults hold only when there are no arguments; Bundle.getString returns null
     * for a missing key, so after initView they may be null.
     */
    private String anchor_id = "";
    private String anchor_head = "";
    private String source = "";
    /**
     * Read from the "data" argument; both initOpenGuardPrice and initPrivilegeData dereference it,
     * so the fragment must be created with a non-null product record.
     */
    private OpenGuardEntity.DataBean.ProductGuardInfoBean mData;
    private RecyclerAdapter<GuardPrivilegeEntity> mAdapter;
    private List<GuardPrivilegeEntity> mPrivilegeData = new ArrayList<>();
    /**
     * Pixel height of the filled price list, used as the scroll threshold; it stays 0 until
     * initPrivilegeData measures ll_price.
     */
    private int heightOfList = 0;

    /**
     * Left empty because all content arrives through the arguments Bundle rather than a later
     * fetch.
     */
    @Override
    public void lazyFetchData() {

    }

    @Override
    public void initView() {
        mInflater = LayoutInflater.from(getActivity());
        // With no arguments, the string fields keep their empty defaults and mData stays null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            anchor_id = arguments.getString("anchor_id");
            anchor_head = arguments.getString("anchor_head");
            source = arguments.getString("source");
            mData = arguments.getParcelable("data");
        }
        // Two columns with vertical scrolling turned off, so the grid does not scroll on its own
        // and the outer NestedScrollView scrolls the whole page.
        recycler_view_privilege.setLayoutManager(new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                // 直接禁止垂直滑动
                return false;
            }
        });
        mAdapter = new RecyclerAdapter<GuardPrivilegeEntity>(getActivity()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new GuardPrivilegeViewHolder(mInflater.inflate(R.layout.item_guard_privilege, null));
            }
        };
        RoundButton rb_reloading = recycler_view_privilege.getErrorView().findViewById(R.id.rb_reloading);
        View emptyView = recycler_view_privilege.getEmptyView();
        // The empty view gets its own image and text, shown by initPrivilegeData when the product
        // has no privilege items.
        ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.mipmap.recycleview_followenpty);
        tv_empty.setText("暂无数据");
        rb_reloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mAdapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Clicking the error view asks the adapter to resume loading.
                mAdapter.resumeMore();
            }
        });
        // 10 dp is converted to pixels for the current screen density before being used as item
        // spacing.
        recycler_view_privilege.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(getActivity(), 10.0F)));
        recycler_view_privilege.setRefreshingColorResources(R.color.colorPrimary);
        recycler_view_privilege.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        // Order matters: price rows must be in ll_price before initPrivilegeData measures it, or
        // heightOfList would not include them.
        initOpenGuardPrice();
        initPrivilegeData();
        setRootViewScrollChangeListener();
    }

    private void setRootViewScrollChangeListener() {
        // View.setOnScrollChangeListener exists only from API 23, so on older devices no
        // ScrollEvent is ever posted.
        if (Build.VERSION.SDK_INT >= 23) {
            root_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange( View v,  int scrollX,  int scrollY,  int oldScrollX,  int oldScrollY) {
                    // 滚动超过价格列表高度时通知
                    if (scrollY > heightOfList) {
                        EventBus.getDefault().post(new ScrollEvent(1));
                    } else {
                        EventBus.getDefault().post(new ScrollEvent(0));
                    }
                }
            });
        }
    }

    private void initOpenGuardPrice() {
        List<OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean> prices = mData.getPrices();
        // A null or empty price list returns early, so ll_price keeps whatever the layout
        // declared.
        if(prices == null || prices.size()==0)
            return;
        ll_price.removeAllViews();
        for (int i = 0; i < prices.size(); i++) {
            final OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean pricesBean = prices.get(i);
            // root_view is passed only so the row's layout params are resolved; attachToRoot is
            // false because the row is added to ll_price below.
            View inflate = mInflater.inflate(R.layout.item_open_guard_price, root_view, false);
            TextView tv_guard_time = inflate.findViewById(R.id.tv_guard_time);
            TextView tv_guard_price = inflate.findViewById(R.id.tv_guard_price);
            RoundButton rb_buy = inflate.findViewById(R.id.rb_buy);
            String validity = pricesBean.getValidity();
            String money = pricesBean.getMoney();
            // The validity value is shown with a day suffix, so "30" becomes "30天".
            tv_guard_time.setText(validity+"天");
            tv_guard_price.setText(money);
            rb_buy.setText(pricesBean.getButton());
            rb_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pricesBean is captured per iteration, so each button starts payment for its
                    // own price entry together with the product id, anchor and source.
                    ImageViewerLauncher.startPay(4, mData.getProductid(),pricesBean,anchor_id, source, getContext());
                }
            });
            ll_price.addView(inflate);
        }
    }

    private void initPrivilegeData() {
        // The progress view shows until the adapter is filled or the empty view replaces it.
        recycler_view_privilege.showProgress();
        mAdapter.clear();
        mPrivilegeData.clear();
        // Each product item becomes one GuardPrivilegeEntity, copying its logo URL, name, remark
        // and detail; getItems() must not be null.
        for (int i = 0; i < mData.getItems().size(); i++) {
            OpenGuardEntity.DataBean.ProductGuardInfoBean.ItemsBean privilege = mData.getItems().get(i);
            GuardPrivilegeEntity temp = new GuardPrivilegeEntity();
            temp.setRes_url(privilege.getLogo_url());
            temp.setPrivilege_name(privilege.getItem_name());
            temp.setPrivilege_remark(privilege.getRemark());
            temp.setPrivilege_detail(privilege.getPrivilege_detail());
            mPrivilegeData.add(temp);
        }
        if (mPrivilegeData.size() != 0) {
            mAdapter.addAll(mPrivilegeData);
        }else {
            recycler_view_privilege.showEmpty();
        }
        // The measurement uses UNSPECIFIED because this runs before layout, so ll_price's natural
        // height is taken without waiting for a layout pass.
        ll_price.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        heightOfList = ll_price.getMeasuredHeight();
        Logger2.d(" heightOfList:" + heightOfList);
    }

    @Override
    public void initData() {
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_open_guard;
    }

    /**
     * The keys written here must match those read in initView; the product record travels as a
     * Parcelable.
     */
    public static OpenGuardFragment newInstance(String anchor_id, String anchor_head, String source,OpenGuardEntity.DataBean.ProductGuardInfoBean data) {
        Bundle args = new Bundle();
        args.putString("anchor_id", anchor_id);
        args.putString("anchor_head", anchor_head);
        args.putString("source", source);
        args.putParcelable("data", data);
        OpenGuardFragment fragment = new OpenGuardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the onPageStart in onResume, using the same class simple name as the page
        // name.
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }
}

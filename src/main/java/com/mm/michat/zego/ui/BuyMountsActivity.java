/*
 * Runs the mount purchase screen: the user looks up a recipient by ID, then buys from the mount
 * shop for the product_id passed in. initView reads the JIFENSHOP preference and the intent
 * extras, and builds the price list only in list mode ("0"). initData calls getData, which fetches
 * the shop and either fills that list or, in mode "1", hands the result to initJifen to build
 * tabbed MountsFragment pages. checkInfo stores the found user's id in another_id, and a later buy
 * click passes it to startPurchase. An AccountManager tag set in initView is sent with the user
 * lookup and cleared in onDestroy.
 */
package com.mm.michat.zego.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.entity.TabEntity;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.zego.fragment.MountsFragment;
import com.mm.michat.zego.model.MountShopEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.AccountManager;
import unnamed.BuyMountsAdapter;
import unnamed.FragmentListPagerAdapter;
import unnamed.HttpCallback;
import com.mm.framework.tablayout.listener.CustomTabEntity;
import unnamed.ImageViewerLauncher;
import unnamed.LiveUtils;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.mm.framework.tablayout.listener.OnTabSelectListener;
import unnamed.PreferenceStore;
import unnamed.StatusBarTool;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.TrendsApi;

public class BuyMountsActivity extends MichatBaseActivity {

    @BindView(R.id.iv_mount)
    public ImageView iv_mount;
    @BindView(R.id.et_user_id)
    public EditText et_user_id;
    @BindView(R.id.rb_check)
    public RoundButton rb_check;
    @BindView(R.id.ll_user_info)
    public LinearLayout ll_user_info;
    @BindView(R.id.rb_sure)
    public RoundButton rb_sure;
    @BindView(R.id.cir_head)
    public CircleImageView cir_head;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_id)
    public TextView tv_id;
    @BindView(R.id.ll_money)
    public LinearLayout ll_money;
    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    @BindView(R.id.ll_money_jifen)
    public LinearLayout ll_money_jifen;
    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    private boolean isInput = false;
    /**
     * Backs mAdapter's rows: getData replaces its contents, and the buy-click handler indexes it
     * by adapter position.
     */
    private List<MountShopEntity.ProductsBean.PricesBean> mData = new ArrayList<>();
    private BuyMountsAdapter mAdapter;
    /**
     * Read from the "productid" extra and sent to getMountShop and to every MountsFragment; it
     * stays null if the intent lacks that extra.
     */
    public String product_id = "";
    /**
     * Id of the user last found by checkInfo, passed to startPurchase; it is empty until a lookup
     * succeeds.
     */
    public String another_id = "";
    /**
     * Mode flag from preferences, defaulting to "0": "0" shows the price list and "1" shows tabbed
     * pages.
     */
    private String jifenshop = "";

    /**
     * Read from the "key" extra; the value "jifen" makes initJifen open on the jifen page instead
     * of the first page.
     */
    private String key = "";

    /**
     * Kept parallel to tabEntitys, so tab i and page i always come from the same title.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>();

    @Override
    public void initTopTitleBar() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_buy_mounts;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarTool.setLightMode(this, true);
    }

    @Override
    public void initView() {
        // This tag goes with the user lookup in checkInfo and is cleared in onDestroy, so it is
        // set for as long as the screen lives.
        AccountManager.getInstance().setTag("mount");

        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setCenterText("购买座驾", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.icon_back_black);
        titleBar.setTitleBarCall(this);

        jifenshop = new PreferenceStore("common").getStringWithDefault("JIFENSHOP", "0");

        if (getIntent() != null) {
            Intent intent = getIntent();
            product_id = intent.getStringExtra("productid");
            key = intent.getStringExtra("key");
        }

        et_user_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                String input = s.toString();
                // Assumes the button's background is a GradientDrawable; recoloring it changes the
                // shared drawable in place.
                GradientDrawable background = (GradientDrawable) rb_check.getBackground();
                // Non-empty input gives the check button its orange active look, and empty input
                // greys it out again.
                if (!TextUtils.isEmpty(input)) {
                    background.setColor(Color.parseColor("#FB4803"));
                    rb_check.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    background.setColor(Color.parseColor("#CCCCCC"));
                    rb_check.setTextColor(Color.parseColor("#666666"));
                }
            }
        });

        // The adapter exists only in list mode, and getData's list branch writes to it, so the two
        // checks must agree on the mode.
        if (TextUtils.equals(jifenshop, "0")) {
            initRecycle();
        }
    }

    /**
     * Adds one page and one tab for each title whose key is non-empty, so pages and tabs stay in
     * the same order. A "jifen" title gets page type 1 and every other title gets 0. args ends as
     * the page index of the last "jifen" entry.
     */
    private void initJifen(MountShopEntity mountShopEntity) {
        // Holds the page index of the last "jifen" title. For example, title keys "", "vip",
        // "jifen" give pages [type 0, type 1] and args = 1.
        int args = 0;
        if (mountShopEntity.getData().getTitle().size() > 0) {
            for (int i = 0; i < mountShopEntity.getData().getTitle().size(); i++) {
                // Titles with an empty key add neither a tab nor a page, so page indexes count
                // only the kept titles.
                if (!StringUtils2.isEmpty(mountShopEntity.getData().getTitle().get(i).getKey())) {
                    if ("jifen".equals(mountShopEntity.getData().getTitle().get(i).getKey())) {
                        args = fragments.size();
                        fragments.add(MountsFragment.newInstance(1, product_id, mountShopEntity));
                    } else {
                        fragments.add(MountsFragment.newInstance(0, product_id, mountShopEntity));
                    }
                    tabEntitys.add(new TabEntity(mountShopEntity.getData().getTitle().get(i).getName(), 0, 0));
                }
            }
        }

        // Tabs and pager are wired only when at least one title was kept; otherwise both stay
        // empty.
        if (tabEntitys.size() > 0 && fragments.size() > 0) {
            commonTabLayout.setTabData(tabEntitys);
            // The tab listener moves the pager, and the page listener below moves the tab back,
            // keeping the two in sync both ways.
            commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    System.out.println("---onTabSelect---position=" + position);
                    viewPager.setCurrentItem(position,true);
                }

                @Override
                public void onTabReselect(int position) {
                    System.out.println("---onTabReselect---position=" + position);
                }
            });

            FragmentListPagerAdapter wv = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(wv);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    commonTabLayout.setCurrentTab(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Opens on page 0 unless the caller asked for "jifen", and then on args; if no jifen
            // title exists, args stays 0.
            if (StringUtils2.isEmpty(key) || !"jifen".equals(key)) {
                viewPager.setCurrentItem(0);
            } else {
                viewPager.setCurrentItem(args);
            }
        }
    }

    private void initRecycle() {
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new BuyMountsAdapter(R.layout.item_buy_mounts, mData);
        // Hides the empty view's image and keeps only its text, shown when getData finds no
        // prices.
        View emptyView = recycler_view.getEmptyView();
        ImageView imageView = emptyView.findViewById(R.id.iv_empty);
        imageView.setVisibility(View.GONE);
        TextView textView = emptyView.findViewById(R.id.tv_empty);
        textView.setText("暂无数据");
        recycler_view.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the buy button inside a row starts a purchase. another_id is still empty if
                // no user has been checked yet.
                if (view.getId() == R.id.rb_buy) {
                    MountShopEntity.ProductsBean.PricesBean pricesBean = mData.get(position);
                    ImageViewerLauncher.startPurchase(5, pricesBean, another_id, BuyMountsActivity.this);
                }
            }
        });
    }

    @OnClick({R.id.rb_check, R.id.rb_sure})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rb_check:
                // The lookup runs only for non-empty input; otherwise a toast asks for an ID.
                if (!TextUtils.isEmpty(et_user_id.getText().toString()))
                    checkInfo();
                else
                    ToastUtils.showShort("请输入ID号");
                break;
            case R.id.rb_sure:
                // Hides the user card and brings the input back so another ID can be checked;
                // another_id keeps the last found value until the next success.
                ll_user_info.setVisibility(View.GONE);
                et_user_id.setVisibility(View.VISIBLE);
                rb_check.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void checkInfo() {
        OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
        // Looks the user up by the typed number and sets every header flag to "Y".
        otherUserInfoReqParam.usernum = et_user_id.getText().toString();
        otherUserInfoReqParam.getgiftheader = "Y";
        otherUserInfoReqParam.gethonorheader = "Y";
        otherUserInfoReqParam.getphotoheader = "Y";
        otherUserInfoReqParam.gettrendheader = "Y";
        otherUserInfoReqParam.getevalheader = "Y";
        new TrendsApi().getOtherUserInfo(otherUserInfoReqParam, AccountManager.getInstance().getTag(), new HttpCallback<OtherUserInfoReqParam>() {
            @Override
            public void onFail(int errno, String errmsg) {
                // errno -1 gets a fixed network-failure toast; any other errno shows the server's
                // message.
                if (errno == -1) {
                    ToastUtils.showToast(BuyMountsActivity.this, "网络请求失败，请检查网络");
                } else {
                    ToastUtils.showToast(BuyMountsActivity.this, errmsg);
                }
            }

            @Override
            public void onSuccess(OtherUserInfoReqParam result) {
                // Saved for purchases made after this point.
                another_id = result.userid;
                LiveUtils.loadImageWithPlaceholder(result.smallheadpho, cir_head, result.sex);
                // Falls back to the user number when the nickname is empty.
                tv_name.setText(!TextUtils.isEmpty(result.nickname) ? result.nickname : result.usernum);
                tv_id.setText(result.usernum);

                // Swaps the input and check button for the found user's card; rb_sure reverses
                // this.
                ll_user_info.setVisibility(View.VISIBLE);
                et_user_id.setVisibility(View.GONE);
                rb_check.setVisibility(View.GONE);
            }
        });
    }

    public void getData() {
        // Both callbacks call showRecycler, which ends the progress state whatever the outcome.
        recycler_view.showProgress();
        ApiClient.getInstance().getMountShop(product_id, new HttpCallback<MountShopEntity>() {
            @Override
            public void onFail(int errno, String errmsg) {
                recycler_view.showRecycler();
            }

            @Override
            public void onSuccess(MountShopEntity result) {
                recycler_view.showRecycler();
                if (result == null) {
                    return;
                }
                // Only errno "0" updates the screen; any other code leaves it as it is.
                if ("0".equals(result.getErrno())) {
                    try {
                        // Uses only the first product. A null or empty products list throws here,
                        // and the catch below logs it without showing any data.
                        MountShopEntity.ProductsBean productsDatabean = result.getProducts().get(0);
                        LiveUtils.loadImageNoMemCache(productsDatabean.getUrl(), iv_mount);
                        if (TextUtils.equals(jifenshop, "1")) {
                            initJifen(result);
                            ll_money_jifen.setVisibility(View.VISIBLE);
                        } else {
                            List<MountShopEntity.ProductsBean.PricesBean> mountsCards = productsDatabean.getPrices();
                            // A null or empty price list shows the empty view and leaves mData as
                            // it was.
                            if (mountsCards == null || mountsCards.size() == 0) {
                                recycler_view.showEmpty();
                            } else {
                                // Clears mData before adding, so a repeated load replaces the rows
                                // instead of appending.
                                mData.clear();
                                mData.addAll(mountsCards);
                                mAdapter.notifyDataSetChanged();
                            }
                            // The money row is shown whether or not prices came back.
                            ll_money.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // Each initData call starts one shop request.
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the tag set in initView.
        AccountManager.getInstance().clearTag();
    }

    /**
     * app数据统计
     */
    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page that onResume starts, using the class's simple name as the page
        // name.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }
}

/*
 * Shows the guard purchase screen for one anchor. initData reads the room, anchor and source
 * extras and calls getData. On success, getData builds one tab title and one OpenGuardFragment per
 * product, binds them to the ViewPager and MagicIndicator, picks a starting tab, and shows that
 * tier's expiry line and badge. The buy button opens PayGuardMonthDialog for the product at the
 * current tab index. A PayResultEvent sets isPay and fetches again, so the next refresh shows a
 * success tip that MyHandler dismisses after DELAY_CANCEL, and GuardLayoutEvent toggles the bottom
 * bar and the pager's bottom margin.
 */
package com.mm.michat.zego.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.magicindicator.MagicIndicator;
import com.mm.framework.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.mm.framework.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.mm.framework.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.dialog.PayGuardMonthDialog;
import com.mm.michat.zego.fragment.OpenGuardFragment;
import com.mm.michat.zego.model.OpenGuardEntity;
import com.mm.michat.zego.utils.KKTimeUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiClient;
import com.mm.framework.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import unnamed.DensityUtil;
import unnamed.FragmentListPagerAdapter;
import unnamed.GuardLayoutEvent;
import unnamed.HttpCallback;
import com.mm.framework.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.mm.framework.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.mm.framework.magicindicator.ViewPagerHelper;
import unnamed.PayResultEvent;
import unnamed.StatusBarTool;
import unnamed.ToastUtils;

/*
守护界面
 */
public class OpenGuardActivity extends MichatBaseActivity {
    @BindView(R.id.tv_gold_status)
    public TextView tv_gold_status;
    @BindView(R.id.tv_silver_status)
    public TextView tv_silver_status;
    @BindView(R.id.tv_bronze_status)
    public TextView tv_bronze_status;
    @BindView(R.id.iv_gold_guard)
    public ImageView iv_gold_guard;
    @BindView(R.id.iv_bronze_guard)
    public ImageView iv_bronze_guard;
    @BindView(R.id.iv_silver_guard)
    public ImageView iv_silver_guard;
    @BindView(R.id.magic_indicator)
    public MagicIndicator magic_indicator;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.layout_guard)
    public LinearLayout layout_guard;
    /**
     * Single MATCH_PARENT params object created in initView and reused for the pager; the
     * GuardLayoutEvent handler only switches its bottomMargin between bottomHeight and 0.
     */
    private LinearLayout.LayoutParams param;
    /**
     * Bottom margin in pixels, set in initView to 70dp and applied to the pager while the bottom
     * bar is shown.
     */
    private int bottomHeight = 0;
    /**
     * Products from the last successful response; the page position indexes into this list because
     * initOtherInfo adds exactly one tab per product in list order.
     */
    private List<OpenGuardEntity.DataBean.ProductGuardInfoBean> product_guard_info;
    /**
     * User's guard records from the last response, kept so that every page change can redraw the
     * expiry lines without another request.
     */
    private List<OpenGuardEntity.DataBean.UserGuardProductBean> user_guard_product;
    private CenterTipsDialog centerTipsDialog;
    private Unbinder unbinder;
    private MyHandler myHandler;
    /**
     * Milliseconds between showing the success tip and MyHandler dismissing it.
     */
    private long DELAY_CANCEL = 3000;
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private String room_id;
    private String anchor_id;
    private String anchor_head;
    private String source;
    /**
     * Selected page index, shared by the page listener, setDefaultItem, setGuardType and
     * showBuyGuardType; it starts at 0 and keeps its value across refreshes.
     */
    private int mCurrentSelect = 0;

    /**
     * Set when a PayResultEvent arrives; it is cleared in updateGuardTime only once a refresh
     * yields an expiry date and the success tip is shown.
     */
    private boolean isPay = false;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Formats expiry times as year/month/day for the three status lines.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);

    /**
     * 点击回调函数
     */

    @OnClick({R.id.rb_guard})
    public void onViewClicked(View view) {
        // Only the buy button is wired to this handler, and it opens the purchase dialog for the
        // current tab.
        switch (view.getId()) {
            case R.id.rb_guard:
                showBuyGuardType();
                break;
        }
    }

    /**
     * Called from MyHandler after the delay; a null field means no success tip has been created
     * yet, so there is nothing to dismiss.
     */
    private void cancelDialog() {
        if (centerTipsDialog != null) {
            centerTipsDialog.dismiss();
        }
    }

    private void initMagicIndicator() {
        // The adapter reads the fragments list, so initOtherInfo must fill it before this method
        // runs.
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // getData runs again after each payment, so the previous listener is removed before a new
        // one is added; otherwise each refresh would stack another listener.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Every scroll step posts type 0, which this activity receives in
                // onEventBus(GuardLayoutEvent), hiding the bottom bar and removing the pager's
                // bottom margin.
                EventBus.getDefault().post(new GuardLayoutEvent(0));
            }

            @Override
            public void onPageSelected(int position) {
                // A newly selected page redraws the tier badge and recomputes the status lines
                // from the stored user records.
                mCurrentSelect = position;
                setGuardType(position);
                initUserInfo(user_guard_product);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Tab count follows titleList, which holds one entry per product.
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(DensityUtil.dp2px(context, 48));
                indicator.setColors(Color.parseColor("#FF7A21"));
                indicator.setMode(2);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                titleView.setText(titleList.get(index));
                titleView.setTextSize(15);
                titleView.setNormalColor(getResources().getColor(R.color.white));
                titleView.setSelectedColor(Color.parseColor("#FF7A21"));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title only moves the pager; the pager listener then updates
                        // mCurrentSelect and the badge.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Binding forwards pager scroll and selection to the indicator, so the line under the
        // titles follows swipes.
        ViewPagerHelper.bind(magic_indicator, viewPager);
    }


    /**
     * Appends one title and one fragment per product in order, keeping titleList, fragments and
     * product_guard_info index-aligned; a null or empty list adds nothing and the pager gets no
     * pages.
     */
    private void initOtherInfo(List<OpenGuardEntity.DataBean.ProductGuardInfoBean> productGuardInfo) {
        if (productGuardInfo == null || productGuardInfo.size() == 0) {
            return;
        }
        for (OpenGuardEntity.DataBean.ProductGuardInfoBean bean : productGuardInfo) {
            titleList.add(bean.getName());
            fragments.add(OpenGuardFragment.newInstance(anchor_id, anchor_head, source, bean));
        }

    }


    /**
     * Both branches forward the list unchanged; with null, updateGuardTime leaves all three lines
     * at the not-a-guard text.
     */
    private void initUserInfo(List<OpenGuardEntity.DataBean.UserGuardProductBean> userGuardProduct) {
        if (userGuardProduct != null) {
            updateGuardTime(userGuardProduct);
        } else {
            updateGuardTime(null);
        }
    }

    /**
     * Picks the starting tab: with a room_id it looks for "黄金守护", without one for "青铜守护"; if the
     * title is absent, mCurrentSelect keeps its current value. Example: titles [青铜守护, 白银守护, 黄金守护]
     * with a room_id select index 2.
     */
    private void setDefaultItem() {
        if (!TextUtils.isEmpty(room_id)) {
            try {
                if (titleList != null && titleList.size() > 0) {
                    for (int i = 0; i < titleList.size(); i++) {
                        String title = titleList.get(i);
                        if (TextUtils.equals("黄金守护", title)) {
                            mCurrentSelect = i;
                            break;
                        }
                    }
                    if (mCurrentSelect > -1) {
                        viewPager.setCurrentItem(mCurrentSelect);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (titleList != null && titleList.size() > 0) {
                    for (int i = 0; i < titleList.size(); i++) {
                        String title = titleList.get(i);
                        if (TextUtils.equals("青铜守护", title)) {
                            mCurrentSelect = i;
                            break;
                        }
                    }
                    if (mCurrentSelect > -1) {
                        viewPager.setCurrentItem(mCurrentSelect);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps the title at position to a tier: 2 for "黄金守护", 1 for "白银守护", 0 for "青铜守护" or any other
     * title. Then only that tier's status text and badge are made opaque. Example: titles [青铜守护,
     * 白银守护, 黄金守护] at position 1 give type 1, showing the silver views.
     */
    private void setGuardType(int position) {
        int type = 0;
        if (titleList != null && titleList.size() > 0) {
            try {
                String title = titleList.get(position);
                if (TextUtils.equals("黄金守护", title)) {
                    type = 2;
                } else if (TextUtils.equals("白银守护", title)) {
                    type = 1;
                } else if (TextUtils.equals("青铜守护", title)) {
                    type = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Hiding uses alpha rather than visibility, so the hidden views still keep their layout
        // space.
        if (type == 2) {
            tv_bronze_status.setAlpha(0f);
            tv_silver_status.setAlpha(0f);
            tv_gold_status.setAlpha(1.0f);
            iv_bronze_guard.setAlpha(0f);
            iv_silver_guard.setAlpha(0f);
            iv_gold_guard.setAlpha(1.0f);
        } else if (type == 1) {
            tv_bronze_status.setAlpha(0f);
            tv_silver_status.setAlpha(1.0f);
            tv_gold_status.setAlpha(0f);
            iv_bronze_guard.setAlpha(0f);
            iv_silver_guard.setAlpha(1.0f);
            iv_gold_guard.setAlpha(0f);
        } else {
            tv_bronze_status.setAlpha(1.0f);
            tv_silver_status.setAlpha(0f);
            tv_gold_status.setAlpha(0f);
            iv_bronze_guard.setAlpha(1.0f);
            iv_silver_guard.setAlpha(0f);
            iv_gold_guard.setAlpha(0f);
        }
    }

    /**
     * Opens the purchase dialog for the product at mCurrentSelect. Nothing happens when no
     * products are loaded or the index is out of range, and a product with no prices shows an
     * error toast instead.
     */
    private void showBuyGuardType() {
        try {
            if (product_guard_info != null && product_guard_info.size() > 0) {
                if (mCurrentSelect > -1 && mCurrentSelect < product_guard_info.size()) {
                    OpenGuardEntity.DataBean.ProductGuardInfoBean bean = product_guard_info.get(mCurrentSelect);
                    if (bean == null || bean.getPrices() == null) {
                        ToastUtils.showToast(this, "数据错误");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("anchor_head", anchor_head);
                    bundle.putString("source", source);
                    // The selected product reaches PayGuardMonthDialog as a Parcelable argument
                    // together with the anchor avatar and source.
                    bundle.putParcelable("productGuardInfoBean", bean);
                    PayGuardMonthDialog payGuardMonthDialog = new PayGuardMonthDialog();
                    payGuardMonthDialog.setArguments(bundle);
                    payGuardMonthDialog.show(getSupportFragmentManager(), "PayGuardMonthDialog");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the success tip in toast style with the expiry text. It is added under the tag
     * guard_success and kept in centerTipsDialog so cancelDialog can dismiss it later.
     */
    private void showGuardSuccessDialog(String date) {
        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean(CenterTipsDialog.TOAST_STYLE, true);
            bundle.putString(CenterTipsDialog.CONTENT_KEY, "到期时间" + date);
            centerTipsDialog = new CenterTipsDialog();
            centerTipsDialog.setArguments(bundle);
            // commit throws if the activity state is already saved; the catch then skips the tip
            // instead of crashing.
            getSupportFragmentManager().beginTransaction().add(centerTipsDialog, "guard_success").commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets all three lines to the not-a-guard text, then writes an expiry for each record with a
     * usable validity, choosing the line by product id: "17" gold, "16" silver, "18" bronze. date
     * ends up holding the last formatted expiry, even one with an unmatched id.
     */
    private void updateGuardTime(List<OpenGuardEntity.DataBean.UserGuardProductBean> userGuardProduct) {
        String date = null;
        tv_gold_status.setText("您还不是黄金守护");
        tv_silver_status.setText("您还不是白银守护");
        tv_bronze_status.setText("您还不是青铜守护");
        if (userGuardProduct != null && userGuardProduct.size() > 0) {
            for (int i = 0; i < userGuardProduct.size(); i++) {
                OpenGuardEntity.DataBean.UserGuardProductBean userGuardProductBean = userGuardProduct.get(i);
                if (userGuardProductBean != null) {
                    String timestamp = userGuardProductBean.getValidity();
                    // Validity is in seconds and must be numeric, because parseLong is not guarded
                    // here. An empty or "0" value leaves the lines as they are.
                    if (!TextUtils.isEmpty(timestamp) && !TextUtils.equals("0", timestamp)) {
                        // Example: validity "86400" becomes 86400000 milliseconds before
                        // formatting.
                        String formatted = KKTimeUtils.millis2String(Long.parseLong(timestamp) * 1000,simpleDateFormat);
                        if (!TextUtils.isEmpty(formatted)) {
                            if (TextUtils.equals("17", userGuardProductBean.getProduct_id())) {
                                tv_gold_status.setText("到期时间" + formatted);
                            } else if (TextUtils.equals("18", userGuardProductBean.getProduct_id())) {
                                tv_bronze_status.setText("到期时间" + formatted);
                            } else if (TextUtils.equals("16", userGuardProductBean.getProduct_id())) {
                                tv_silver_status.setText("到期时间" + formatted);
                            }
                            date = formatted;
                        }
                    }
                }
            }

        }
        // The tip appears only after a payment and only when some expiry was found; clearing isPay
        // stops later page changes, which also reach this method, from showing it again.
        if (!TextUtils.isEmpty(date) && isPay) {
            showGuardSuccessDialog(date);
            cancelDialogAtTime();
            isPay = false;
        }
    }

    /**
     * 延时关闭守护成功提示框
     */
    public static class MyHandler extends Handler {
        private WeakReference<OpenGuardActivity> mWeakReference;

        @Override
        public void handleMessage(Message paramMessage) {
            super.handleMessage(paramMessage);
            switch (paramMessage.what) {
            }
            OpenGuardActivity activity = mWeakReference.get();
            if (activity != null) {
                activity.cancelDialog();
            }
        }

        private MyHandler(WeakReference<OpenGuardActivity> mWeakReference) {
            this.mWeakReference = mWeakReference;
        }
    }

    /**
     * Schedules the dismissal on myHandler, which is created in onCreate, DELAY_CANCEL
     * milliseconds from now.
     */
    public void cancelDialogAtTime() {
        myHandler.sendEmptyMessageDelayed(0, DELAY_CANCEL);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so events stop reaching this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            // Clears the bound view fields and the buy-button click listener.
            unbinder.unbind();
        }

    }

    /**
     * Requests guard info for the anchor and the current user. On success it replaces both lists
     * and rebuilds the status lines and tabs in a fixed order; a null response, null data or a
     * failure leaves the screen unchanged.
     */
    public void getData() {
        ApiClient.getInstance().getOpenGuardInfo(anchor_id, UserSession.getInstance().getUserid(), source, new HttpCallback<OpenGuardEntity>() {
            @Override
            public void onSuccess(OpenGuardEntity res) {
                if (res == null) {
                    return;
                }
                OpenGuardEntity.DataBean data = res.getData();
                if (data == null) {
                    return;
                }

                // Clearing first keeps a refresh after payment from appending duplicate tabs and
                // fragments.
                fragments.clear();
                titleList.clear();
                product_guard_info = data.getProduct_guard_info();
                user_guard_product = data.getUser_guard_product();
                // Status lines are written before the tabs exist; the setGuardType call below then
                // shows the tier of the chosen tab.
                initUserInfo(user_guard_product);
                initOtherInfo(product_guard_info);
                initMagicIndicator();
                // setDefaultItem may move the pager, and the pager's listener then sets the badge.
                // The explicit setGuardType call also covers the case where the chosen page is
                // already current, because then no selection callback fires.
                setDefaultItem();
                setGuardType(mCurrentSelect);
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_open_guard;
    }

    @Override
    public void initTopTitleBar() {
    }

    @Override
    public void initData() {
        // Extras may be missing; without a room_id, setDefaultItem later picks the bronze tab.
        Intent intent = getIntent();
        if (intent != null) {
            room_id = intent.getStringExtra("room_id");
            anchor_id = intent.getStringExtra("anchor_id");
            anchor_head = intent.getStringExtra("anchor_head");
            source = intent.getStringExtra("source");
        }

        getData();
    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.color.white);
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setCenterText("购买守护", R.color.TextColorPrimary3);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        // The params object is created once here and reused by the GuardLayoutEvent handler.
        param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        // 70dp converted to pixels, used as the pager's bottom margin while the bar is visible.
        bottomHeight=DensityUtil.dp2px(this,70);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills the public view fields; onDestroy releases them through unbinder.
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The handler gets only a weak reference to this activity, so delayed dismissals do not
        // hold it.
        myHandler = new MyHandler(new WeakReference<>(this));
        StatusBarTool.setStatusBarMode(this, true);
    }

    /**
     * Runs on the main thread after a payment. On API 18 and above it ignores events once the
     * activity is finishing or destroyed; otherwise it marks isPay and fetches again so the new
     * expiry and the success tip appear.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(PayResultEvent event) {
        if (Build.VERSION.SDK_INT >= 18) {
            if (this.isFinishing() || this.isDestroyed()) {
                return;
            }
        }
        if (event == null) {
            return;
        }
        isPay = true;
        getData();
    }

    /**
     * Type 1 shows the bottom bar and reserves bottomHeight below the pager; any other type hides
     * the bar and removes the margin. Example: the type 0 event posted while scrolling hides the
     * bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(GuardLayoutEvent event) {
        if (Build.VERSION.SDK_INT >= 18) {
            if (this.isFinishing() || this.isDestroyed()) {
                return;
            }
        }
        if (event == null) {
            return;
        }

        if(event.type==1){
            if(layout_guard.getVisibility()!=View.VISIBLE){
                layout_guard.setVisibility(View.VISIBLE);
            }
            if(param!=null&&viewPager!=null){
                param.bottomMargin=bottomHeight;
                // Setting the params again makes the pager apply the changed margin.
                viewPager.setLayoutParams(param);
            }
        }else{
            if(layout_guard.getVisibility()!=View.GONE){
                layout_guard.setVisibility(View.GONE);
            }
            if(param!=null&&viewPager!=null){
                param.bottomMargin=0;
                viewPager.setLayoutParams(param);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());   //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, so each visible span is reported under the same
        // class name.
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }
}

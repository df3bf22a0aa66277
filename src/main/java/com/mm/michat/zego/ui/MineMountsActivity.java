/*
 * Shows the user's own mounts in a vertical list and lets them wear or take off, delete, or buy
 * each one. initView builds the adapter over the shared mData list in initRecycle, then calls
 * getData. getData's callback does nothing while mAdapter is null, so that order matters. getData
 * flattens three server lists into AllMineMountsEntity rows: guard mounts first, then level
 * mounts, then product mounts. The wear and delete callbacks change mData by row position and then
 * notify the adapter. An empty result shows a custom empty view whose text opens the mount shop.
 */
package com.mm.michat.zego.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.model.AllMineMountsEntity;
import com.mm.michat.zego.model.MineMountsEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionResult;
import unnamed.ApiClient;
import unnamed.HttpCallback;
import unnamed.LiveUtils;
import unnamed.MineMountsAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import unnamed.StatusBarTool;
import unnamed.ToastUtils;

public class MineMountsActivity extends MichatBaseActivity {
    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    /**
     * Backing list for the list view; the adapter is built over this same list, and every change
     * to it below is followed by a notify call on mAdapter.
     */
    private List<AllMineMountsEntity> mData = new ArrayList<>();
    private MineMountsAdapter mAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mine_mounts;
    }

    @Override
    public void initTopTitleBar() {

    }

    /**
     * Sends the delete request for one mount. A response code of 0 removes the row at the position
     * captured when the item was tapped, then redraws the whole list. Any other code shows the
     * server's message, and a failed request shows nothing.
     */
    private void deleteMount(final int position, String id, String type) {
        ApiClient.getInstance().deleteMount(id, type, new HttpCallback<ActionResult>() {

            @Override
            public void onSuccess(ActionResult data) {
                if (data.getCode() == 0) {
                    ToastUtils.show("删除成功");
                    mData.remove(position);
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(data.getMessage());
                }
            }

            @Override
            public void onFail(int errno, String message) {
            }
        });
    }

    /**
     * Sets up the list view, the empty view and the row child-click handling; it must run before
     * getData because the fetch callback needs mAdapter.
     */
    private void initRecycle() {
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new MineMountsAdapter(R.layout.item_mine_mounts, mData);
        View emptyView = recycler_view.getEmptyView();
        ImageView iv_empty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        // Hides the empty-state image so the empty view shows only the two-line coloured text.
        iv_empty.setVisibility(View.GONE);
        TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        // The first line is 11 characters and the newline makes 12, so the second line occupies
        // 12..17. The span 14..17 colours "去购买", as in FragmentKnapsackMount. Changing either text
        // means moving these offsets.
        SpannableString spannableString = new SpannableString("你还没有自己的专属座驾" + "\n" + "赶紧去购买吧");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#D30F0D")), 14, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_empty.setText(spannableString);
        // Tapping the empty-state text sends the user to the mount shop.
        tv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveUtils.openMountsShop(MineMountsActivity.this);
            }
        });
        // getData later switches this view between the progress, list and empty states.
        recycler_view.setAdapterWithProgress(mAdapter);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Each branch reads the row from mData at the tapped position, so mData and the
                // adapter must stay in step.
                final AllMineMountsEntity allMineMountsEntity = mData.get(position);
                switch (view.getId()) {
                    case R.id.ll_wear:
                        // Toggles the wear flag. Example: is_wear "0" sends status "1" (wear); "1"
                        // or any other value sends "0" (take off).
                        String status = "0".equals(allMineMountsEntity.getIs_wear()) ? "1" : "0";
                        wearMount(position, allMineMountsEntity.getMount_id(), status, allMineMountsEntity.getMount_type());
                        break;
                    case R.id.rb_delete:
                        // Deletion runs only after the user confirms in the dialog; the position
                        // and entity used are the ones captured at tap time.
                        showTipsDialog("温馨提示", "确认删除该坐骑?", true, "确认", new CenterTipsDialog.OnClickListener() {
                            @Override
                            public void onSure() {
                                deleteMount(position, allMineMountsEntity.getMount_id(), allMineMountsEntity.getMount_type());
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        break;
                    case R.id.rb_buy:
                        // getData sets anchor_id only on guard rows (to "guard"). Those rows open
                        // OpenGuardActivity with the anchor head image. Other rows go to the
                        // product purchase flow by product_id.
                        String anchor_id = allMineMountsEntity.getAnchor_id();
                        if (!TextUtils.isEmpty(anchor_id)) {
                            Intent intent = new Intent(MineMountsActivity.this, OpenGuardActivity.class);
                            intent.putExtra("anchor_id", anchor_id);
                            intent.putExtra("anchor_head", allMineMountsEntity.getAnchor_head());
                            startActivity(intent);
                        } else {
                            LiveUtils.openBuyMountsProduct(MineMountsActivity.this, allMineMountsEntity.getProduct_id(), "");
                        }
                        break;
                }
            }
        });
    }

    /**
     * Sends the wear or take-off request. On code 0 it stores the new status on the tapped row and
     * redraws that row. Any other code shows the server message; a failed request does nothing.
     */
    private void wearMount(final int position, String id, final String status, String type) {
        ApiClient.getInstance().wearMount(id, status, type, new HttpCallback<ActionResult>() {

            @Override
            public void onSuccess(ActionResult data) {
                if (data.getCode() == 0) {
                    ToastUtils.show("0".equals(status) ? "取消成功" : "佩戴成功");
                    AllMineMountsEntity allMineMountsEntity = mData.get(position);
                    allMineMountsEntity.setIs_wear(status);
                    mAdapter.notifyItemChanged(position);
                    // If the adapter reports another selected row (-1 means none) and the tapped
                    // row has no anchor_id, that other row is marked "0" and redrawn. Example:
                    // wearing row 3 while row 1 is selected clears row 1. Guard rows skip this
                    // step.
                    int selectedPosition = mAdapter.getSelectedPosition();
                    if (selectedPosition != -1 && selectedPosition != position) {
                        if (TextUtils.isEmpty(allMineMountsEntity.getAnchor_id())) {
                            mData.get(selectedPosition).setIs_wear("0");
                            mAdapter.notifyItemChanged(selectedPosition);
                        }
                    }
                } else {
                    ToastUtils.show(data.getMessage());
                }
            }

            @Override
            public void onFail(int errno, String message) {
            }
        });
    }

    /**
     * Configures the white title bar with a back arrow and wires its callbacks to this activity,
     * then builds the list before starting the first fetch.
     */
    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setCenterText("我的坐骑", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.icon_back_black);
        titleBar.setTitleBarCall(this);

        initRecycle();
        getData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Switches the status bar to light mode.
        StatusBarTool.setStatusBarLightMode(this, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page that onResume started; both use the class simple name as the
        // page name.
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    /**
     * Shows the progress state, then requests all owned mounts and rebuilds mData from the reply.
     */
    public void getData() {
        recycler_view.showProgress();
        ApiClient.getInstance().getMineMounts(new HttpCallback<MineMountsEntity>() {
            @Override
            public void onSuccess(MineMountsEntity data) {
                // The progress state is left before any other check, so a null reply still ends on
                // the list view.
                recycler_view.showRecycler();
                if (data == null || mAdapter == null) return;
                // Clearing first makes each fetch replace the list instead of appending to it.
                mData.clear();
                List<MineMountsEntity.GuardMountsBean> guard_mounts = data.getGuard_mounts();
                List<MineMountsEntity.LevelMountsBean> level_mounts = data.getLevel_mounts();
                List<MineMountsEntity.ProductsBean> products = data.getProducts();
                // Each of the three source lists is skipped when null or empty. Guard rows also
                // carry the "guard" anchor id, the user number, the anchor head image and the
                // renew-button flag.
                if (!(guard_mounts == null || guard_mounts.size() == 0)) {
                    for (MineMountsEntity.GuardMountsBean guardMountsBean : guard_mounts) {
                        AllMineMountsEntity allMineMountsEntity = new AllMineMountsEntity();
                        allMineMountsEntity.setProduct_id(guardMountsBean.getProduct_id());
                        allMineMountsEntity.setMount_id(guardMountsBean.getId());
                        allMineMountsEntity.setMount_type(guardMountsBean.getType());
                        allMineMountsEntity.setMount_img(guardMountsBean.getLogo_url());
                        allMineMountsEntity.setMount_name(guardMountsBean.getName());
                        allMineMountsEntity.setMount_time(guardMountsBean.getValidity_day());
                        // The server status becomes is_wear, the "0"/"1" flag that the wear button
                        // toggles.
                        allMineMountsEntity.setIs_wear(guardMountsBean.getStatus());
                        allMineMountsEntity.setAnchor_id("guard");
                        allMineMountsEntity.setUser_num(guardMountsBean.getUser_num());
                        allMineMountsEntity.setAnchor_head(guardMountsBean.getHeadpho());
                        allMineMountsEntity.setRenew_button(guardMountsBean.getRenew_button());
                        mData.add(allMineMountsEntity);
                    }
                }
                if (!(level_mounts == null || level_mounts.size() == 0)) {
                    for (MineMountsEntity.LevelMountsBean levelMountsBean : level_mounts) {
                        AllMineMountsEntity allMineMountsEntity = new AllMineMountsEntity();
                        allMineMountsEntity.setProduct_id(levelMountsBean.getProduct_id());
                        allMineMountsEntity.setMount_id(levelMountsBean.getId());
                        allMineMountsEntity.setMount_type(levelMountsBean.getType());
                        allMineMountsEntity.setMount_img(levelMountsBean.getLogo_url());
                        allMineMountsEntity.setMount_name(levelMountsBean.getName());
                        allMineMountsEntity.setMount_time(levelMountsBean.getValidity_day());
                        allMineMountsEntity.setIs_wear(levelMountsBean.getStatus());
                        allMineMountsEntity.setRenew_button(levelMountsBean.getRenew_button());
                        mData.add(allMineMountsEntity);
                    }
                }
                if (!(products == null || products.size() == 0)) {
                    for (MineMountsEntity.ProductsBean productsBean : products) {
                        AllMineMountsEntity allMineMountsEntity = new AllMineMountsEntity();
                        allMineMountsEntity.setProduct_id(productsBean.getProduct_id());
                        allMineMountsEntity.setMount_id(productsBean.getId());
                        allMineMountsEntity.setMount_type(productsBean.getType());
                        allMineMountsEntity.setMount_img(productsBean.getLogo_url());
                        allMineMountsEntity.setMount_name(productsBean.getName());
                        allMineMountsEntity.setMount_time(productsBean.getValidity_day());
                        allMineMountsEntity.setIs_wear(productsBean.getStatus());
                        allMineMountsEntity.setRenew_button(productsBean.getRenew_button());
                        mData.add(allMineMountsEntity);
                    }
                }
                // When at least one row was built the adapter is refreshed; otherwise the empty
                // view with the shop link is shown.
                if (mData.size() != 0) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    recycler_view.showEmpty();
                }
            }

            @Override
            public void onFail(int errno, String message) {
                // A failed fetch only hides the progress state; no error view or message is shown.
                recycler_view.showRecycler();
            }
        });
    }
}

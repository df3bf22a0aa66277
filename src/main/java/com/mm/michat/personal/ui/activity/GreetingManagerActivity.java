/*
 * Lets the user tick greetings and delete them. initView fills the adapter straight from
 * GreetingActivity.greetList, and each row's checkbox writes its state into its own GreetInfoBean.
 * The right title-bar action runs showDeleteConfirm, which counts the ticked rows into
 * checkedCount and then opens a confirm dialog that calls deleteSelected. deleteSelected sends the
 * ticked ids to GreetApi with operation "delete". On success it removes the ticked beans from the
 * shared static list in place, rebuilds the adapter from that list and refreshes the total.
 * Because the list is edited rather than replaced, GreetingActivity shows the shorter list when it
 * resumes.
 */
package com.mm.michat.personal.ui.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.personal.entity.GreetInfoBean;

import java.util.Iterator;
import java.util.List;

import unnamed.BaseViewHolder2;
import unnamed.ConfirmDialog;
import unnamed.DensityUtil;
import unnamed.DividerDecoration;
import unnamed.GreetApi;
import unnamed.HttpCallback;
import unnamed.LoadingDialogUtil;
import unnamed.RecyclerAdapter;
import unnamed.ToastUtils;

public class GreetingManagerActivity extends MichatBaseActivity {


    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;

    @BindView(R.id.txt_greet_total)
    public TextView txtGreetTotal;


    public String logTag = GreetingManagerActivity.class.getSimpleName();
    public int screenWidth;
    private RecyclerAdapter<GreetInfoBean> adapter;
    public View errorView;
    public RoundButton reloadButton;
    public View emptyView;
    public ImageView emptyImage;
    public TextView emptyText;
    /**
     * Number of ticked rows, counted by showDeleteConfirm. deleteSelected sizes its id array with
     * it, so it must be set, and the ticks left unchanged, between those two calls.
     */
    public int checkedCount = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.greet_manager;
    }

    @Override
    public void initView() {

        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("设置打招呼语", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        // The right-hand text labels the action handled by right_1_click.
        titleBar.setRightText("删除", R.color.TitleBarTextColorPrimary);

        screenWidth = DensityUtil.getScreenWidth(this);

        adapter = new RecyclerAdapter<GreetInfoBean>(this) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {

                return new GreetManagerHolder(parent);
            }
        };

        // A click on the error item resumes load-more.
        adapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {
            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorShow() {
            }
        });

        //自定义错误视图
        errorView = recyclerView.getErrorView();
        reloadButton = errorView.findViewById(R.id.rb_reloading);

        emptyView = recyclerView.getEmptyView();

        emptyImage = emptyView.findViewById(R.id.iv_empty);
        emptyText = emptyView.findViewById(R.id.tv_empty);

        emptyImage.setImageResource(R.mipmap.recycleview_followenpty);
        emptyText.setText("暂无添加新的招呼语~");

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        recyclerView.setAdapterWithProgress(adapter);
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Thin #e5e5e5 divider. The first two sizes are converted from dp to pixels, while the
        // last argument, 10, is passed unconverted.
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DensityUtil.dip2px(this, 0.3f),DensityUtil.dip2px(this, 20), 10);//color e5e5e5
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);


        // This listener only logs scroll-state changes.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Log.e(logTag, "SCROLL_STATE_IDLE");
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Log.e(logTag, "SCROLL_STATE_TOUCH_SCROLL");
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Log.e(logTag, "SCROLL_STATE_FLING");
                        break;

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

        });

        recyclerView.setRefreshing(false);
        // Nothing is fetched here; the rows come from the list GreetingActivity last loaded. An
        // empty or null list stops load-more and shows the adapter's error item instead.
        List<GreetInfoBean> greetInfoBeanList = GreetingActivity.greetList;

        if (null!= greetInfoBeanList && greetInfoBeanList.size() >0){
            // Deletion later reads the tick flags from greetList, so the adapter rows and
            // greetList must hold the same bean objects.
            adapter.addAll(GreetingActivity.greetList);
        }else {
            adapter.stopMore();
            adapter.setError(R.layout.view_adaptererror);
            adapter.notifyDataSetChanged();
        }

        // Sets the count label from the shared list.
        updateTotal();
    }


    @Override
    public void initTopTitleBar() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Row holding a greeting text and a tick box, inflated from item_greet_manager_info.
     */
    public class GreetManagerHolder extends BaseViewHolder2<GreetInfoBean> {
        @BindView(R.id.txt_greet)
        public TextView txtGreet;
        @BindView(R.id.cb_hint)
        public CheckBox cbHint;


        public GreetManagerHolder(ViewGroup parent) {
            super(parent, R.layout.item_greet_manager_info);
            txtGreet = (TextView) $(R.id.txt_greet);
            cbHint = (CheckBox) $(R.id.cb_hint);

        }

        @Override
        public void setData(GreetInfoBean bean) {

            try {

                txtGreet.setText(bean.getMessage());
                // Detaching the old listener first stops setChecked on a reused row from writing
                // this tick state into the bean the row showed before.
                cbHint.setOnCheckedChangeListener(null);
                if (bean.isCheck()) {
                    cbHint.setChecked(true);
                } else {
                    cbHint.setChecked(false);
                }
                // The new listener captures this row's bean, so a tick is stored in the data and
                // survives scrolling and rebinding.
                cbHint.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        Log.i(logTag, "isChecked = " + isChecked + " id=" + bean.getId());
                        bean.setCheck(isChecked);

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    @Override
    public void right_1_click() {
        //删除
        String deleteStr = "确认删除?";
        // showDeleteConfirm stops with a toast when nothing is ticked.
        showDeleteConfirm(deleteStr);
    }


    /**
     * Removes every ticked bean from GreetingActivity.greetList through the iterator. Iterator
     * removal avoids the ConcurrentModificationException that removing inside a for-each loop
     * would raise. Exceptions are printed, and the method returns true whenever it completes.
     */
    public synchronized boolean deleteCheckedItems() {

        try {
            List<GreetInfoBean> tmpList = GreetingActivity.greetList;
            for (Iterator<GreetInfoBean> iter = tmpList.iterator(); iter.hasNext(); ) {
                GreetInfoBean fav = iter.next();
                if (fav.isCheck()) {
                    iter.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }


    public void deleteSelected() {

        // For example, with rows [a, b, c] and a and c ticked, checkedCount is 2, index runs -1 →
        // 0 → 1, and ids becomes [a.id, c.id].
        int[] ids = new int[checkedCount];
        int index = -1;
        for (int i = 0; i < adapter.getAllData().size(); i++) {
            if (adapter.getAllData().get(i).isCheck()) {
                ids[++index] = adapter.getAllData().get(i).getId();
            }
        }

        // The loading dialog is hidden in both callbacks.
        LoadingDialogUtil.showLoading(this, "卖力加载中...");
        GreetApi greetApi = new GreetApi();
        greetApi.operateGreeting("delete", "", ids, new HttpCallback<List<GreetInfoBean>>() {
            @Override
            public void onSuccess(List<GreetInfoBean> data) {

                // The response body is ignored. The local list is pruned by its tick flags, then
                // the adapter is rebuilt and the total refreshed before the loading dialog closes
                // and the success toast shows.
                deleteCheckedItems();
                adapter.clear();
                adapter.addAll(GreetingActivity.greetList);
                adapter.notifyDataSetChanged();
                updateTotal();
                LoadingDialogUtil.hideLoading();
                ToastUtils.showToast("成功删除");
            }

            @Override
            public void onFail(int errno, String errmsg) {
                // On failure nothing is removed and the ticks remain, so the user can try again;
                // the server message is shown as a toast.
                LoadingDialogUtil.hideLoading();
                ToastUtils.showToast(errmsg);
            }

        });

    }


    /**
     * For example, a 4-item greetList shows "共4条", an empty list hides the label, and a null list
     * leaves the label as it is.
     */
    public void updateTotal() {

        if (GreetingActivity.greetList != null){
            if (GreetingActivity.greetList.size() > 0) {
                txtGreetTotal.setVisibility(View.VISIBLE);
                txtGreetTotal.setText("共" + GreetingActivity.greetList.size() + "条");
            } else {
                txtGreetTotal.setVisibility(View.GONE);

            }
        }

    }

    public void showDeleteConfirm(String dialogMessage) {

        // Ticks are recounted on every press; when none are found, the toast "请选择删除项" is shown and
        // no dialog opens.
        checkedCount = countChecked();
        if (checkedCount <= 0) {
            ToastUtils.showToast("请选择删除项");
            return;
        }

        new ConfirmDialog(this, R.style.CustomDialog, dialogMessage, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {

                // Both buttons dismiss the dialog, and only confirm starts the delete request.
                if (confirm) {
                    dialog.dismiss();
                    deleteSelected();
                } else {
                    dialog.dismiss();
                }

            }
        }).setCancelText("取消")
                .setConfirmText("确认")
                .setCancelTextColor("#9a9a9a")
                .setConfirmTextColor("#9a9a9a")
                .show();

    }

    /**
     * Linear scan over the adapter rows that counts the beans whose check flag is set.
     */
    public int countChecked() {
        int count = 0;
        for (int i = 0; i < adapter.getAllData().size(); i++) {
            if (adapter.getAllData().get(i).isCheck()) {
                ++count;
            }
        }
        return count;
    }


    @Override
    public void getIntentData() {

    }
}

/*
 * Lists the accounts stored on the device, lets the user switch to one of them, and in edit mode
 * lets the user delete accounts other than the one in use. beforeCreate measures the status bar
 * height, and initView uses it to size a spacer under the translucent bar, then sets up the list,
 * its click handler and the first load. reloadAccounts reloads the list from AccountUtils and
 * rebinds every row; each AccountListViewHolder reads the shared editMode flag and
 * AccountUtils.currentUserId to decide which row gets the selection mark and whether a delete
 * button shows. A switch goes through confirmSwitchAccount, then switchAccount, which stores the
 * chosen user as active and restarts the app.
 */
package com.mm.michat.personal.ui.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.AccountListBean;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;

import java.util.ArrayList;

import unnamed.LoadingDialogUtil;
import unnamed.AlertDialogBuilder;
import unnamed.DeepLinkRouter;
import unnamed.LiveUtils;
import unnamed.SwitchAccountCallback;
import unnamed.BaseViewHolder2;
import unnamed.AccountDatabase;
import unnamed.StatusBarTool;
import unnamed.RecyclerAdapter;
import unnamed.DividerDecoration;
import unnamed.DensityUtil;
import unnamed.AccountUtils;
import unnamed.StringUtils2;
import unnamed.ConfirmDialog;
import unnamed.Logger2;
import unnamed.AppUtils;
import unnamed.ToastUtils;

/**
 * 账号列表
 */
public class AccountListActivity extends MichatBaseActivity {

    public View emptyView;
    public ImageView emptyImage;
    public TextView emptyText;
    /**
     * Runtime simple class name, used as the Log.i tag in the holder's setData.
     */
    public String logTag = getClass().getSimpleName();
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.tv_editmode)
    public TextView tvEditmode;
    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    @BindView(R.id.rl_findaccount)
    public RelativeLayout rlFindaccount;

    /**
     * Replaced wholesale on each reloadAccounts call and copied into the adapter, not edited in
     * place.
     */
    public ArrayList<AccountListBean> accounts = new ArrayList<>();
    private RecyclerAdapter<AccountListBean> adapter;
    /**
     * 对于不同手机状态栏的高度是不一样的，要用一个变量接收
     */
    private int statusBarHeight = 0;
    /**
     * Read by every row in setData; any change must be followed by reloadAccounts so visible rows
     * rebind with the new mode.
     */
    private boolean editMode = false;

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // With a translucent status bar the content draws under the bar, which is why initView
        // later reserves statusBarHeight pixels with ivStatusbg.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        try {
            //获取status_bar_height资源的ID
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the resource is missing; the height then stays 0 and
            // the check below falls back to 20 dp.
            if (resourceId > 0) {
                //根据资源ID获取响应的尺寸值
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            if (statusBarHeight <= 0) {
                // The same 20 dp fallback is used when the lookup throws, so statusBarHeight is
                // always set before initView.
                statusBarHeight = DensityUtil.dipToPx(MiChatApplication.getContext(), 20);
            }
        } catch (Exception e) {
            Logger2.logException(e.getMessage());
            statusBarHeight = DensityUtil.dipToPx(MiChatApplication.getContext(), 20);
        }
    }

    @Override
    public void getIntentData() {
        super.getIntentData();

    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_account_list;
    }

    @Override
    public void initView() {
        StatusBarTool.setLightStatusBar(this, true);
        // The spacer is exactly one status bar tall, filling the area that the translucent flag
        // leaves under the bar.
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(layoutparams);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
        setImmersive(getResources().getColor(R.color.transparent0), false);
        LinearLayoutManagerWrapper wrappermanager = new LinearLayoutManagerWrapper(this);
        recyclerView.setLayoutManager(wrappermanager);
        //下拉颜色
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        //加载空布局图片提示
        emptyView = recyclerView.getEmptyView();
        emptyImage = emptyView.findViewById(R.id.iv_empty);
        emptyImage.setImageResource(R.mipmap.recycleview_messageenpty);
        emptyText = emptyView.findViewById(R.id.tv_empty);
        emptyText.setText("出现点小状况~~~");
        emptyText.setGravity(Gravity.CENTER);
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DensityUtil.dpToPx(this, 0.3f), DensityUtil.dpToPx(this, 20), 10);
        itemDecoration.setDrawHeader(true);
        itemDecoration.setDrawFooter(false);
        recyclerView.addItemDecoration(itemDecoration);//添加分割线
        //设置adapter
        adapter = new RecyclerAdapter<AccountListBean>(this) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                // Every row uses the same holder and layout, whatever the view type.
                return new AccountListViewHolder(parent);
            }
        };
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A blank current user id aborts with an error toast; tapping the row of the
                // account already in use does nothing; any other row asks for confirmation before
                // switching.
                if (!StringUtils2.isBlank(AccountUtils.currentUserId)) {
                    if (!AccountUtils.currentUserId.equals(adapter.getItem(position).getUserid())) {
                        confirmSwitchAccount(adapter.getItem(position).getUserid());
                    }
                } else {
                    ToastUtils.showErrorToast("账号切换异常，建议检查网络或者重启APP");
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // With no item animator, the full refresh after reloadAccounts redraws rows without change
        // animations.
        recyclerView.setItemAnimator(null);
        // Runs after the adapter is assigned, so the adapter null check in reloadAccounts passes
        // on this first load.
        reloadAccounts();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_editmode, R.id.iv_topback, R.id.rl_findaccount})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_editmode:
                // Both branches flip editMode and the label, then reload the list so every row
                // rebinds under the new mode.
                if (editMode) {
                    editMode = false;
                    tvEditmode.setText("编辑");
                    //刷新页面
                    reloadAccounts();
                } else {
                    editMode = true;
                    tvEditmode.setText("完成");
                    //编辑模式
                    reloadAccounts();
                }

                break;
            case R.id.iv_topback:
                finish();
                break;
            case R.id.rl_findaccount:
                DeepLinkRouter.openUrl("in://findaccount", AccountListActivity.this);
                break;
            default:
                break;
        }
    }

    /**
     * 加载数据
     */
    public void reloadAccounts() {
        // Any exception from the account lookup is printed and leaves the adapter showing the rows
        // it already had.
        try {
            accounts = AccountUtils.getInstance().getAccountList(this);
            if (adapter != null) {
                adapter.clear();
                adapter.addAll(accounts);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void switchAccount(final String userId) {
        // The loading dialog is hidden only on failure; on success the app restarts instead.
        LoadingDialogUtil.showLoading(AccountListActivity.this, "账号切换中....");
        AccountUtils.getInstance().checkNetwork(this, new SwitchAccountCallback() {
            @Override
            public void onFailed(final int code, final String error) {
                LoadingDialogUtil.hideLoading();
                // Code -1 gets a generic retry message; any other code shows the error text from
                // the callback.
                if (code ==-1) {
                    ToastUtils.showToastMessage("网络连接失败，请重试");
                } else {
                    ToastUtils.showToastMessage(error);
                }
            }

            @Override
            public void onSuccess() {
                // The chosen id is stored as the active user before the restart.
                AccountUtils.getInstance().setActiveUserId(AccountListActivity.this, userId);
                AppUtils.restartApp(AccountListActivity.this);
            }
        });
    }

    public void confirmSwitchAccount(final String userId) {
        try {
            // Both buttons dismiss the dialog, and only confirm goes on to switchAccount.
            new ConfirmDialog(this, R.style.CustomDialog, "是否确认切换到此账号?", new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();
                        switchAccount(userId);
                    } else {
                        dialog.dismiss();
                    }
                }
            }).setCancelText("取消").setConfirmText("确认")
                    .setCancelTextColor("#9a9a9a").setConfirmTextColor("#ffce21")
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 账号ViewHolder
     */
    public class AccountListViewHolder extends BaseViewHolder2<AccountListBean> {
        @BindView(R.id.img_headpho)
        public CircleImageView imgHeadpho = (CircleImageView) $(R.id.img_headpho);
        @BindView(R.id.img_select)
        public ImageView imgSelect = (ImageView) $(R.id.img_select);
        @BindView(R.id.txt_nickname)
        public TextView txtNickname = (TextView) $(R.id.txt_nickname);
        @BindView(R.id.txt_userId)
        public TextView txtUserId = (TextView) $(R.id.txt_userId);
        @BindView(R.id.tv_deleteaccount)
        public TextView tvDeleteaccount = (TextView) $(R.id.tv_deleteaccount);

        public AccountListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_account_list);
        }

        @Override
        public void setData(final AccountListBean data) {
            // A null item leaves the row as it was last bound.
            if (data == null) {
                return;
            }
            try {
                LiveUtils.loadCachedOrUrl(data.getHeadphp(), imgHeadpho);
                if (!StringUtils2.isBlank(data.getNickname())) {
                    txtNickname.setText(data.getNickname());
                }
                // The label prefers the user number and uses the user id only when the number is
                // blank; for example a blank number and user id 123 show "ID:123".
                if (StringUtils2.isBlank(data.getUsernum())) {
                    if (!StringUtils2.isBlank(data.getUserid())) {
                        txtUserId.setText("ID:" + data.getUserid());
                    }
                } else {
                    txtUserId.setText("ID:" + data.getUsernum());
                }

                // The selected row follows a fixed priority: currentUserId when it is set, else
                // the stored active user id, else the row whose index is "0". In edit mode every
                // unselected row shows a delete button and the selected one hides it.
                if (editMode) {
                    String activeUserId = AccountUtils.getInstance().getActiveUserId(AccountListActivity.this);
                    if (StringUtils2.isBlank(AccountUtils.currentUserId)) {
                        if (StringUtils2.isBlank(activeUserId)) {
                            if (data.getIndex().equals("0")) {
                                imgSelect.setVisibility(View.VISIBLE);
                                tvDeleteaccount.setVisibility(View.GONE);
                            } else {
                                imgSelect.setVisibility(View.GONE);
                                tvDeleteaccount.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (data.getUserid().equals(activeUserId)) {
                                imgSelect.setVisibility(View.VISIBLE);
                                tvDeleteaccount.setVisibility(View.GONE);
                            } else {
                                imgSelect.setVisibility(View.GONE);
                                tvDeleteaccount.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (data.getUserid().equals(AccountUtils.currentUserId)) {
                            imgSelect.setVisibility(View.VISIBLE);
                            tvDeleteaccount.setVisibility(View.GONE);
                        } else {
                            imgSelect.setVisibility(View.GONE);
                            tvDeleteaccount.setVisibility(View.VISIBLE);
                        }
                    }

                    // The listener captures this row's data, so a confirmed delete acts on the
                    // account the row was last bound to.
                    tvDeleteaccount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final AlertDialogBuilder dialog = new AlertDialogBuilder
                                    (AccountListViewHolder.this.getContext()).build();
                            dialog.setMessage("删除后无法恢复聊天信息，确认是否删除该账号？ ");
                            dialog.setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    String tempAcId = data.getUserid();
                                    // Blank ids are ignored, and the account currently in use is
                                    // refused with a toast before any database call.
                                    if (StringUtils2.isBlank(tempAcId)) {
                                        return;
                                    }
                                    if (tempAcId.equals(AccountUtils.currentUserId)) {
                                        ToastUtils.showToastMessage("无法删除正在使用的账号");
                                        return;
                                    }
                                    // "删除成功" appears only when the delete reports success, but the
                                    // list reloads either way so the rows match what is stored.
                                    if (AccountDatabase.getInstance().deleteAccount(tempAcId)) {
                                        ToastUtils.showToastMessage("删除成功");
                                    }
                                    reloadAccounts();
                                }
                            });
                            dialog.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setCancelable(false);
                            dialog.show();

                        }
                    });
                } else {
                    // Outside edit mode the delete button is hidden and its listener cleared, so a
                    // reused row cannot trigger a delete from normal mode.
                    tvDeleteaccount.setVisibility(View.GONE);
                    tvDeleteaccount.setOnClickListener(null);

                    String activeUserId = AccountUtils.getInstance().getActiveUserId(AccountListActivity.this);
                    Log.i(logTag, "activateUserId = " + activeUserId);
                    Log.i(logTag, "AccountUtils.currentUserdId = " + AccountUtils.currentUserId);
                    // Same priority as in edit mode, but only the selection mark is set.
                    if (StringUtils2.isBlank(AccountUtils.currentUserId)) {
                        if (StringUtils2.isBlank(activeUserId)) {
                            if (data.getIndex().equals("0")) {
                                imgSelect.setVisibility(View.VISIBLE);
                            } else {
                                imgSelect.setVisibility(View.GONE);
                            }
                        } else {
                            if (data.getUserid().equals(activeUserId)) {
                                imgSelect.setVisibility(View.VISIBLE);
                            } else {
                                imgSelect.setVisibility(View.GONE);
                            }
                        }

                    } else {
                        if (data.getUserid().equals(AccountUtils.currentUserId)) {
                            imgSelect.setVisibility(View.VISIBLE);
                        } else {
                            imgSelect.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

}

/*
 * Lets a streamer set the name on their fans medal: a non-scrolling 3-column grid shows six medal
 * previews, each carrying the current name. current_name starts as "小幸运" or the "fans_name" extra,
 * follows every edit, and is the value sent after the user confirms in a dialog. initMedalData
 * must run before initRecycle, which loads mData into the adapter. The text watcher then renames
 * the entities in mData and refreshes the grid. The button label depends on whether a name was
 * passed in.
 */
package com.mm.michat.zego.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.liveroom.adapters.FansMedalViewHolder;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.model.FansMedalEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionResult;
import unnamed.ApiClient;
import unnamed.BaseViewHolder2;
import unnamed.HttpCallback;
import unnamed.RecyclerAdapter;
import unnamed.StatusBarTool;
import unnamed.ToastUtils;

public class FansMedalActivity extends MichatBaseActivity {

    @BindView(R.id.et_fans_name)
    public EditText et_fans_name;
    @BindView(R.id.rb_sure)
    public RoundButton rb_sure;
    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;

    private RecyclerAdapter<FansMedalEntity> mAdapter;
    /**
     * Set in initView before initRecycle, because the adapter's view holders inflate through it.
     */
    private LayoutInflater mInflater;

    private String fans_name;
    /**
     * Six medal drawables, giving one grid cell each and two rows in the 3-column grid.
     */
    private int[] medals = {R.drawable.icon_medal_1, R.drawable.icon_medal_6,R.drawable.icon_medal_11,
            R.drawable.icon_medal_16,R.drawable.icon_medal_21,R.drawable.icon_medal_26};
    private List<FansMedalEntity> mData = new ArrayList<>();
    /**
     * Default name, replaced by the extra and then by each edit; changeFansMedalMedal sends this
     * value.
     */
    private String current_name = "小幸运";

    @Override
    public void initTopTitleBar() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_fans_medal;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarTool.setLightMode(this,true);
    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.color.white);
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setCenterText("粉丝勋章", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.icon_back_black);
        titleBar.setTitleBarCall(this);

        Intent intent = getIntent();
        if (intent != null) {
            fans_name = intent.getStringExtra("fans_name");
        }

        // An existing name is prefilled with the cursor at its end, and the button reads "一键修改";
        // without one the button reads "一键生成".
        if (!TextUtils.isEmpty(fans_name)) {
            current_name = fans_name;
            et_fans_name.setText(current_name);
            et_fans_name.setSelection(current_name.length());
            rb_sure.setText("一键修改");
        } else {
            rb_sure.setText("一键生成");
        }

        mInflater = LayoutInflater.from(this);
        // The entities take current_name when they are created, so this runs after the extra has
        // been applied, and before initRecycle reads mData.
        initMedalData();
        initRecycle();

        et_fans_name.addTextChangedListener(new TextWatcher() {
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
                String name = s.toString();
                // Every preview shows the same name, so each entity gets the new text before one
                // refresh.
                for (FansMedalEntity fansMedalEntity : mData) {
                    fansMedalEntity.setFans_name(name);
                }
                mAdapter.notifyDataSetChanged();
                // current_name can become empty here; the button's click check stops an empty name
                // from being sent.
                current_name = name;
            }
        });
        // Returns true for Enter key events, so the field consumes Enter itself; any other action
        // returns false and passes through.
        et_fans_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // keyEvent is null when the action comes from the soft keyboard's action button
                if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                    return true;
                return false;
            }
        });
        rb_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field directly, so an empty name never reaches the dialog or the
                // server.
                if (TextUtils.isEmpty(et_fans_name.getText().toString())) {
                    ToastUtils.showShort("请输入粉丝勋章名称");
                    return;
                }
                // Only onSure sends the name; cancelling leaves both the server and the field as
                // they were.
                showTipsDialog("温馨提示", "粉丝勋章一年只可以修改一次，请慎重考虑", true, "确认", new CenterTipsDialog.OnClickListener() {
                    @Override
                    public void onSure() {
                        changeFansMedalMedal();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }

    private void initRecycle() {
        // Three columns with vertical scrolling turned off, so all six medals lay out in place as
        // two rows.
        recycler_view.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter = new RecyclerAdapter<FansMedalEntity>(this) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflates against the parent for layout params without attaching, since the
                // RecyclerView attaches holders itself.
                return new FansMedalViewHolder(mInflater.inflate(R.layout.item_fans_medal, parent, false));
            }
        };
        mAdapter.addAll(mData);
        recycler_view.setAdapter(mAdapter);
    }

    private void initMedalData() {
        // Builds one entity per drawable, in the order of medals.
        for (int i = 0; i < medals.length; i++) {
            FansMedalEntity entity = new FansMedalEntity();
            entity.setFans_medal(medals[i]);
            entity.setFans_name(current_name);
            mData.add(entity);
        }
    }

    private void changeFansMedalMedal() {
        // Code 0 counts as success and any other code shows the server's message. A failed request
        // shows its error message.
        ApiClient.getInstance().setFansMedalName(current_name, UserSession.getInstance().getUserid(), new HttpCallback<ActionResult>() {
            @Override
            public void onFail(int errno, String errmsg) {
                ToastUtils.showShort(TextUtils.isEmpty(errmsg) ? "设置失败" : errmsg);
            }

            @Override
            public void onSuccess(ActionResult result) {
                if (result.getCode() == 0) {
                    ToastUtils.showShort("设置成功");
                } else {
                    ToastUtils.showShort(result.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * app数据统计
     */
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, under the class's simple name.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }
}

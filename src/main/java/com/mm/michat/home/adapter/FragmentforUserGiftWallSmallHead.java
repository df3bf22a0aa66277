/*
 * A centered dialog that lists who sent the user a given gift. onCreateView sizes the window,
 * binds the views with ButterKnife, then initView reads the "userid", "giftname" and "honorslist"
 * arguments, sets the title and builds the list adapter. Each row is drawn by
 * GiftWallRankListAdapter. Rows open the tapped sender's profile only when the shown user is the
 * signed-in user. The ButterKnife binding is released in onDestroyView.
 */
package com.mm.michat.home.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.zego.dialog.BaseDialogFragment;

import java.util.ArrayList;

import unnamed.ActivityRouter;
import unnamed.BaseViewHolder2;
import unnamed.DensityUtil;
import unnamed.RecyclerAdapter;

// 礼物贡献榜对话框
public class FragmentforUserGiftWallSmallHead extends BaseDialogFragment {

    @BindView(R.id.iv_title_close)
    public ImageView iv_title_close;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.recycler_list)
    public EasyRecyclerView recycler_list;
    /**
     * Comes from the "honorslist" argument and is null when that key is absent, so both the
     * adapter fill and the click handler check it first.
     */
    private ArrayList<OtherUserInfoGifts.GiftSendBean> honors;

    private String userId = "";
    private String giftName = "";
    private RecyclerAdapter rankAdapter;
    public Unbinder unbinder;

    @Override
    public int getContentLayOut() {
        return R.layout.fragment_usergiftwall_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The window has to be sized inside onCreateView, where getDialog() is used to reach it.
        configureWindow();
        getDialog().setCanceledOnTouchOutside(true);
        // Must run before initView, which writes to tv_title and recycler_list.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void configureWindow() {
        final Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            final WindowManager.LayoutParams lp = window.getAttributes();
            // Fixed 296 x 290 dp box, converted to pixels so it is the same physical size on any
            // screen density.
            lp.width = DensityUtil.dpToPx(getContext(), 296);
            lp.height = DensityUtil.dpToPx(getContext(), 290);
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            // Clears the window's own background, so only the inflated layout's drawing is visible
            // around the content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void initView() {
        // getArguments() is read without a null check, so the caller must always supply a Bundle.
        userId = getArguments().getString("userid");
        giftName = getArguments().getString("giftname");
        honors = getArguments().getParcelableArrayList("honorslist");

        // With an empty name the layout's own title text stays; with "Rose" the title becomes
        // “Rose”贡献榜.
        if (!TextUtils.isEmpty(giftName)) {
            tv_title.setText("“" + giftName + "”贡献榜");
        }
        initAdapter();
    }

    public void initAdapter() {
        recycler_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The anonymous adapter only supplies the row holder; binding each GiftSendBean is left to
        // GiftWallRankListAdapter.
        rankAdapter = new RecyclerAdapter<OtherUserInfoGifts.GiftSendBean>(getActivity()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new GiftWallRankListAdapter(parent);
            }
        };
        if (honors != null) {
            rankAdapter.addAll(honors);
        }
        // Only the owner of the gift wall gets clickable rows; for anyone else no item listener is
        // set.
        if (TextUtils.equals(UserSession.getInstance().getUserid(), userId)) {//本人
            rankAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    //点击进入用户信息
                    if (honors != null) {
                        OtherUserInfoGifts.GiftSendBean item = null;
                        try {
                            // The position indexes the same honors list that was added to the
                            // adapter, so row and item line up; an out-of-range index is caught
                            // and printed.
                            item = honors.get(position);
                            if (item != null) {
                                ActivityRouter.openUserProfile(getContext(), item.userid);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        recycler_list.setAdapter(rankAdapter);
    }

    public void initData() {
        // Each call makes a fresh adapter and re-adds honors, replacing the one set on the list.
        initAdapter();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null if the view was never bound, for example when onCreateView did not finish.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.iv_title_close)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_close:
                dismiss();
                break;
        }
    }
}

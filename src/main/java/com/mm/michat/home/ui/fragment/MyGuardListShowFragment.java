/*
 * Shows one tab's guard entries as a vertical list. newInstance packs the entries, the guard type
 * and the tab title into arguments. initView unpacks them, and initAdapter fills a RecyclerAdapter
 * whose rows also receive the type and title. Tapping a row opens that user's profile, and the
 * title chooses the wording of the empty view shown when there are no entries.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.adapter.MyGuardListShowHolder;
import com.mm.michat.personal.entity.MyGuardListContentModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityRouter;
import unnamed.BaseFragment2;
import unnamed.BaseViewHolder2;
import unnamed.RecyclerAdapter;
import unnamed.StringUtils2;

public class MyGuardListShowFragment extends BaseFragment2 {
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    /**
     * Never null after initView; the adapter is filled from this list in the same order, so a row
     * position indexes it directly.
     */
    private List<MyGuardListContentModel.GuardListData> guardList = new ArrayList<>();
    private RecyclerAdapter<MyGuardListContentModel.GuardListData> adapter;
    public TextView emptyTitleView;
    public View emptyView;
    public TextView emptyNoticeView;
    private String guardType;
    private String title;

    public static MyGuardListShowFragment newInstance(ArrayList<MyGuardListContentModel.GuardListData> data, String type, String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("type", type);
        // The entries travel as a parcelable array list under "bean", so GuardListData has to be
        // Parcelable.
        args.putParcelableArrayList("bean", data);
        MyGuardListShowFragment fragment = new MyGuardListShowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initAdapter() {
        adapter = new RecyclerAdapter<MyGuardListContentModel.GuardListData>(getContext()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                // Every row holder receives the tab's guard type and title along with its parent.
                MyGuardListShowHolder viewHolder = new MyGuardListShowHolder(parent, guardType, title);
                return viewHolder;
            }
        };
        adapter.addAll(guardList);
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position matches guardList because the adapter was filled from it; a row with an
                // empty userid does nothing.
                if (guardList != null && guardList.size() > 0) {
                    String jb = guardList.get(position).userid;
                    if (!StringUtils2.isEmpty(jb)) {
                        ActivityRouter.openUserInfo(getContext(), jb);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // The no-more footer is added only when there are rows; otherwise the list switches to its
        // empty view.
        if (guardList != null && guardList.size() > 0) {
            recyclerView.showRecycler();
            adapter.setNoMore(R.layout.view_nomore4);
        } else {
            //普通空布局
            recyclerView.showEmpty();
        }
        // The empty view is set up whether or not it is showing: its title and notice lines are
        // centred, then worded by the tab title.
        emptyView = recyclerView.getEmptyView();
        emptyTitleView = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyTitleView.setGravity(Gravity.CENTER);
        emptyNoticeView = (TextView) emptyView.findViewById(R.id.tv_empty_notice);
        emptyNoticeView.setGravity(Gravity.CENTER);
        // The first two title markers change only the notice line, any other non-empty title
        // replaces the main empty text, and an empty title keeps the layout's own text.
        if (!TextUtils.isEmpty(title)) {
            if (title.contains("正在守护")) {
                emptyNoticeView.setText("成为守护者，获取守护特权");
            } else if (title.contains("最近守护")) {
                emptyNoticeView.setText("最近3个月内没有购买过守护");
            } else {
                emptyTitleView.setText("暂时无人守护\n赶紧守护TA吧");
            }
        }
    }

    @Override
    public void initView() {
        // Arguments come from newInstance; a missing list becomes an empty one, so initAdapter
        // shows the empty view instead of failing on null.
        guardType = getArguments().getString("type");
        title = getArguments().getString("title");
        guardList = getArguments().getParcelableArrayList("bean");
        if (guardList == null) {
            guardList = new ArrayList<>();
        }
        initAdapter();
    }

    @Override
    public void initData() {

    }

    @Override
    public void lazyFetchData() {
    }


    @Override
    public int getContentView() {
        return R.layout.fragment_myguardlistshow;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the unbinder so onDestroyView can release the bound recyclerView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}

/*
 * Shows the user's backpack gifts in a four-column grid. initView builds the adapter and grid
 * layout once, and lazyFetchData then calls getData. getData shows a progress state, requests the
 * gift list for the session's user id, and on success hands the result to setGiftData. setGiftData
 * takes the map entry keyed "背包" from allgifts, copies it into the gifts list, fills the adapter
 * and attaches it to the recycler view. ButterKnife binds recycler_view in onCreateView, and the
 * binding is released in onDestroy.
 */
package com.mm.michat.personal.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.login.entity.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.KnapsackGiftViewHolder;
import unnamed.BaseFragment2;
import unnamed.BaseViewHolder2;
import unnamed.RecyclerAdapter;
import unnamed.HttpCallback;
import unnamed.Logger2;
import unnamed.GridSpacingItemDecoration;
import unnamed.GiftApi;

/**
 * 礼物背包
 */
public class FragmentKnapsackGift extends BaseFragment2 {

    /**
     * Holds the ButterKnife binding for recycler_view; it is set in onCreateView and released in
     * onDestroy.
     */
    public Unbinder unbinder;
    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;

    private RecyclerAdapter<GiftsListsInfo.GiftBean> adapter;
    /**
     * Working copy of the backpack entry, cleared and refilled each time a non-empty entry
     * arrives, before it is passed to the adapter.
     */
    private List<GiftsListsInfo.GiftBean> gifts = new ArrayList<>();


    /**
     * Does nothing for a null result or for a null or empty allgifts map. Only the entry whose key
     * equals "背包" is used, and the loop stops at that key even when its list is empty, so an empty
     * backpack leaves the grid as it was. Any exception while reading the map is caught and logged
     * rather than thrown back into the HTTP callback.
     */
    private void setGiftData(GiftsListsInfo mGiftBean) {
        if (mGiftBean == null) {
            return;
        }

        if (mGiftBean.allgifts == null || mGiftBean.allgifts.size() <= 0 ) return;

        try {
            for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> entry : mGiftBean.allgifts.entrySet()) {
                if (entry.getKey().equals("背包")) {//背包礼物
                    List<GiftsListsInfo.GiftBean> list = entry.getValue();
                    if (list != null && list.size() > 0) {
                        gifts.clear();
                        gifts.addAll(entry.getValue());
                        adapter.addAll(gifts);
                        // The adapter is attached only here, once it holds data, so until the
                        // first non-empty result arrives the recycler view has no adapter.
                        recycler_view.setAdapter(adapter);
                    }
                    break;
                }
            }


        } catch (Exception e) {
            Logger2.log("setGiftData e=" + e.toString());
        }
    }

    private void initRecycle() {
        adapter = new RecyclerAdapter<GiftsListsInfo.GiftBean>(getContext()) {

            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new KnapsackGiftViewHolder(parent, R.layout.item_giftshop_knapsack);
            }

        };
        // Four columns; the spacing decoration gets the same span count of 4 so its gaps line up
        // with the grid.
        recycler_view.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recycler_view.addItemDecoration(new GridSpacingItemDecoration(4, 20, true));
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_myknapsack_gift;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initRecycle();

    }

    @Override
    public void lazyFetchData() {
        getData();
    }

    /**
     * Left empty, so the hint is not passed to the base class; this fragment loads through
     * lazyFetchData.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    public void getData() {

        // Both callbacks replace the progress view with showRecycler, so a failed request still
        // ends the loading state, and the grid keeps its previous contents.
        recycler_view.showProgress();
        GiftApi giftApi = new GiftApi();
        giftApi.getGiftsList("0", "supreme_knapsack", UserSession.getInstance().getUserid(), new HttpCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo result) {
                recycler_view.showRecycler();
                FragmentKnapsackGift.this.setGiftData(result);

            }

            @Override
            public void onFail(int code, String msg) {
                recycler_view.showRecycler();

            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(FragmentKnapsackGift.this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The try keeps a failing unbind from escaping onDestroy, such as a NullPointerException
        // when onCreateView never ran and unbinder is still null.
        try {
            unbinder.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

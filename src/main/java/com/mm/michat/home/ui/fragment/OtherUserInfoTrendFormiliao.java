/*
 * Shows another user's trend covers in a three-column, self-scroll-free grid that forms one page
 * of a MyViewPager, using the same layouts as the photo page. The constructor supplies reqParam,
 * the pager and this page's index. onCreateView binds views and registers the root view with the
 * pager. initView fills the adapter from reqParam.trendsList or shows the empty view, then resets
 * the page height. Tapping any cell opens the user's trends through ImageViewerLauncher, whatever
 * cell was tapped.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.entity.OtherUserInfoTrends;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment2;
import unnamed.BaseViewHolder2;
import unnamed.GridSpacingItemDecoration;
import unnamed.ImageViewerLauncher;
import unnamed.Logger2;
import unnamed.RecyclerAdapter;

/**
 * The lint check is silenced because of the three-argument constructor; re-creation through the
 * empty constructor leaves reqParam and viewPager null.
 */
@SuppressLint("ValidFragment")
public class OtherUserInfoTrendFormiliao extends BaseFragment2{
    @BindView(R.id.easyrectclerview_photo)
    public EasyRecyclerView easyrectclerviewPhoto;
    @BindView(R.id.rlviewgroup)
    public RelativeLayout viewgroup;

    private  List<PhotoModel> photoList=new ArrayList<>();
    /**
     * Holds OtherUserInfoTrends items, filled only from reqParam.trendsList.
     */
    public RecyclerAdapter<OtherUserInfoTrends> adapter;
    public Unbinder unbinder;
    public OtherUserInfoReqParam reqParam;

    public MyViewPager viewPager;
    public int position;
    public View rootView;
    public OtherUserInfoTrendFormiliao(){
    }

    public OtherUserInfoTrendFormiliao(OtherUserInfoReqParam reqParam, MyViewPager viewPager, int position){
        this.reqParam=reqParam;
        this.viewPager=viewPager;
        this.position=position;
    }


    @Override
    public int getContentView() {
        return R.layout.fragment_otheruserinfophoto;
    }

    public View emptyView;
    public ImageView emptyImage;
    public TextView emptyText;

    @Override
    public void initView() {
        emptyView=easyrectclerviewPhoto.getEmptyView();
        emptyImage=(ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyImage.setImageResource(R.mipmap.recycleview_giftsenpty);
        emptyText=(TextView) emptyView.findViewById(R.id.tv_empty);
        emptyText.setText("哎呀，这里空空如也~");
        // Three columns; canScrollVertically returns false, so the grid never scrolls by itself.
        GridLayoutManager stgl = new GridLayoutManager(getContext(),3) {
            @Override
            public boolean canScrollVertically() {
                // 禁止GridView滑动
                return false;
            }
        };
        easyrectclerviewPhoto.setLayoutManager(stgl);
        easyrectclerviewPhoto.addItemDecoration(new GridSpacingItemDecoration(3, 20, true));
        // Every item gets a TrendsViewHolder; viewType is ignored.
        adapter=new RecyclerAdapter<OtherUserInfoTrends>(getContext()) {

            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new TrendsViewHolder(parent);
            }


        };
        // The tapped index is not used; only the user id is passed, so every cell opens the same
        // trends view.
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                ImageViewerLauncher.showUserTrends(reqParam.userid,getContext());
            }
        });
        easyrectclerviewPhoto.setAdapter(adapter);
        // A non-empty trendsList shows the grid. A null reqParam, a null list or zero items show
        // the empty view.
        if (reqParam!=null &&null!=reqParam.trendsList&& reqParam.trendsList.size()>0) {
            adapter.addAll(reqParam.trendsList);
            easyrectclerviewPhoto.showRecycler();
            viewPager.setObjectForPosition(rootView,position);
            viewPager.resetHeight(position);
        } else {
            easyrectclerviewPhoto.showEmpty();
            // In the empty case, the pager is updated only when one was supplied.
            if (viewPager!=null) {
                viewPager.setObjectForPosition(rootView,position);
                viewPager.resetHeight(position);
            }
        }
    }


    @Override
    public void initData() {

    }

    /**
     * Uses the same item layout as the photo page, but treats the view as a plain ImageView.
     * Unlike the photo page, it has no "more" cell.
     */
    public  class TrendsViewHolder extends BaseViewHolder2<OtherUserInfoTrends> {

        @BindView(R.id.roundimageview)
        public ImageView roundimageview;
        public TrendsViewHolder(final ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfophoformiliao);
            roundimageview = $(R.id.roundimageview);
        }
        @Override
        public void setData(OtherUserInfoTrends trendsModel) {
            // converurl takes precedence; url is used only when converurl is null. The image is
            // loaded with the same cache and priority settings as the photo grid.
            if (trendsModel.converurl != null) {
                Glide.with(getContext()).load(trendsModel.converurl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)
                        .placeholder(R.drawable.head_default)
                        .into(roundimageview);
            } else {
                Glide.with(getContext()).load(trendsModel.url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)
                        .placeholder(R.drawable.head_default)
                        .into(roundimageview);
            }

        }
    }

    @Override
    public void lazyFetchData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields; the Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        // Registers the page view with the pager as soon as it exists, if a pager was supplied.
        if (viewPager!=null) {
            viewPager.setObjectForPosition(rootView,position);
        }
        Logger2.e("onCreateView" + getClass().getName()+"===="+toString());
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is non-null only if onCreateView ran.
        unbinder.unbind();
        Logger2.e("onDestroyView" + getClass().getName()+"===="+toString());

    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();

    }
}

/*
 * Shows a paged friend list of AllListInfo rows, fetched through AllListApi with the fragment's
 * "type" argument. initView builds the adapter, the empty and error views and a scroll listener,
 * then calls initData, which runs onRefresh for page 0. The scroll listener calls onLoadMore near
 * the end of the list, and the shared loading flag keeps requests from overlapping. It also clears
 * the image memory cache after roughly ten rows of scrolling. Each row's button sends a show/hide
 * toggle to the server and, on success, updateItemHide flips the local flag. A matching
 * ListTypeEvent triggers a reload; in "share" mode a row tap posts a ShareFriendEvent instead of
 * opening a profile.
 */
package com.mm.michat.home.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.params.AllListReqParam;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.entity.AllListInfo;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import androidx.annotation.RequiresApi;
import unnamed.ListTypeEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.BaseFragment2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ImageCacheUtils;
import unnamed.ShareFriendEvent;
import unnamed.ActivityRouter;
import unnamed.BaseViewHolder2;
import unnamed.DefaultAvatarProvider;
import unnamed.RecyclerAdapter;
import unnamed.DividerDecoration;
import unnamed.DensityUtil;
import unnamed.HttpCallback;
import unnamed.StringUtils2;
import androidx.annotation.Nullable;
import unnamed.Logger2;
import unnamed.AllListApi;
import unnamed.ToastUtils;

/**
 * @Description 朋友列表
 */

public class TalkFriendFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.NoMoreListener{

    /**
     * Log tag passed to Logger2.log in updateFriendVisibility.
     */
    public String tag=TalkFriendFragment.class.getSimpleName();

    /**
     * Must already be bound when initView runs, because initView dereferences it at once to get
     * the error and empty views.
     */
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    /**
     * The error, empty and reload views below are taken from recyclerView's own error and empty
     * layouts in initView, not from the fragment layout.
     */
    public View errorView;
    public RoundButton reloadButton;
    public  View emptyView;
    public ImageView emptyImage;
    public  TextView emptyText;


    /**
     * Holds the rows on screen; every view type is built as a FriendInfoViewHolder.
     */
    private RecyclerAdapter<AllListInfo> adapter;
    /**
     * Read from the arguments in initView and must be non-null there, since initView calls
     * type.equals on it. It picks the server list, the empty text and share mode, and filters
     * ListTypeEvent.
     */
    private String type;
    private String formType;
    /**
     * True while a refresh or page request is in flight, so onScrolled does not start a second
     * onLoadMore. Callbacks clear it only while the activity is alive and not finishing.
     */
    private boolean loading;
    /**
     * Per-direction scroll totals in pixels; each is reset to 0 once it passes about ten row
     * heights.
     */
    private int scrollUpDistance  = 0;
    private int scrollDownDistance = 0;
    /**
     * After a non-empty refresh this refers to the response's own list, and onLoadMore appends
     * further pages into it.
     */
    private List<AllListInfo> dataList = new ArrayList<>();
    /**
     * Shared by onRefresh and onLoadMore; pagenum is the paging cursor that onRefresh resets to 0.
     */
    private AllListReqParam reqParam = new AllListReqParam();

    private AllListApi dataSource = new AllListApi();

    /**
     * Puts type under "type", where initView reads it back; a fragment built without these
     * arguments fails in initView when getArguments() is dereferenced.
     */
    public static TalkFriendFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        TalkFriendFragment talkfragment = new TalkFriendFragment();
        bundle.putString("type", type);
        talkfragment.setArguments(bundle);
        return talkfragment;
    }

    /**
     * Same as newInstance, but also stores formType under "formType".
     */
    public static TalkFriendFragment newInstanceWithFormType(String type,String formtype) {
        Bundle bundle = new Bundle();
        TalkFriendFragment talkfragment = new TalkFriendFragment();
        bundle.putString("type", type);
        bundle.putString("formType", formtype);
        talkfragment.setArguments(bundle);
        return talkfragment;
    }


    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public int getContentView() {
        return R.layout.fragment_follow_list;
    }


    /**
     * Runs the setup steps in order: arguments, adapter, error and empty views, divider, refresh
     * and scroll listeners, and finally initData for the first load.
     */
    @Override
    public void initView() {
        type = getArguments().getString("type");
        formType = getArguments().getString("formType");

        adapter = new RecyclerAdapter<AllListInfo>(getActivity()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new FriendInfoViewHolder(parent);
            }
        };

        //设置加载失败，及点击加载更多
        adapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {
            @Override
            public void onErrorShow() {
            }

            // Tapping the error footer left by a failed onLoadMore resumes paging through the
            // adapter.
            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });

        // The casts and lookups below need rb_reloading, iv_empty and tv_empty in the recycler's
        // error and empty layouts.
        errorView = recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);

        emptyView = recyclerView.getEmptyView();
        emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyImage.setImageResource(R.mipmap.recycleview_followenpty);
        // Only "all", "follow" and "follower" get a custom empty message; any other type, such as
        // "share", keeps whatever text the layout already has.
        if(type.equals("all")){
            emptyText.setText("还没有朋友哦，\n快去交一些您喜欢的朋友吧~");
        }
        if(type.equals("follow")){
            emptyText.setText("还没有关注的朋友哦~");
        }
        if(type.equals("follower")){
            emptyText.setText("还没有关注您的朋友哦~");
        }


        //设置刷新时动画的颜色
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);

        // Reload restarts from page 0 rather than retrying the failed page.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        // Attaches the adapter with the progress view showing until onRefresh switches to the
        // list, empty or error view.
        recyclerView.setAdapterWithProgress(adapter);

        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(getActivity());

        recyclerView.setLayoutManager(linearLayoutManager);
        DividerDecoration divider = new DividerDecoration(Color.parseColor("#e5e5e5"), DensityUtil.dip2px(getActivity(), .3f), DensityUtil.dip2px(getActivity(), 20), 10);
        // A divider is drawn under the last row too, but not around header or footer views.
        divider.setDrawLastItem(true);
        divider.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(divider);

        // Swipe-to-refresh calls onRefresh, which resets paging to page 0.
        recyclerView.setRefreshListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // Fires only when scrolling down with one of the last two items visible. Example:
                // with 20 items the threshold is 18, so last visible position 18 or 19 triggers a
                // load.
                if (lastVisibleItemPosition >= recyclerView.getLayoutManager().getItemCount() - 2 && dy > 0) {
                    // A request is already running, so this scroll event is skipped.
                    if (loading) {
                        Logger2.e("ignore manually update!");
                    } else {
                        onLoadMore();
                        loading = true;
                    }
                }

                // 滑动超过约10个条目的高度后清理一次缓存
                int  mSpace = 0;
                // mSpace is ten times the height of the first attached child, e.g. a 120 px row
                // gives 1200 px. With no attached child the exception is caught and mSpace stays
                // 0, so any further scroll in a direction clears the cache.
                try {
                     mSpace =recyclerView.getLayoutManager().getChildAt(0).getHeight()*10;
                }catch (Exception e){
                    e.printStackTrace();
                }

                // dy of 0 falls into the upward branch but adds nothing.
                if(dy > 0){
                    scrollDownDistance += Math.abs(dy);
                }else {
                    scrollUpDistance  += Math.abs(dy);
                }

                // Resetting the counter means the cache is cleared once per threshold distance in
                // each direction, not on every scroll event.
                if (scrollDownDistance > mSpace) {
                    scrollDownDistance = 0;
                    Logger2.e("下拉清缓存");
                    ImageCacheUtils.clearMemoryCache(getContext());
                }

                if (scrollUpDistance > mSpace) {
                    scrollUpDistance = 0;
                    Logger2.e("上滑清缓存");
                    ImageCacheUtils.clearMemoryCache(getContext());
                }
            }
        });
        // Starts the first page load now that the adapter and views exist.
        initData();
    }

    /**
     * Inner, non-static class, so each row reads the fragment's type and calls its helper and
     * network methods directly.
     */
    public  class  FriendInfoViewHolder extends BaseViewHolder2<AllListInfo>{

        @BindView(R.id.img_top_icon)
          public  ImageView imgTopIcon;


        @BindView(R.id.riv_headpho)
        public CircleImageView rivHeadpho;
        @BindView(R.id.cir_headmask)
        public SVGAImageView cir_headmask;
        @BindView(R.id.layout_headpho)
        public RelativeLayout layoutHeadpho;
        @BindView(R.id.nickname)
        public TextView nickname;

        @BindView(R.id.tv_lady)
        public RoundButton tvLady;
        @BindView(R.id.tv_man)
        public  RoundButton tvMan;
        @BindView(R.id.tv_face_auth)
        public  RoundButton tvFaceAuth;
        @BindView(R.id.txt_intimacy)
        public  TextView txtIntimacy;
        @BindView(R.id.btn_follow)
         public  RoundButton btnFollow;
        @BindView(R.id.txt_top_number)
        public  TextView txtTopNumber;
        @BindView(R.id.txt_intimacy_status1)
        public  RoundButton txtIntimacyStatus1;
        @BindView(R.id.txt_intimacy_status2)
        public  RoundButton txtIntimacyStatus2;

        @BindView(R.id.layout_itme)
        public  RelativeLayout layoutItme;

        /**
         * Inflates item_friend_info and fills each field with $ lookups, so every listed id must
         * exist in that layout.
         */
        public FriendInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_friend_info);
            imgTopIcon =$(R.id.img_top_icon);
            rivHeadpho =$(R.id.riv_headpho);
            cir_headmask =$(R.id.cir_headmask);
            layoutHeadpho =$(R.id.layout_headpho);
            nickname =$(R.id.nickname);
            tvLady =$(R.id.tv_lady);
            tvMan =$(R.id.tv_man);
            tvFaceAuth =$(R.id.tv_face_auth);
            txtIntimacy =$(R.id.txt_intimacy);
            btnFollow =$(R.id.btn_follow);
            txtTopNumber =$(R.id.txt_top_number);
            txtIntimacyStatus1 =$(R.id.txt_intimacy_status1);
            txtIntimacyStatus2 =$(R.id.txt_intimacy_status2);
            layoutItme =$(R.id.layout_itme);
        }

        @Override
        public void setData(final AllListInfo item) {
            try {
                // Loads the small head photo with memory and disk caching; on error it shows the
                // default head chosen by item.sex.
                Glide.with(getContext()).load(item.smallheadpho).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).
                        error(DefaultAvatarProvider.getInstance().getDefaultHead(item.sex)).into(rivHeadpho);
                DefaultAvatarProvider.getInstance().loadHeadMask(getContext(),item.pretty_mask_url,cir_headmask);
                // Empty names are cleared explicitly because RecyclerView reuses holders, which
                // would otherwise keep the previous row's text.
                if(!StringUtils2.isEmpty(item.nickname)){
                    nickname.setText(item.nickname);
                }else {
                    nickname.setText("");
                }
                // The first three positions get rank badges and a white number; all later rows
                // hide the badge and use black. Example: position 4 hides the badge and shows "5"
                // in black.
                if (getDataPosition() == 0) {
                    imgTopIcon.setVisibility(View.VISIBLE);
                    imgTopIcon.setBackgroundResource(R.drawable.message_one);
                    txtTopNumber.setTextColor(Color.WHITE);
                }else if (getDataPosition() == 1) {
                    imgTopIcon.setVisibility(View.VISIBLE);
                    imgTopIcon.setBackgroundResource(R.drawable.message_two);
                    txtTopNumber.setTextColor(Color.WHITE);
                }else if (getDataPosition() == 2) {
                    imgTopIcon.setVisibility(View.VISIBLE);
                    txtTopNumber.setTextColor(Color.WHITE);
                    imgTopIcon.setBackgroundResource(R.drawable.message_three);
                }else {
                    imgTopIcon.setVisibility(View.GONE);
                    txtTopNumber.setTextColor(Color.BLACK);
                }

                txtTopNumber.setText((getDataPosition()+1) + "");
                // Sex "1" shows the man badge, hides face auth and uses womanhide for the toggle.
                // Any other value, including empty, shows the lady badge and verify tag and uses
                // friendhide.
                if(!StringUtils2.isEmpty(item.sex) && item.sex.equals("1")){
                    tvLady.setVisibility(View.GONE);
                    tvMan.setVisibility(View.VISIBLE);
                    tvFaceAuth.setVisibility(View.GONE);
                    // An age of "0" or empty shows the badge with no number.
                    if(!StringUtils2.isEmpty(item.age) && !item.age.equals("0")){
                    tvMan.setText(item.age);
                    }else {
                        tvMan.setText("");
                    }

                    // In share mode the toggle button is hidden, because tapping a row shares
                    // instead.
                    if(TextUtils.equals("share", type)){
                        btnFollow.setVisibility(View.GONE);
                    }else {
                        // A hide flag of "0" shows "显示关系" with the message_on icon; any other
                        // non-empty value shows "隐藏关系" with message_off. An empty flag leaves the
                        // button untouched.
                        if(!StringUtils2.isEmpty(item.womanhide)){
                            if(item.womanhide.equals("0")){
                                setMessageIcon(btnFollow,true);
                                btnFollow.setText("显示关系");
                            }else {
                                btnFollow.setText("隐藏关系");
                                setMessageIcon(btnFollow,false);
                            }
                        }
                    }
                    setGenderDrawable(tvMan,item.sex,item.age);
                }else {
                    tvMan.setVisibility(View.GONE);
                    tvLady.setVisibility(View.VISIBLE);

                    if(!StringUtils2.isEmpty(item.age) && !item.age.equals("0")){
                        tvLady.setText(item.age);
                    }else {
                        tvLady.setText("");
                    }
                    StringUtils2.setVerifyTag(getContext(), item.verify_name, item.verify_color, tvFaceAuth);
                    setGenderDrawable(tvLady,item.sex,item.age);
                    if(TextUtils.equals("share", type)){
                        btnFollow.setVisibility(View.GONE);
                    }else {
                        if(!StringUtils2.isEmpty(item.friendhide)){
                            if(item.friendhide.equals("0")){
                                setMessageIcon(btnFollow,true);
                                btnFollow.setText("显示关系");
                            }else {
                                btnFollow.setText("隐藏关系");
                                setMessageIcon(btnFollow,false);
                            }
                        }
                    }
                }

                // Example: friendly "35" is shown as "亲密度: 35℃".
                if(!StringUtils2.isEmpty(item.friendly)){
                    txtIntimacy.setText("亲密度: "+item.friendly+"℃");
                }else {
                    txtIntimacy.setText("");
                }
                if(!StringUtils2.isEmpty(item.friendtitle)){
                    txtIntimacyStatus1.setText(item.friendtitle);
                }else {
                    txtIntimacyStatus1.setText("");
                }
                if(!StringUtils2.isEmpty(item.nexttitle)){
                    txtIntimacyStatus2.setText(item.nexttitle);
                }else {
                    txtIntimacyStatus2.setText("");
                }


                // Listeners are set again on each bind, so they capture this row's item; the
                // position is read when the button is clicked.
                btnFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateFriendVisibility(item,v,getDataPosition());
                    }
                });
                layoutItme.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Share mode posts a ShareFriendEvent through EventBus.getDefault(). Otherwise it opens
                        // the other user's profile using the small head photo.
                        if(TextUtils.equals("share", type)){
                            EventBus.getDefault().post(new ShareFriendEvent(item.userid, item.nickname,item.smallheadpho));
                        }else {
                            OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                            param.userid = item.userid;
                            param.midleheadpho = item.smallheadpho;
                            ActivityRouter.openOtherUserInfo("", getContext(), param);
                        }
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers with EventBus.getDefault() here and unregisters in onDestroy. The two calls must stay paired.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void lazyFetchData() {
    }

    /**
     * Delivered on the main thread. Events are ignored while detached or hidden, a check made only
     * on API 18 and above, and otherwise reload only when the event type equals this fragment's
     * type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ListTypeEvent event) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) return;
        }

        if (event.getType().equals(type)) {
            onRefresh();
        }
    }


    @Override
    public void onRefresh() {
        loading = true;
        reqParam.pagenum = 0;
        reqParam.type = type;

        if (recyclerView != null) {
            recyclerView.showProgress();
        }
        dataSource.getAllList(reqParam, new HttpCallback<AllListReqParam>() {
            @Override
            public void onSuccess(AllListReqParam reqParam) {

                if (getActivity() != null && !getActivity().isFinishing()) {
                    recyclerView.showRecycler();

                    // Both are cleared before new data arrives, so a refresh replaces the list
                    // instead of appending to it.
                    adapter.clear();
                    dataList.clear();

                    if (reqParam != null && reqParam.alldataList != null && reqParam.alldataList.size() != 0) {
                        dataList = reqParam.alldataList;

                        adapter.addAll(dataList);
                    } else {

                        if(recyclerView != null){
                            recyclerView.showEmpty();
                        }
                    }
                    // loading is cleared only inside this activity check; a callback arriving
                    // during finishing leaves it true.
                    loading = false;
                }
            }

            @Override
            public void onFail(int i, String errMsg) {

                if (getActivity() != null && !getActivity().isFinishing()) {
                    if(recyclerView != null){
                        recyclerView.showError();
                    }
                    loading = false;
                }
            }
        });

    }

    @Override
    public void onNoMoreShow() {

    }

    /**
     * Tapping the no-more footer reloads everything from page 0.
     */
    @Override
    public void onNoMoreClick() {
        onRefresh();
    }

    /**
     * Requests the next page. pagenum is raised before the call and is lowered again if the call
     * fails.
     */
    public void onLoadMore() {
        // Example: after a refresh pagenum is 0, so the first scroll-triggered load asks for page
        // 1.
        reqParam.pagenum++;
        dataSource.getAllList(reqParam, new HttpCallback<AllListReqParam>() {
            @Override
            public void onSuccess(AllListReqParam reqParam) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // A null or empty page means the end: paging stops and the no-more footer
                    // appears.
                    if (reqParam != null && reqParam.alldataList != null && reqParam.alldataList.size() != 0) {
                        dataList.addAll(reqParam.alldataList);
                        adapter.addAll(reqParam.alldataList);
                        loading = false;
                    } else {
                        adapter.stopMore();
                        loading = false;
                        adapter.setNoMore(R.layout.view_nomore);
                    }
                }
            }

            @Override
            public void onFail(int i, String errMsg) {
                // On failure the error footer is shown. Tapping it resumes paging (its listener from initView).
                reqParam.pagenum--;
                // The page number has already been rolled back above, even when the activity is
                // finishing, so the next attempt asks for the same page.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    adapter.stopMore();
                    adapter.setError(R.layout.view_adaptererror);
                    loading = false;
                }
            }
        });

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events stop reaching this fragment after
        // destruction.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Sends the opposite of the row's current hide flag: "1" becomes "0", anything else becomes
     * "1". The local flag changes only after server success, through updateItemHide; a null flag
     * throws and is caught.
     */
    public void updateFriendVisibility(final AllListInfo info , final View v, final int pos) {
        try {
            //判断是否隐藏或者开启
            String  friendly = "0";

            // This check matches the row binding: sex "1" uses womanhide, any other value friendhide.
            if(StringUtils2.isEmpty(info.sex) || !info.sex.equals("1")){

                // Example: a row with sex "2" and friendhide "0" sends friendly "1".
                if(info.friendhide.equals("1")){
                    friendly = "0";
                }else {
                    friendly = "1";
                }

            }else {

                if(info.womanhide.equals("1")){
                    friendly = "0";
                }else {
                    friendly = "1";
                }
            }

            Logger2.log(tag,"user id = "+info.userid+" friendly = "+friendly);

            // On success the server message, if any, is toasted and the matching row's flag is
            // flipped locally and redrawn.
            dataSource.updateFriendHide(info.userid, friendly, new HttpCallback<String>() {
                @Override
                public void onSuccess(String mag) {

                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if(mag != null){
                            ToastUtils.show(mag);
                        }
                        updateItemHide(info.userid);
                    }
                }

                @Override
                public void onFail(int i, String errMsg) {

                    // Shows the server's error text, or the fixed fallback when it is empty.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if(!StringUtils2.isEmpty(errMsg)){
                            ToastUtils.show(errMsg);
                        }else {
                            ToastUtils.show("设置失败");
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the man icon for gender "1" and the lady icon otherwise, sized to its minimum bounds.
     * Right padding of 5 px is added only when an age number is shown. A null gender throws and is
     * caught.
     */
    public void setGenderDrawable(RoundButton textView ,String gender,String age){
        try {
            Drawable drawable = null;
            if (gender.equals("1")) {
                drawable = getResources().getDrawable(R.drawable.ranking_age_man_icon);
            } else {
                drawable = getResources().getDrawable(R.drawable.ranking_age_lady_icon);
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            if(!StringUtils2.isEmpty(age) && !age.equals("0")){
                textView.setPadding(5,0,5,0);
            }else {
                textView.setPadding(5,0,0,0);
            }
            textView.setCompoundDrawables(drawable, null, null, null);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * isSelected picks message_on or message_off. The drawable's left bound starts at 5, which
     * shifts the icon inside the button.
     */
    public void setMessageIcon(RoundButton btnMessage,boolean  isSelected){

        Drawable drawable = null;

        if (isSelected) {
            drawable  = getResources().getDrawable(R.drawable.message_on);

        } else {
            drawable = getResources().getDrawable(R.drawable.message_off);

        }
        drawable.setBounds(5, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        btnMessage.setCompoundDrawables(drawable, null, null, null);

    }


    /**
     * Finds the first adapter row with this userid, counting its index in pos. It flips the same
     * flag updateFriendVisibility read, womanhide for sex "1" and friendhide otherwise, then
     * redraws that row with adapter.update.
     */
    public void updateItemHide(String userid) {
        try {
            List<AllListInfo> listInfos = adapter.getAllData();
            AllListInfo info = null;
            int pos = -1;
            for (AllListInfo temp : listInfos) {
                pos++;
                if (temp.userid.equals(userid)){
                    //修改值
                    if(!StringUtils2.isEmpty(temp.sex) && temp.sex.equals("1")){
                        // Example: womanhide "0" becomes "1", and any other value becomes "0",
                        // matching the value just sent to the server.
                        if(temp.womanhide.equals("0")){
                            temp.womanhide="1";
                        }else {
                            temp.womanhide="0";
                        }
                    }else {
                        if(temp.friendhide.equals("0")){
                            temp.friendhide="1";
                        }else {
                            temp.friendhide="0";
                        }
                    }
                    info = temp;
                    break;
                }
            }
            adapter.update(info, pos);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

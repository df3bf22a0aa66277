/*
 * Shows a user's received gifts in a four-column grid, one page at a time. initView must run
 * first: it reads the user id and the tag base URL, builds the adapter and item click handling,
 * and sets up the empty view. lazyFetchData then calls initData, which loads page 0. When the
 * adapter's load-more footer is reached, onLoadMore fetches the following pages. The static
 * giftTagUrl is shared with every OtherGiftsViewHolder, which uses it to draw a corner tag image
 * on each gift.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.login.entity.UserSession;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityRouter;
import unnamed.BaseFragment2;
import unnamed.BaseViewHolder2;
import unnamed.GiftApi;
import unnamed.GridSpacingItemDecoration;
import unnamed.HttpCallback;
import unnamed.PreferenceStore;
import unnamed.RecyclerAdapter;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

/**
 * 礼物
 */
public class PlatformGiftFragment extends BaseFragment2 implements RecyclerAdapter.LoadMoreListener, RecyclerAdapter.NoMoreListener {

    /**
     * These are filled in initView from the recycler view's own error and empty views, so the
     * empty view can show text for the owner or for a visitor.
     */
    public View errorView;
    public View emptyView;
    public ImageView emptyImageView;
    public TextView emptyTextView;
    public RoundButton emptyButton;
    @BindView(R.id.easyrectclerview_gift)
    public EasyRecyclerView easyrectclerviewGift;

    /**
     * Created in initView. Both initData and onLoadMore append to it, so neither may run before
     * initView.
     */
    private RecyclerAdapter<OtherUserInfoGifts> adapter;
    /**
     * Static and read by every view holder when it builds a tag image URL. It is reloaded from
     * system settings in each initView, and an empty value hides all tags.
     */
    public static String giftTagUrl = "";
    public GiftApi giftApi = new GiftApi();

    private String userId = "";
    private boolean isSelf = false;
    /**
     * Starts at 0 and goes up by one for each load-more request. A failed request steps it back,
     * so a retry asks for the same page again.
     */
    private int pageIndex = 0;
    private String lastId = "0";
    /**
     * Holds the same items that were appended to the adapter. initData clears it before it refills
     * it.
     */
    private List<OtherUserInfoGifts> gifts = new ArrayList<>();

    /**
     * The id is stored under "userid", the key initView reads. A fragment created without these
     * arguments would fail in initView.
     */
    public static PlatformGiftFragment newInstance(String userid) {
        Bundle bundle = new Bundle();
        PlatformGiftFragment fragment = new PlatformGiftFragment();
        bundle.putString("userid", userid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        // Resets paging so that a reload starts again from the first page.
        pageIndex = 0;
        lastId = "0";
        easyrectclerviewGift.showProgress();
        // Requests the page with the fixed filter strings "receive" and "system". The callback
        // either fills the grid or switches the recycler view to its empty or error state.
        giftApi.getUserGifts(userId, pageIndex, lastId, "receive", "system", new HttpCallback<List<OtherUserInfoGifts>>() {
            @Override
            public void onSuccess(List<OtherUserInfoGifts> data) {
                // A first page that is null or has no items shows the empty view that initView
                // customised, instead of an empty grid.
                if (data == null || data.size() == 0) {
                    easyrectclerviewGift.showEmpty();//显示空页面
                    return;
                }
                gifts.clear();
                gifts.addAll(data);
                adapter.addAll(data);
            }

            @Override
            public void onFail(int code, String msg) {
                easyrectclerviewGift.showError();//显示错误页面
            }
        });
    }

    @Override
    public void initView() {
        PreferenceStore preferenceStore = new PreferenceStore(PreferenceStore.SYS_SETTING);
        giftTagUrl = preferenceStore.getString("gifttag_url");
        // isSelf is true only when this id equals the logged-in session user's id. It decides
        // which empty-state text and button appear.
        userId = getArguments().getString("userid");
        if (userId.equals(UserSession.getInstance().getUserid())) {
            this.isSelf = true;
        }

        adapter = new RecyclerAdapter<OtherUserInfoGifts>(getContext()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new OtherGiftsViewHolder(parent);
            }
        };

        // Registers this fragment as the load-more listener, so onLoadMore runs when the footer
        // scrolls into view.
        adapter.setMore(R.layout.view_more, this);
        // Loading more resumes when the error footer is tapped, so a failed page is retried.
        adapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {
            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorShow() {
            }
        });

        errorView = easyrectclerviewGift.getErrorView();
        emptyView = easyrectclerviewGift.getEmptyView();
        emptyImageView = emptyView.findViewById(R.id.iv_empty);
        emptyTextView = emptyView.findViewById(R.id.tv_empty);
        emptyButton = emptyView.findViewById(R.id.rbempty);

        // On the user's own page the empty view has no button. On another user's page the button
        // routes to the store with that user's id.
        if (isSelf) {
            emptyImageView.setImageResource(R.mipmap.recycleview_giftsenpty);
            emptyTextView.setText("还没有人给你送礼物哦~");
            emptyButton.setVisibility(View.GONE);
        } else {
            emptyImageView.setImageResource(R.mipmap.recycleview_giftsenpty);
            emptyTextView.setText("还没有人送礼物给TA,\n送个礼物让TA高兴一下吧~");
            emptyButton.setVisibility(View.VISIBLE);
            emptyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityRouter.navigate(getContext(), "store", "store", userId, "", "", "");
                }
            });
        }

        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping a gift on the user's own page does nothing. Gifting only starts from
                // another user's page.
                if (userId.equals(UserSession.getInstance().getUserid())) {
                    return;
                }

                GiftsListsInfo.GiftBean chooseGift = new GiftsListsInfo.GiftBean();
                // The position indexes the adapter's full data list, which initData and onLoadMore
                // fill in order.
                OtherUserInfoGifts gift = (OtherUserInfoGifts) adapter.getAllData().get(position);
                // A price of "0" stops gifting with a toast. The one exception is the id "1934",
                // which goes on to the dialog.
                if (TextUtils.equals("0", gift.price)) {//已下架
                    if (!TextUtils.equals("1934", gift.id)) {
                        ToastUtils.show("该礼物已下架");
                        return;
                    }
                }
                // Only id, name, url and price are copied into a new GiftBean for the count
                // dialog.
                chooseGift.id = gift.id;
                chooseGift.name = gift.name;
                chooseGift.url = gift.url;
                chooseGift.price = gift.price;
                new ChooseGiftCountDialog(getContext(),
                        chooseGift,
                        userId,
                        "store",
                        getChildFragmentManager()).show(getChildFragmentManager());
            }
        });

        easyrectclerviewGift.setAdapter(adapter);
        // The span count of 4 must match the first argument of the spacing decoration below, which
        // adds spacing of 20 with edges included.
        easyrectclerviewGift.setLayoutManager(new GridLayoutManager(getContext(), 4));

        easyrectclerviewGift.addItemDecoration(new GridSpacingItemDecoration(4, 20, true));
    }

    /**
     * The holder inflates item_otheruserplatformgiftlist and looks up its four views through $
     * when the fields are initialised.
     */
    public class OtherGiftsViewHolder extends BaseViewHolder2<OtherUserInfoGifts> {

        @BindView(R.id.roundimageview)
        public ImageView roundimageview = (ImageView) $(R.id.roundimageview);
        @BindView(R.id.iv_newgift)
        public ImageView ivNewgift = (ImageView) $(R.id.iv_newgift);
        @BindView(R.id.tv_giftname)
        public TextView tvGiftname = (TextView) $(R.id.tv_giftname);
        @BindView(R.id.rb_giftnum)
        public TextView rbGiftnum = (TextView) $(R.id.rb_giftnum);

        public OtherGiftsViewHolder(ViewGroup itemview) {
            super(itemview, R.layout.item_otheruserplatformgiftlist);
        }

        @Override
        public void setData(OtherUserInfoGifts gifts) {


            // A non-empty URL is loaded with the memory cache skipped and the decoded resource
            // kept on disk. An empty URL still goes through a plain load, so the recycled image
            // view gets a new request.
            if (!StringUtils2.isEmpty(gifts.url)) {
                Glide.with(this.getContext())
                        .load(gifts.url)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(roundimageview);
            } else {
                Glide.with(this.getContext())
                        .load(gifts.url)
                        .into(roundimageview);
            }

            // A tag is shown only when mark is non-empty and not "0" and giftTagUrl is set. For
            // example, mark "3" gives giftTagUrl + "3.png". In every other case the tag is hidden,
            // because holders are reused.
            String url = "";
            if (!StringUtils2.isEmpty(gifts.mark) && !gifts.mark.equals("0")) {
                if (!StringUtils2.isEmpty(giftTagUrl)) {
                    url = giftTagUrl + gifts.mark + ".png";
                } else {
                    url = "";
                }
                if (!StringUtils2.isEmpty(url)) {
                    ivNewgift.setVisibility(View.VISIBLE);
                    Glide.with(ivNewgift.getContext())
                            .load(url)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .into(ivNewgift);
                } else {
                    ivNewgift.setVisibility(View.GONE);
                }
            } else {
                ivNewgift.setVisibility(View.GONE);
            }

            // Empty values clear the text. Count "5" displays as " X 5".
            if (!StringUtils2.isEmpty(gifts.name))
                tvGiftname.setText(gifts.name);
            else
                tvGiftname.setText("");
            if (!StringUtils2.isEmpty(gifts.num))
                rbGiftnum.setText(" X " + gifts.num);
            else
                rbGiftnum.setText("");
        }
    }

    /**
     * Loading is deferred to this lazy hook, which starts again from the first page.
     */
    @Override
    public void lazyFetchData() {
        initData();
    }

    @Override
    public void onLoadMore() {
        // Each call asks for the next page index and always sends "0" as the last id.
        pageIndex += 1;
        lastId = "0";
        giftApi.getUserGifts(userId, pageIndex, "0", "receive", "system", new HttpCallback<List<OtherUserInfoGifts>>() {
            @Override
            public void onSuccess(List<OtherUserInfoGifts> data) {
                // An empty page means there is nothing more to load, so the load-more footer is
                // stopped and no further pages are requested.
                if (data == null || data.size() == 0) {
                    adapter.stopMore();
                    return;
                }
                gifts.addAll(data);
                adapter.addAll(data);
            }

            @Override
            public void onFail(int code, String msg) {
                // Stepping back the page index lets the error footer's tap, which calls
                // resumeMore, request the failed page again.
                pageIndex -= 1;
                adapter.stopMore();
                adapter.setError(R.layout.view_adaptererror);
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_otherusergifts;
    }

    /**
     * Nothing happens when the no-more footer is shown or tapped.
     */
    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {

    }
}

/*
 * Shows the exclusive gifts a user has received in a two-column grid, fetched page by page from
 * GiftApi with the fixed filters "receive" and "custom". initView must run first, because it reads
 * the user id from the arguments, sets the shared tag URL prefix and builds the adapter, the empty
 * view and the grid. initData then loads page 0, and onLoadMore, triggered by the adapter's
 * load-more footer, appends later pages. The inner OtherGiftsViewHolder draws each cell. On
 * another user's profile, tapping a gift opens a count dialog to send it.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.login.entity.UserSession;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityRouter;
import unnamed.AvatarLoader;
import unnamed.BaseFragment2;
import unnamed.BaseViewHolder2;
import unnamed.DensityUtil;
import unnamed.GiftApi;
import unnamed.GridSpacingItemDecoration;
import unnamed.HttpCallback;
import unnamed.PreferenceStore;
import unnamed.RecyclerAdapter;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

/**
 *专属礼物
 */
public class ExclusiveGiftFragment extends BaseFragment2 implements RecyclerAdapter.LoadMoreListener, RecyclerAdapter.NoMoreListener {

    @BindView(R.id.easyrectclerview_gift)
    public EasyRecyclerView easyrectclerviewGift;

    private RecyclerAdapter<OtherUserInfoGifts> adapter;
    public View errorView;
    public View emptyView;
    public RoundButton rbEmpty;
    public TextView tvEmpty;
    public ImageView ivEmpty;
    /**
     * Static, so every instance and every view holder share the last prefix read in initView;
     * setData appends the gift's mark and ".png" to it.
     */
    public static String giftTagUrl = "";
    public GiftApi giftApi = new GiftApi();
    private String userId = "";
    /**
     * True when the shown profile belongs to the signed-in user; it only chooses the empty-view
     * text and button.
     */
    private boolean isSelf = false;
    /**
     * Zero-based page last requested; onLoadMore raises it before each request and lowers it again
     * on failure.
     */
    private int page = 0;
    private String lastId = "0";
    /**
     * Mirror of the loaded items, cleared on each first-page load and appended to on later pages.
     */
    private List<OtherUserInfoGifts> gifts = new ArrayList<>();

    /**
     * Build fragments here, because initView reads the id back from the arguments under the
     * "userid" key.
     */
    public static ExclusiveGiftFragment newInstance(String userId) {
        Bundle args = new Bundle();
        ExclusiveGiftFragment fragment = new ExclusiveGiftFragment();
        args.putString("userid", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_otherusergifts;
    }

    @Override
    public void initData() {
        // Resets paging so a reload starts at the first page; relies on the adapter and userId
        // from initView.
        page = 0;
        lastId = "0";
        easyrectclerviewGift.showProgress();
        giftApi.getUserGifts(userId, page, lastId, "receive", "custom", new HttpCallback<List<OtherUserInfoGifts>>() {
            @Override
            public void onSuccess(List<OtherUserInfoGifts> otherUserInfoGiftsList) {
                // A null or empty first page shows the empty view prepared in initView instead of
                // the grid.
                if (otherUserInfoGiftsList == null || otherUserInfoGiftsList.size() == 0) {
                    easyrectclerviewGift.showEmpty();
                } else {
                    gifts.clear();
                    gifts.addAll(otherUserInfoGiftsList);
                    adapter.addAll(otherUserInfoGiftsList);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Any failure of the first page replaces the grid with the error view.
                easyrectclerviewGift.showError();

            }
        });
    }

    @Override
    public void initView() {
        // An empty value here makes setData hide every new-gift badge.
        giftTagUrl = new PreferenceStore(PreferenceStore.SYS_SETTING).getString("gifttag_url");
        userId = getArguments().getString("userid");
        // userId must be non-null here, or equals throws.
        if (userId.equals(UserSession.getInstance().getUserid())) {
            isSelf = true;
        }
        adapter = new RecyclerAdapter<OtherUserInfoGifts>(getContext()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new OtherGiftsViewHolder(parent);
            }
        };
        // Registers this fragment as the load-more listener, so the footer triggers onLoadMore.
        adapter.setMore(R.layout.view_more, this);
        // A tap on the error footer resumes load-more, so the footer can try again.
        adapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        errorView = easyrectclerviewGift.getErrorView();
        emptyView = easyrectclerviewGift.getEmptyView();
        ivEmpty = emptyView.findViewById(R.id.iv_empty);
        tvEmpty = emptyView.findViewById(R.id.tv_empty);
        rbEmpty = emptyView.findViewById(R.id.rbempty);
        // On one's own profile the store button is hidden, which matches the item click doing
        // nothing there; for others it opens the store page for this user.
        if (isSelf) {
            ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
            tvEmpty.setText("还没有人给你送专属礼物哦~");
            rbEmpty.setVisibility(View.GONE);
        } else {
            ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
            tvEmpty.setText("还没有人送专属礼物给TA,\n送个专属礼物，来表达我的爱~");
            rbEmpty.setVisibility(View.VISIBLE);
            rbEmpty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityRouter.openPage(getContext(), "store", "store", userId, "",
                            "", "");
                }
            });
        }
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Checks the session again rather than isSelf; on one's own profile, taps do
                // nothing.
                if (userId.equals(UserSession.getInstance().getUserid())) {
                    // No gift sending on one's own profile
                } else {
                    GiftsListsInfo.GiftBean giftBean = new GiftsListsInfo.GiftBean();
                    OtherUserInfoGifts otherUserInfoGifts = adapter.getAllData().get(position);
                    // A price of "0" counts as withdrawn and only shows a toast, except for the
                    // one id excluded here: price "0" with id "12" is refused, but price "0" with
                    // id "1934" still opens the dialog.
                    if (TextUtils.equals("0", otherUserInfoGifts.price) && !TextUtils.equals("1934", otherUserInfoGifts.id)) {
                        ToastUtils.show("该礼物已下架");
                        return;
                    }
                    // Only id, name, url and price are copied into the bean the count dialog uses.
                    giftBean.id = otherUserInfoGifts.id;
                    giftBean.name = otherUserInfoGifts.name;
                    giftBean.url = otherUserInfoGifts.url;
                    giftBean.price = otherUserInfoGifts.price;
                    // The dialog opens preset to a count of 1 for this profile's user and is shown
                    // through the child fragment manager.
                    new ChooseGiftCountDialog(getContext(), giftBean, userId, "store", 1, getChildFragmentManager())
                            .showDialog(getChildFragmentManager());
                }
            }
        });
        easyrectclerviewGift.setAdapter(adapter);
        // Two columns, matching the span count given to the spacing decoration.
        easyrectclerviewGift.setLayoutManager(new GridLayoutManager(getContext(), 2));
        easyrectclerviewGift.addItemDecoration(new GridSpacingItemDecoration(2, 20, true));
    }

    @Override
    public void lazyFetchData() {
        initData();
    }

    @Override
    public void onLoadMore() {
        // Advances the page before the request, and the page is rolled back on failure.
        page = page + 1;
        lastId = "0";

        // Example: after initData, page is 0, so the first call asks for page 1; if it fails, page
        // returns to 0 and the next try asks for page 1 again.
        giftApi.getUserGifts(userId, page, "0", "receive", "custom", new HttpCallback<List<OtherUserInfoGifts>>() {
            @Override
            public void onSuccess(List<OtherUserInfoGifts> otherUserInfoGiftsList) {
                // An empty page stops load-more, so the footer makes no further requests.
                if (otherUserInfoGiftsList == null || otherUserInfoGiftsList.size() == 0) {
                    adapter.stopMore();
                } else {
                    gifts.addAll(otherUserInfoGiftsList);
                    adapter.addAll(otherUserInfoGiftsList);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                page = page - 1;
                // Shows the error footer; its click listener from initView calls resumeMore to
                // retry.
                adapter.stopMore();
                adapter.setError(R.layout.view_adaptererror);

            }
        });
    }

    /**
     * Required by NoMoreListener; nothing happens when the no-more footer shows or is tapped.
     */
    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {

    }

    /**
     * Inner rather than static, so setData reads the fragment's userId and the shared giftTagUrl;
     * each cell shows the gift image, name, count, an optional badge and two avatars.
     */
    public class OtherGiftsViewHolder extends BaseViewHolder2<OtherUserInfoGifts> {

        @BindView(R.id.iv_gift)
        public ImageView ivGift = (ImageView) $(R.id.iv_gift);
        @BindView(R.id.iv_newgift)
        public ImageView ivNewgift = (ImageView) $(R.id.iv_newgift);
        @BindView(R.id.tv_giftname)
        public TextView tvGiftname = (TextView) $(R.id.tv_giftname);
        @BindView(R.id.rb_giftnum)
        public TextView rbGiftnum = (TextView) $(R.id.rb_giftnum);
        @BindView(R.id.img_head1)
        public CircleImageView imgHead1 = (CircleImageView) $(R.id.img_head1);
        @BindView(R.id.img_head2)
        public CircleImageView imgHead2 = (CircleImageView) $(R.id.img_head2);
        @BindView(R.id.layout1)
        public RelativeLayout layout1;
        @BindView(R.id.txt1)
        public TextView txt1;

        public OtherGiftsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserexclusivegiftlist);
        }

        @Override
        public void setData(final OtherUserInfoGifts otherUserInfoGifts) {
            // The badge is hidden when mark is empty or "0"; otherwise its image is giftTagUrl +
            // mark + ".png", so mark "3" loads the prefix followed by "3.png".
            if (StringUtils2.isEmpty(otherUserInfoGifts.mark) || otherUserInfoGifts.mark.equals("0")) {
                ivNewgift.setVisibility(View.GONE);
            } else {
                String url = "";
                if (!StringUtils2.isEmpty(giftTagUrl)) {
                    url = giftTagUrl + otherUserInfoGifts.mark + ".png";
                }

                // With no prefix the URL stays empty and the badge is hidden.
                if (!StringUtils2.isEmpty(url)) {
                    Glide.with(ivNewgift.getContext())
                            .load(url)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .into(ivNewgift);

                    ivNewgift.setVisibility(View.VISIBLE);
                } else {
                    ivNewgift.setVisibility(View.GONE);
                }
            }

            // Empty values are set to "" explicitly so a recycled cell does not keep the previous
            // gift's text.
            if (!StringUtils2.isEmpty(otherUserInfoGifts.name)) {
                tvGiftname.setText(otherUserInfoGifts.name);
            } else {
                tvGiftname.setText("");
            }

            if (!StringUtils2.isEmpty(otherUserInfoGifts.num)) {
                // For num "5" this shows " X 5".
                rbGiftnum.setText(" X " + otherUserInfoGifts.num);
            } else {
                rbGiftnum.setText("");
            }
            if (!StringUtils2.isEmpty(otherUserInfoGifts.url)) {
                // A 6 dp corner radius, converted to pixels for the rounded-corner transform.
                int pxRound = DensityUtil.dip2px(getContext(), 6f);
                // Loads at 500 by 500, center-cropped, then fit-centered with rounded corners; a
                // load error shows the empty-gift image.
                Glide.with(getContext())
                        .load(otherUserInfoGifts.url)
                        .override(500, 500)
                        .centerCrop()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .dontAnimate()
                        .error(R.mipmap.recycleview_giftsenpty)
                        .transform(new MultiTransformation(new FitCenter(), new GranularRoundedCorners(pxRound, pxRound, pxRound, pxRound)))
                        .into(ivGift);
            }
            // The left avatar is the profile owner's, found by userId; the right is the signed-in
            // user's, with the session's sex choosing the default image.
            AvatarLoader.loadAvatarByUserId(userId, imgHead1);
            AvatarLoader.loadAvatar(UserSession.getInstance().getSelfHeadpho(), imgHead2, UserSession.getInstance().getUserSex());
        }
    }


}

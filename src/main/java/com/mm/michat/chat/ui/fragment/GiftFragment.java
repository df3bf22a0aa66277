/*
 * Shows a list of gifts as horizontally scrolling pages, with one dot per page in a row below to
 * mark the current page. The page count is the gift count divided by ten, rounded up, and each
 * page holds a five-column grid. newInstance packs the gifts and mode strings into the arguments.
 * initView reads them, builds the page list and pageAdapter, and the other methods rely on both.
 * Every page's grid adapter gets the same gifts list plus its page index. A selection is held both
 * as the isSelected flag on a gift and as selectedPosition, an index into gifts, and changes to it
 * are posted as GiftSelectEvent on the default EventBus.
 */
package com.mm.michat.chat.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.widget.GiftMsgRecycleView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PageSnapper;
import org.greenrobot.eventbus.EventBus;
import unnamed.BaseFragment2;
import unnamed.ItemChangeAnimator;
import unnamed.ApiParams;
import unnamed.GiftGridAdapter;
import unnamed.PreferenceStore;
import unnamed.GiftSelectEvent;
import unnamed.StoreConfig;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import androidx.annotation.NonNull;

public class GiftFragment extends BaseFragment2 implements GiftGridAdapter.OnGiftRemoveListener {
    public static final String TAG = GiftFragment.class.getSimpleName();

    /**
     * Replaced by the arguments list in initView. After that, updateGifts changes its contents in
     * place and keeps the same reference.
     */
    public List<GiftsListsInfo.GiftBean> gifts = new ArrayList<>();

    public String userId;
    /**
     * Index of the page whose dot is marked. The scroll listener moves it, and renderDots clamps
     * it into the current page range.
     */
    private int currentPage = 0;
    /**
     *  页数
     */
    private int pageCount;

    /**
     * Handed to every page's grid adapter and returned by getCurrentKey.
     */
    private String key;
    /**
     *  页数 - 列表数据
     */
    private List<GiftPage> pages = new ArrayList<>();

    private LayoutInflater inflater;

    @BindView(R.id.recycler_view)
    public GiftMsgRecycleView recycler_view;
    @BindView(R.id.rl_empty)
    public RelativeLayout rl_empty;
    @BindView(R.id.ll_dot)
    public LinearLayout llDot;
    /**
     * Index into gifts of the selected gift, or -1 for none. Clicks recompute it from the
     * isSelected flags, and removeItem shifts it.
     */
    private int selectedPosition = -1;

//记录每个页面上的礼物的个数
    private int pageSize = 10;
    public Unbinder unbinder;
    public String giftMode;
    private String fromMode;
    private GiftPageAdapter pageAdapter;

    @Override
    public void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the view the base class inflated. The Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void lazyFetchData() {

    }

    /**
     * Linear scan that returns the index of the first gift flagged isSelected, or -1 when none is.
     */
    private int getCurrentSelectedId() {
        for (int i = 0; i < gifts.size(); i++) {
            GiftsListsInfo.GiftBean gift = gifts.get(i);
            if (gift.isSelected) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A null list keeps the previous pageCount. The pages list is rebuilt with one entry per page,
     * the empty view is shown only when there are no pages, and the dots are redrawn.
     */
    private void refreshPages(List<GiftsListsInfo.GiftBean> giftBeans) {
        if (giftBeans != null) {
            if (giftBeans.size() == 0) {
                pageCount = 0;
            } else {
                // For example, 23 gifts give 23 / 10 = 2.3, rounded up to 3 pages, while exactly
                // 20 gives 2.
                pageCount = (int) (Math.ceil((float) (giftBeans.size() * 1.0 / pageSize)));
            }
        }
        if (pageCount > 0) {
            pages.clear();
            for (int i = 0; i < pageCount; i++) {
                pages.add(new GiftPage(i, false));
            }
        } else {
            pages.clear();
        }
        if (pageCount == 0) {
            rl_empty.setVisibility(View.VISIBLE);
        } else {
            rl_empty.setVisibility(View.GONE);
        }
        renderDots();
    }

    public static GiftFragment newInstance(List<GiftsListsInfo.GiftBean> giftslist, String userId, String GiftMode, String key, String fromMode) {
        GiftFragment fragment = new GiftFragment();
        Bundle args = new Bundle();
        // The raw cast needs giftslist to be an ArrayList, otherwise it throws ClassCastException.
        args.putParcelableArrayList("GiftList", (ArrayList) giftslist);
        args.putString("userid", userId);
        args.putString("giftMode", GiftMode);
        args.putString("key", key);
        args.putString("frommode", fromMode);
        fragment.setArguments(args);
        return fragment;

    }

    public String getCurrentKey() {
        return key;
    }

    @Override
    public void initView() {
        // Without arguments nothing is set up and pageAdapter stays null.
        if (getArguments() == null) {
            return;
        }
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.gifts = getArguments().getParcelableArrayList("GiftList");
        this.userId = getArguments().getString("userid");
        this.giftMode = getArguments().getString("giftMode");
        this.key = getArguments().getString("key");
        this.fromMode = getArguments().getString("frommode");

        // A new list shows its first page.
        currentPage = 0;
        // Fills pages before the adapter below is built over that list.
        refreshPages(gifts);

        PageSnapper snapHelper = new PageSnapper();
        snapHelper.attachToView(recycler_view);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        pageAdapter = new GiftPageAdapter(R.layout.item_new_sendgifts_gridview, pages, fromMode, this);

        recycler_view.setLayoutManager(layoutManager);

        ((ItemChangeAnimator) recycler_view.getItemAnimator()).setChangeAnimationsEnabled(false);
        recycler_view.setAdapter(pageAdapter);

        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, the dot of the old page is unmarked and the dot of the
                // snapped page is marked. Any exception is swallowed.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // move the page indicator to the page the list snapped to
                    try {
                        View centerView = snapHelper.findSnappedView(layoutManager);
                        int pos = recycler_view.getChildAdapterPosition(centerView);
                        View oldView = llDot.getChildAt(currentPage);
                        oldView.findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                        View view = llDot.getChildAt(pos);
                        view.findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
                        currentPage = pos;
						// Turning the page clears any selection. Passing true redraws the pages
						// even when nothing was selected.
						deselectGift(true);
                    } catch (Exception es) {}
                }
            }
        });
    }

	/**
	 * Clears only the first selected gift found. The event carries that gift with its flag now
	 * false, so listeners see it as deselected. Redraws only if a flag changed or allDeselect is
	 * set.
	 */
	public void deselectGift(boolean allDeselect){
		selectedPosition = -1;
		int code = -1;
		boolean needNotifyDataSet = false;
		for (int fir = 0; fir < gifts.size(); fir++) {
			if (gifts.get(fir).isSelected) {
				gifts.get(fir).isSelected = false;
				code = fir;
				needNotifyDataSet = true;
				break;
			}
		}
		if (code > -1) {
			EventBus.getDefault().post(new GiftSelectEvent(gifts.get(code)));
		}
        if(needNotifyDataSet || allDeselect){
            pageAdapter.notifyDataSetChanged();
        }
	}

    /**
     * Returns null when nothing is selected or when the stored index fails on the list.
     */
    public GiftsListsInfo.GiftBean getSelectedGift() {
        try {
            if (selectedPosition != -1 && gifts != null && gifts.size() != 0) {
                return gifts.get(selectedPosition);
            }
        } catch (Exception es) {

        }

        return null;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void removeItem(String GiftId, int giftPostion) {
        try {
            if (TextUtils.isEmpty(GiftId) || giftPostion >= gifts.size()) {
                return;
            }
            GiftsListsInfo.GiftBean giftBean = gifts.get(giftPostion);
            if (giftBean.id.equals(GiftId)) {
                gifts.remove(giftPostion);
                // selectedPosition is reset when the removed gift is the selected one, and shifted
                // when an earlier gift is removed.
                if (giftPostion == selectedPosition) {
                    selectedPosition = -1;
                } else if (giftPostion < selectedPosition) {
                    selectedPosition--;
                }

                PreferenceStore prefStore = new PreferenceStore(StoreConfig.prefName);

                // Overwrites the cached gift list stored under the key for this fromMode.
                prefStore.putString2(ApiParams.keys.giftListCache + fromMode, "");
            }
            pageAdapter.notifyDataSetChanged();
        } catch (Exception es) {
        }
    }

    /**
     * With needClear, only the index is reset and the gifts' isSelected flags stay as they are.
     */
    public void refreshGifts(boolean needClear) {
        try {
            pageAdapter.notifyDataSetChanged();
            if (needClear)
                selectedPosition = -1;
            refreshPages(gifts);
        } catch (Exception es) {

        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_gift;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding comes after super. Then every grid adapter bound by pageAdapter is released.
        unbinder.unbind();
        if (pageAdapter != null) {
            pageAdapter.releaseAdapter();
        }
    }

    /**
     * Inflates one dot per page and marks the dot of currentPage. For example, if currentPage is 3
     * and only 2 pages remain, it is clamped to 1. With zero pages it becomes 0 and no dot is
     * marked, because none exist.
     */
    public void renderDots() {
        llDot.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            View dot = inflater.inflate(R.layout.gift_dot, null);
            llDot.addView(dot);
        }
        // The dot of the page shown is marked; with fewer pages left, the last one's.
        currentPage = Math.max(0, Math.min(currentPage, pageCount - 1));
        if (llDot.getChildCount() != 0) {
            View fristView = llDot.getChildAt(currentPage);
            fristView.findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
        }
    }

    /**
     * Binds each GiftPage to a row that holds its own five-column grid of gifts.
     */
    public class GiftPageAdapter extends BaseQuickAdapter<GiftPage, BaseViewHolder> {
        /**
         * Holds the grid adapter created most recently by convert.
         */
        public GiftGridAdapter giftAdapter;
        /**
         * Keyed by page index, so each page has at most one live grid adapter.
         */
        private final Map<Integer, GiftGridAdapter> boundAdapters = new HashMap<>();
        public GiftGridAdapter.OnGiftRemoveListener listener;
        public String fromMode;

        public GiftPageAdapter(int layoutResId, @NonNull List<GiftPage> data, String fromMode, GiftGridAdapter.OnGiftRemoveListener listener) {
            super(layoutResId, data);
            this.fromMode = fromMode;
            this.listener = listener;
        }

        @Override
        public void convert(BaseViewHolder helper, final GiftPage item) {
            // Each bound page gets a new adapter over the shared gifts list plus its own page
            // index. The one it replaces is released, and releaseAdapter releases the rest.
            final GiftGridAdapter pageGridAdapter = new GiftGridAdapter(GiftFragment.this.mContext, item.getPageIndex(), R.layout.item_gift_gridview, gifts, key, fromMode, listener);
            giftAdapter = pageGridAdapter;
            GiftGridAdapter replaced = boundAdapters.put(item.getPageIndex(), pageGridAdapter);
            if (replaced != null) {
                replaced.release();
            }
            GridLayoutManager mGridLayoutManager = new GridLayoutManager(GiftFragment.this.mContext, 5);
            RecyclerView mRecyclerView = helper.getView(R.id.recycler_view);
            ((ItemChangeAnimator) (mRecyclerView.getItemAnimator())).setChangeAnimationsEnabled(false);
            mRecyclerView.setLayoutManager(mGridLayoutManager);
            mRecyclerView.setAdapter(giftAdapter);
            // The page grid's getSelectedIndex is compared with position, which is relative to
            // that grid. Tapping the selected gift again does nothing, so a tap cannot clear the
            // selection. For example, with index 2 and a tap on 4, gift 4 is flagged and posted,
            // and gift 2 is then unflagged.
            giftAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    try {
                        int index = pageGridAdapter.getSelectedIndex();
                        if (index == position) {
                            return;
                        }
                        GiftsListsInfo.GiftBean bts = pageGridAdapter.getItem(position);
                        if (bts != null) {
                            bts.isSelected = !bts.isSelected;
                            EventBus.getDefault().post(new GiftSelectEvent(bts));
                            pageGridAdapter.notifyItemChanged(position);
                        }
                        if (index != -1) {
                            GiftsListsInfo.GiftBean lastSelectedBean = pageGridAdapter.getItem(index);
                            if (lastSelectedBean != null) {
                                lastSelectedBean.isSelected = false;
                               pageGridAdapter.notifyItemChanged(index);
                            }
                        }
                        // The grid positions are page-relative, so the global index is recomputed
                        // from the flags across the whole gifts list.
                        selectedPosition = getCurrentSelectedId();
                    } catch (Exception es) {

                    }
                }
            });
        }

        /**
         * Called from onDestroyView to release each grid adapter that is still bound.
         */
        public void releaseAdapter() {
            for (GiftGridAdapter boundAdapter : boundAdapters.values()) {
                boundAdapter.release();
            }
            boundAdapters.clear();
        }
    }

    /**
     * Carries the page index that convert passes to that page's grid adapter.
     */
    public class GiftPage {
        public GiftPage(Integer pageIndex, Boolean selected) {
            this.pageIndex = pageIndex;
            this.selected = selected;
        }

        private Boolean selected;
        private Integer pageIndex;

        public Boolean isSelected() {
            return selected;
        }

        public Integer getPageIndex() {
            return pageIndex;
        }

        public void setSelected(Boolean selected) {
            this.selected = selected;
        }

        public void setPageIndex(Integer pageIndex) {
            this.pageIndex = pageIndex;
        }
    }

    /**
     * Uses reflection to set ViewPager's private mTouchSlop to px, the distance in pixels a drag
     * must move before paging starts. Any failure is only printed.
     */
    public void setViewPagerTouchSlop(ViewPager viewPager, int px) {
        try {
            Field mField = ViewPager.class.getDeclaredField("mTouchSlop");
            mField.setAccessible(true);
            mField.setInt(viewPager, px);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Null or empty input is ignored. Otherwise the new gifts are copied into the existing list,
     * so the grid adapters that share it see them, and then the pages and dots are rebuilt.
     */
    public void updateGifts(List<GiftsListsInfo.GiftBean> mListGifts) {
        try {
            if (mListGifts != null && mListGifts.size() > 0) {
                if(gifts != null){
                    gifts.clear();
                    gifts.addAll(mListGifts);
                    if (pageAdapter != null)
                        pageAdapter.notifyDataSetChanged();
                    refreshPages(mListGifts);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

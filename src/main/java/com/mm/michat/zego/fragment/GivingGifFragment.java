/*
 * Shows one tab of a gift dialog as pages of gifts and tracks which gift is selected. initView
 * reads the gift list and options from the arguments bundle and derives pageCount. It then builds
 * the circle indicator and one GridView page per pageSize gifts, each page backed by a
 * GiftGridAdapter over the shared giftList. Selection lives in the beans' isSelected flags and in
 * currentSelectedGiftId, an index into giftList that clicks, removals and free-gift use keep in
 * step. For the 背包 key the list is also reloaded through GiftApi and shrinks as FreeGiftEvent and
 * removeItem report used gifts; changes are announced through EventBus.
 */
package com.mm.michat.zego.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.mm.framework.magicindicator.MagicIndicator;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.collect.dialog.GivingGifDialogK1;
import com.mm.michat.zego.dialog.GivingGifDialog;
import com.mm.michat.zego.widgets.ScaleCircleNavigator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.FreeGiftEvent;
import androidx.annotation.RequiresApi;
import org.greenrobot.eventbus.EventBus;
import com.mm.framework.magicindicator.ViewPagerHelper;
import unnamed.GiftPagerAdapter;
import org.greenrobot.eventbus.Subscribe;
import unnamed.BusEvent;
import unnamed.SettingResultCallback;
import unnamed.GiftSelectEvent;
import unnamed.DensityUtil;
import unnamed.HttpCallback;
import androidx.annotation.NonNull;
import unnamed.Logger2;
import unnamed.GiftApi;
import unnamed.GiftGridAdapter;
import unnamed.ToastUtils;

public class GivingGifFragment extends RoomBaseFragment implements GiftGridAdapter.OnGiftRemoveListener {
    public String TAG = getClass().getSimpleName();
    /**
     * Holds one view per page for GiftPagerAdapter; rebuilt from scratch by every initAdapter
     * call.
     */
    private List<View> mPagerList;

    /**
     * Every page adapter receives this same list, so changing a bean's isSelected or num here
     * shows on whichever page draws it.
     */
    private List<GiftsListsInfo.GiftBean> giftList = new ArrayList<>();
    private static int sizeLine = 5;
    private int pageSize = 10;// 每页礼物个数
    private static int screenWidth;
    private int pageCount;
    private GiftPagerAdapter viewPagerAdapter;
    public GiftGridAdapter gridAdapter;
    /**
     * Holds the adapter of each page, so a change on one page can refresh all pages; it stays
     * empty until initAdapter runs on a non-empty list.
     */
    private GiftGridAdapter[] arr = new GiftGridAdapter[0];
    private static int pressPosition = -1;

    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.magic_indicator)
    public MagicIndicator magic_indicator;
    @BindView(R.id.view_bottom)
    public TextView view_bottom;
    @BindView(R.id.rl_content)
    public RelativeLayout rl_content;

    private SettingResultCallback callback;
    /**
     * Position in giftList, not the gift's own id; -1 means nothing is selected.
     */
    private int currentSelectedGiftId = -1;
    /**
     * A value of 1 switches clicks to the callback and changes the indicator colors; newInstance
     * overloads without this argument leave it 0.
     */
    private int fromIndex = 0;

    private String key;
    private String frommode;
    private String giftid;

    /**
     * Set while a 背包 request is in flight so getKnapGift does not start a second one.
     */
    private boolean isloadingknapsack = false;

    @Override
    public void initData() {

    }

    @Override
    public int setLayout() {
        return R.layout.fragment_giving_gif;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Rebuilds every page from giftList and pageCount, so pageCount must be computed first; any
     * existing selection is dropped before a preset one is applied.
     */
    private void initAdapter() {
        cleanAllSelected();
        currentSelectedGiftId = -1;

        mPagerList = new ArrayList<View>();
        if (giftList.size() != 0) {
            arr = new GiftGridAdapter[pageCount];
            // Runs before the adapters are created, so the preset gift is already marked when the
            // pages first draw.
            setSelectIndex(giftid);
            for (int i = 0; i < pageCount; i++) {
                GridView gv = (GridView) LayoutInflater.from(getActivity()).inflate(R.layout.item_sendgifts_gridview, viewPager, false);
                // Passes the page index i so that the adapter can find its slice of the whole
                // list.
                gridAdapter = new GiftGridAdapter(getActivity(), giftList, i,key, fromIndex,frommode,this);
                gv.setAdapter(gridAdapter);
                arr[i] = gridAdapter;
                gv.requestDisallowInterceptTouchEvent(true);
                gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // In callback mode a click only hands the bean to the callback and
                        // returns, so selection flags and currentSelectedGiftId stay unchanged.
                        if (fromIndex == 1) {
                            if (callback != null) {
                                // The click's id is used directly as the index into giftList, not
                                // the position within the page.
                                GiftsListsInfo.GiftBean giftBean = giftList.get((int)id);
                                callback.onclick(1, giftBean);
                            }
                            return;
                        }
                        if (getParentFragment() instanceof GivingGifDialog) {
                            ((GivingGifDialog) getParentFragment()).clearDoubleGift();
                        } else if (getParentFragment() instanceof GivingGifDialogK1) {
                            ((GivingGifDialogK1) getParentFragment()).clearDoubleGift();
                        }
                        if ("1936".equals(giftList.get((int) id).id)) {//1936 打开红蓝包
                            EventBus.getDefault().post(new BusEvent("open_envelopes"));
                        } else {
                                // Toggling lets a second tap on the selected gift deselect it; the
                                // event carries the bean with its new flag.
                                giftList.get((int) id).isSelected = !giftList.get((int) id).isSelected;
                                EventBus.getDefault().post(new GiftSelectEvent(giftList.get((int) id)));
                                cleanOtherSelected((int) id);
                                // The previously selected gift may be on another page, so every
                                // page adapter is refreshed, not just this one.
                                for (GiftGridAdapter arri : arr) {
                                    if (arri != null) {
                                        arri.notifyDataSetChanged();
                                    }
                                }
                            // Read back from the flags, so it becomes -1 when the tap deselected
                            // the gift.
                            currentSelectedGiftId = getCurrentSelectedId();
                        }
                        Logger2.debug(TAG, "setOnItemClickListener position|" + position + "|id|" + id);
                    }
                });
                mPagerList.add(gv);
            }
        } else {
            if("背包".equals(key)){//背包概没物品 显示
                View gv = LayoutInflater.from(getActivity()).inflate(R.layout.view_gif_empty, viewPager, false);
                mPagerList.add(gv);
            }
        }
        // For an empty list outside 背包, mPagerList stays empty and the pager shows no pages.
        viewPagerAdapter = new GiftPagerAdapter(mPagerList, getActivity());
        viewPager.setAdapter(viewPagerAdapter);
    }

    /**
     * Needs pageCount set first; for 23 gifts and pageSize 10 the navigator gets ceil(2.3) = 3
     * circles.
     */
    private void initMagicIndicator() {
        ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(getActivity());
        scaleCircleNavigator.setMaxRadius(DensityUtil.dpToPx(getActivity(), 3.0F));
        scaleCircleNavigator.setMinRadius(DensityUtil.dpToPx(getActivity(), 2.0F));
        scaleCircleNavigator.setCircleSpacing(DensityUtil.dpToPx(getActivity(), 5.0F));
        scaleCircleNavigator.setCircleCount(pageCount);
        // Callback mode hides view_bottom and swaps the colors: light circles with a dark selected
        // one instead of the reverse.
        if(fromIndex == 1){
            view_bottom.setVisibility(View.INVISIBLE);
            scaleCircleNavigator.setNormalCircleColor(Color.parseColor("#FFCCCCCC"));
            scaleCircleNavigator.setSelectedCircleColor(Color.parseColor("#FF666666"));
        }else{
            scaleCircleNavigator.setNormalCircleColor(Color.parseColor("#666666"));
            scaleCircleNavigator.setSelectedCircleColor(Color.parseColor("#cccccc"));
        }

        scaleCircleNavigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                viewPager.setCurrentItem(index);
            }
        });
        magic_indicator.setNavigator(scaleCircleNavigator);
        ViewPagerHelper.bind(magic_indicator, viewPager);
    }



    /**
     * Delegates with an empty giftid, which setSelectIndex treats as no preset selection.
     */
    public static GivingGifFragment newInstance(Context context, List<GiftsListsInfo.GiftBean> mlist, String key,String frommode) {
        return newInstance(context, mlist, key, frommode,"");
    }

    public static GivingGifFragment newInstance(Context context, List<GiftsListsInfo.GiftBean> mlist, String key,String frommode, String giftid){
        Bundle args = new Bundle();
        try {
            args.putString("key", key);
            args.putString("frommode", frommode);
            args.putString("giftid", giftid);
            // The list is stored last, so if the cast to ArrayList fails the other arguments are
            // still saved and initView then finds no gift list.
            args.putParcelableArrayList("gif_list", (ArrayList<? extends Parcelable>) mlist);
        } catch (Exception e) {
            e.printStackTrace();
        }
        GivingGifFragment fragment = new GivingGifFragment();
        fragment.setArguments(args);
        // Only this overload updates the static screen width; the fromIndex overload below leaves
        // it as it was.
        screenWidth = DensityUtil.getScreenWidth(context);
        return fragment;
    }

    /**
     * Stores no giftid, so initView reads null and no gift is preselected.
     */
    public static GivingGifFragment newInstance(List<GiftsListsInfo.GiftBean> mlist, String key, int fromIndex, String frommode) {
        Bundle args = new Bundle();
        try {
            args.putString("key", key);
            args.putInt("fromIndex", fromIndex);
            args.putString("frommode", frommode);
            args.putParcelableArrayList("gif_list", (ArrayList<? extends Parcelable>) mlist);
        } catch (Exception e) {
            e.printStackTrace();
        }
        GivingGifFragment fragment = new GivingGifFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void initView(View view) {
        //清空,重新初始化
        giftList.clear();
        Bundle args = getArguments();
        if (args != null) {
            ArrayList<GiftsListsInfo.GiftBean> data =  args.getParcelableArrayList("gif_list");
            if (data != null && data.size() != 0) {
                giftList.addAll(data);
            }
            key = args.getString("key");
            frommode = args.getString("frommode");
            giftid = args.getString("giftid");
            fromIndex = args.getInt("fromIndex", 0);
        }

        // Rounds up so a partly filled last page still counts: 10 gifts give 1 page, 11 give 2,
        // none gives 0.
        pageCount = (int) Math.ceil((float) (giftList.size() * 1.0 / pageSize));

        initMagicIndicator();
        initAdapter();

        // Returns at once unless the key is 背包; there the bundled list is shown first and then
        // replaced when the request succeeds.
        getKnapGift();

    }

    @Override
    public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers only if onCreate has not already done so, since EventBus rejects registering
        // the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for (GiftGridAdapter arri : arr) {
            if (arri != null) {
                arri.release();
            }
        }
        // Pairs with the registration in onCreate and onViewCreated.
        if (EventBus.getDefault() != null) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FreeGiftEvent event) {
        if (event == null) return;
        // Used free gifts are only subtracted on the 背包 tab; other tabs ignore the event.
        if ("背包".equals(key)) {
            updateFreeGiftNum(event.freeGiftNum);
        }
    }

    /**
     * 获取当前选中的索引
     */
    public int getCurrentSelectedId(){
        // Returns the first flagged position, which matches currentSelectedGiftId while only one
        // gift is flagged.
        for (int i = 0; i < giftList.size(); i++) {
            if(giftList.get(i).isSelected){
                return i;
            }
        }
      return -1;
    }

    /**
     * 清除选中项
     */
    public void cleanOtherSelected(int index) {
        // Stops at the first selected entry other than index, so it relies on at most one gift
        // being selected.
        for (int j = 0; j < giftList.size(); j++) {
            if (j != index) {
                if (giftList.get(j).isSelected) {
                    giftList.get(j).isSelected = false;
                    break;
                }
            }
        }
    }
    /**
     * 清除所有选中项
     */
    public void cleanAllSelected() {
        // Passing -1 means no position is skipped.
        cleanOtherSelected(-1);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName()); // 统计页面
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    /**
     * 因为免费礼物后，在本地免费礼物中的一些礼物将被删除（全部被消耗完的删除掉）
     *
     * @param freeGiftNumFact 实际消耗掉的礼物数
     */
    public void updateFreeGiftNum(int freeGiftNumFact) {
        try {
            // With nothing selected the index is -1, so get throws and the catch leaves the list
            // unchanged.
            String gitftid = giftList.get(currentSelectedGiftId).id;

            int size = 0;
            List<Integer> indexList = new ArrayList<>();
            for (int k = 0; k < giftList.size(); k++) {
                // Only entries with the same id as the selected gift are used, and the used count
                // is taken from them in list order.
                if (!giftList.get(k).id.equals(gitftid)) continue;
                int oseeNum = Integer.parseInt(giftList.get(k).num);
                // Example: entries holding 3 and 5 with 4 used; the first is emptied and 1 remains
                // to take, then the second drops to 4 and the loop stops.
                if (oseeNum > freeGiftNumFact) {
                    giftList.get(k).num = (oseeNum - freeGiftNumFact) + "";
                    EventBus.getDefault().post(new BusEvent("update_prop_gift", oseeNum - freeGiftNumFact, k));
                    break;
                } else if (oseeNum >= freeGiftNumFact) {
                    EventBus.getDefault().post(new BusEvent("update_prop_gift", 0, k));
                    indexList.add(k);
                    if (currentSelectedGiftId == k) {
                        currentSelectedGiftId = -1;
                    }
                    break;
                } else {
                    // The entry holds fewer than were used, so it is emptied and the rest is taken
                    // from the next entry with the same id.
                    EventBus.getDefault().post(new BusEvent("update_prop_gift", 0, k));
                    indexList.add(k);
                    if (currentSelectedGiftId == k) {
                        currentSelectedGiftId = -1;
                    }
                    freeGiftNumFact -= oseeNum;
                    continue;
                }
            }

            if (indexList.size() > 0) {
                size = indexList.size();
                // Moves the selection back by the number of removed entries so it still points at
                // the same bean.
                if(currentSelectedGiftId != -1){
                    currentSelectedGiftId -= size;
                }
                // Removes from the highest queued index down, so earlier indices stay valid while
                // entries are removed.
                for (int p = size - 1; p >= 0; p--) {
                    int rem = indexList.get(p);
                    giftList.remove(rem);
                }
            }

            for (int i = 0; i < pageCount; i++) {
                arr[i].notifyDataSetChanged();
            }
            // When the last backpack item is gone, the pages are rebuilt so the empty view
            // replaces the grid.
            if ("背包".equals(key) && giftList.size() == 0) {
                initAdapter();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getCurrentKey(){
        return key;
    }

    public void setCallback(SettingResultCallback callback) {
        this.callback = callback;
    }

    public void getKnapGift(){
        // A call made while a request is still in flight is dropped rather than queued.
        if(isloadingknapsack){
            return;
        }
        // Only the 背包 tab loads from the server.
        if (TextUtils.equals("背包", key)) {
            isloadingknapsack = true;
            GiftApi giftApi = new GiftApi();
            giftApi.requestGifts(2, new HttpCallback<List<GiftsListsInfo.GiftBean>>() {
                @Override
                public void onSuccess(List<GiftsListsInfo.GiftBean> giftBean) {
                    if (giftBean != null && giftBean.size() > 0) { //没有获取到数据不做处理
                        updateBagData(giftBean);
                    }
                    // Cleared after updateBagData, and also in onFail, so a later call can reload.
                    isloadingknapsack = false;
                }

                @Override
                public void onFail(int errCode, String errorMsg) {
                    isloadingknapsack = false;
                    ToastUtils.show("礼物刷新失败(2)");
                }
            });
        }
    }
    @Override
    public void removeItem(String giftID, int currentPage) {
        try {
            if (!TextUtils.isEmpty(giftID)) {
                // Called by a page adapter; currentPage is used as an index into giftList, and the
                // gift is removed only if the id at that index matches.
                if (currentPage < giftList.size()) {
                    if (giftList.get(currentPage).id.equals(giftID)) {
                        EventBus.getDefault().post(new BusEvent("update_prop_gift", 0, currentPage));
                        giftList.remove(currentPage);
                        // Keeps currentSelectedGiftId on the same bean: with 5 selected, removing
                        // index 2 moves it to 4, and removing 5 itself clears it.
                        if (currentPage == currentSelectedGiftId) {
                            currentSelectedGiftId = -1;
                        } else if (currentPage < currentSelectedGiftId) {
                            currentSelectedGiftId--;
                        }
                    }

                    // Pages are refreshed even when the id did not match.
                    for (int i = 0; i < pageCount; i++) {
                        arr[i].notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 清除全部勾选项
     */
    public void clearAll() {
        // The index is cleared even when no bean turns out to be flagged.
        currentSelectedGiftId = -1;

        boolean flag = false;
        int pos = -1;
        for (int j = 0; j < giftList.size(); j++) {
            if (giftList.get(j).isSelected) {
                giftList.get(j).isSelected = false;
                flag = true;
                pos = j;
                break;
            }
        }
        // The event carries the bean after its flag is cleared, so listeners learn that it is now
        // deselected.
        if (pos > -1) {
            EventBus.getDefault().post(new GiftSelectEvent(giftList.get(pos)));
        }
        // Adapters are refreshed only if a flag actually changed.
        if (flag) {
            for (GiftGridAdapter arri : arr) {
                if (arri != null) {
                    arri.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 设置礼物选中
     */
    private void setSelectIndex(String id){
        // Preselection happens only on the 热门 tab and only when a gift id was passed in.
        if(TextUtils.equals("热门",key)){
            if(TextUtils.isEmpty(id)){
                return;
            }
            int len = giftList.size();
            for (int i = 0; i < len ;i ++){
                GiftsListsInfo.GiftBean bean = giftList.get(i);
                if(bean!=null &&  TextUtils.equals(bean.id,id)){
                    // Marks only the first bean with a matching id, posts it as selected and
                    // records its index.
                    giftList.get(i).isSelected = true;
                    EventBus.getDefault().post(new GiftSelectEvent(bean));
                    currentSelectedGiftId = i;
                    return;
                }
            }
        }

    }
    /**
     * 获取选中的礼物
     */
    public GiftsListsInfo.GiftBean getCurrentSelectGif(){
        // Range-checks the stored index, so a stale or -1 value yields null rather than an
        // exception.
        if (giftList != null && giftList.size() != 0 && currentSelectedGiftId >= 0 && currentSelectedGiftId < giftList.size()) {
            return  giftList.get(currentSelectedGiftId);
        }
        return null;
    }
    /**
     * 获取当前选中
     */
    public int getCurrentSelectedGiftId(){
        return  currentSelectedGiftId;
    }

    public void updateBagData(List<GiftsListsInfo.GiftBean> list) {
        try {
            // A non-empty list replaces giftList completely and rebuilds both the indicator and
            // the pages.
            if (list != null && list.size() > 0) {
                if (giftList != null) {
                    // pageCount is recomputed here and the pages are rebuilt for the new list.
                    giftList.clear();
                    giftList.addAll(list);
                    pageCount = (int) Math.ceil((float) (giftList.size() * 1.0 / pageSize));
                    initMagicIndicator();
                    initAdapter();
                }
            } else {
                // An empty result on the 背包 tab swaps every page for the single empty view.
                if("背包".equals(key)){//背包概没物品 显示
                    mPagerList.clear();
                    View gv = LayoutInflater.from(getActivity()).inflate(R.layout.view_gif_empty, viewPager, false);
                    mPagerList.add(gv);
                    // Assumes initAdapter has already created viewPagerAdapter and mPagerList; if
                    // not, the exception is caught and printed.
                    viewPagerAdapter.notifyDataSetChanged();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

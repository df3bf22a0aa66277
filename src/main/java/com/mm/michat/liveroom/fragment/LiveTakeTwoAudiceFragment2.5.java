package com.mm.michat.liveroom.fragment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.liveroom.model.LiveTakeTwoEntity;
import com.mm.michat.liveroom.model.LiveTakeTwoUserListJson;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.SysParamBean;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import unnamed.BaseFragment2;
import unnamed.PlayerHolder;
import unnamed.LiveUtils;
import unnamed.LiveTakeTwoAdapter;
import unnamed.RoomApi;
import unnamed.RecyclerAdapter;
import unnamed.NetworkUtils;
import unnamed.HttpCallback;
import unnamed.Base64Util;
import unnamed.Logger2;
import unnamed.ToastUtils;

public class LiveTakeTwoAudiceFragment2 extends BaseFragment2 implements RecyclerAdapter.LoadMoreListener, RecyclerAdapter.NoMoreListener, SwipeRefreshLayout.OnRefreshListener {



    public static final String TITLE_KEY = "title";


    private int pageNo;
    private int viewType;

    public int currentPosition;



    private int currentIndex;



    public RelativeLayout[] itemLayouts;


    public static SysParamBean sysParam;

    public CircleImageView headIcon;

    private View rootView;

    @BindView(com.mm.michat.R.id.btn_start)
    public RoundButton btn_start;
    public LinearLayout containerLayout;
    @BindView(com.mm.michat.R.id.layout_grid)
    public GridLayout layout_grid;
    @BindView(com.mm.michat.R.id.layout_live_take_two_audice_fragment_type1)
    public RelativeLayout layout_live_take_two_audice_fragment_type1;
    @BindView(com.mm.michat.R.id.layout_live_take_two_audice_fragment_type2)
    public RelativeLayout layout_live_take_two_audice_fragment_type2;
    @BindView(com.mm.michat.R.id.layout_live_take_two_audice_fragment_type3)
    public LinearLayout layout_live_take_two_audice_fragment_type3;
    @BindView(com.mm.michat.R.id.layout_no_user)
    public RelativeLayout layout_no_user;
    @BindView(com.mm.michat.R.id.layout_top_title)
    public RelativeLayout layout_top_title;
    @BindView(com.mm.michat.R.id.layout_videochat_empty)
    public RelativeLayout layout_videochat_empty;
    @BindView(com.mm.michat.R.id.rb_button_again)
    public RoundButton rb_button_again;
    @BindView(com.mm.michat.R.id.rl_bottom)
    public RelativeLayout rl_bottom;

    private View currentItemView;
    public int playLeft;
    public int playRight;


    private boolean isRequesting;


    public boolean isScrolling;
    private String lastSingleRoomId;



    private Map<String, LiveTakeTwoEntity> entityMap;
    private Map<Integer, LiveTakeTwoEntity> entityByIndex;
    public int emptyRetryCount;
    private String message;
    private String freeText;

    private Handler handler;

    public Map<String, PlayerHolder> playerByRoom;

    private Map<String, Integer> pullingStreams;


    public Map<LiveTakeTwoEntity, Integer> pendingReplace;
    private int replayCount;
    private int lastIndex;


    private List<LiveTakeTwoEntity> entityList;

    private RecyclerAdapter<LiveTakeTwoEntity> listAdapter;
    private LiveTakeTwoAdapter adapter;






    private int networkState;

    public static String getLastSingleRoomId(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.lastSingleRoomId;
    }

    /**
     *
     * 【双人模式拉回来数据后的处理】
     *
     */
    private void onDualPullResult(LiveTakeTwoUserListJson json, int pageNo, int curStatus) {
        try {
            if (json.getData().size() > 0) {
                btn_start.setVisibility(View.GONE);
                layout_grid.setVisibility(View.VISIBLE);
                rl_bottom.setVisibility(View.VISIBLE);
                if (layout_live_take_two_audice_fragment_type2.getVisibility() != View.VISIBLE) {
                    layout_live_take_two_audice_fragment_type2.setVisibility(View.VISIBLE);
                }
                List<LiveTakeTwoEntity> addedData = new CopyOnWriteArrayList<>();
                for (int i = 0; i < json.getData().size(); i++) {
                    LiveTakeTwoEntity pollEntity = new LiveTakeTwoEntity();
                    pollEntity.setAge(json.getData().get(i).getAge());
                    pollEntity.setHeadpho(json.getData().get(i).getHeadpho());
                    pollEntity.setNickname(json.getData().get(i).getNickname());
                    pollEntity.setPrice(json.getData().get(i).getPrice());
                    pollEntity.setMemosound(json.getData().get(i).getMemosound());
                    pollEntity.setUrlValid(true);
                    pollEntity.setRoom_id(json.getData().get(i).getRoom_id());
                    // The server sends push_url Base64-encoded; it is stored as decoded text.
                    pollEntity.setPush_url(new String(Base64Util.decode(json.getData().get(i).getPush_url())));
                    pollEntity.setUserid(json.getData().get(i).getUserid());
                    pollEntity.setShowtips(json.getData().get(i).getShowtips());
                    addedData.add(pollEntity);
                }
                removeDuplicateUsers(addedData, entityList);
                if (addedData.size() > 0) {
                    entityList.addAll(addedData);
                }

                // Statuses 10 and 16 start play by clicking slots 0 and 1 when no slot is tracked
                // yet or the slot's state is "1"; other statuses refresh the slots instead.
                if (curStatus == 10 || curStatus == 16) {
                    for (int i = 0; i < 2; i++) {
                        if ((entityByIndex.isEmpty() || (entityByIndex.get(i) != null && TextUtils.equals("1", entityByIndex.get(i).state)))) {
                            if (itemLayouts != null && itemLayouts[i] != null)
                                itemLayouts[i].performClick();
                            Logger2.log("双人模式  拉回数据之后的播放 index =" + curStatus);
                        }
                    }
                }else{
                    refreshSlots(curStatus);
                }
                updateLoadState(2);
            } else {
                Logger2.log("拉取网络数据为空 ， 双人模式");
            }


        } catch (Exception e) {
            Logger2.log(" 双人模式afterGetNetData2： " + entityList.size() + " 错误信息e:" + e.getMessage());
        }
    }

    /**
     * Drops from localData every entry whose userid matches an incoming one, so a user sent again
     * by the server keeps only the new copy, which callers append at the end; addedData is left as
     * is. Null or empty lists do nothing, and any exception is printed and swallowed.
     */
    private void removeDuplicateUsers(List<LiveTakeTwoEntity> addedData, List<LiveTakeTwoEntity> localData) {
        try {
            int addedSize = addedData.size();
            if (addedSize > 0) {
                if (localData != null && localData.size() > 0) {

                    // Runs over the whole local list once per incoming item, so 20 new items
                    // against 200 local ones make 4000 comparisons.
                    for (int i = 0; i < addedSize; i++) {
                        Iterator<LiveTakeTwoEntity> it = localData.iterator();
                        while (it.hasNext()) {
                            if (TextUtils.equals(it.next().getUserid(), addedData.get(i).getUserid())) {
                                it.remove();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getRequesting(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.isRequesting;
    }


    /**
     *
     * 【列表模式数据的处理】
     *
     */
    private void onListPullResult(LiveTakeTwoUserListJson json, int curStatus) {

        // A null response shows the no-user view; an empty list shows it only when nothing is
        // cached from earlier pages.
        if (json == null) {
            layout_no_user.setVisibility(View.VISIBLE);
            return;
        }

        List<LiveTakeTwoUserListJson.DataBean> list = json.getData();

        if (list == null || list.size() <= 0) {
            Logger2.log( "拉取网络数据为空 ， 列表模式");
            if(entityList == null || entityList.size() == 0) {
                layout_no_user.setVisibility(View.VISIBLE);
            }
            return;
        }

        List<LiveTakeTwoEntity> tempList = new CopyOnWriteArrayList<>();
        int incomingSize = list.size();

        btn_start.setVisibility(View.GONE);
        rl_bottom.setVisibility(View.GONE);
        layout_grid.setVisibility(View.GONE);
        if (layout_live_take_two_audice_fragment_type3.getVisibility() != View.VISIBLE) {
            layout_live_take_two_audice_fragment_type3.setVisibility(View.VISIBLE);
        }


        mergeNetData(incomingSize, list, tempList);
        //剔除重复数据
        removeDuplicateUsers(tempList, entityList);
        if (tempList.size() > 0) {

            // Only statuses above 4 append to entityList here; for statuses 1, 2 and 12 the new
            // entries reach the screen only through setupListAdapter.
            if (curStatus > 4) {
                entityList.addAll(tempList);
            }


            switch (curStatus) {
                case 2:
                case 1:
                    this.playLeft = -1;
                    break;
                // Status 12 comes from onPullResult after repeated empty pulls: single rooms are
                // stopped and the list is cleared, so playback starts over from the new data.
                case 12:
                    stopSingleRooms();
                    playLeft = -1;
                    if (this.listAdapter != null) {
                        this.listAdapter.clear();
                    }

                    break;
            }

            // playLeft below 0 means nothing is playing yet: the first two new entries are marked
            // to play, at indexes 0 and 1 of tempList.
            if (playLeft < 0) {
                //第一个播放
                playLeft = 0;

                tempList.get(playLeft).playstate = 1;


                if (listAdapter != null)
                    listAdapter.notifyItemChanged(playLeft);


                //预计第二个播放
                if (tempList.size() > 1) {
                    playRight = 1;

                    tempList.get(playRight).playstate = 1;

                    if (listAdapter != null)
                        listAdapter.notifyItemChanged(playRight);


                }
            }

            setupListAdapter(tempList, curStatus);

        } else {

            Logger2.log( " 列表模式  【【【接口拉回来的不重复数据个数】】】 ： 0   ");
            // Status 12 is itself a refetch after empty pulls, so no toast is shown for it.
            if (curStatus != 12) {
                ToastUtils.show("请稍后，一大波女神正在赶来...");
            }


        }

    }








    /**
     *
     * 【列表模式女生下线刷新】
     *
     *   5：找可替换用户并更新该位置
     *   其他：把该位置的播放状态置为0
     *
     */
    private void refreshItemPlayState(int index, String s, int i, String room_id) {

        // An index of -1 means the item was not found, and nothing is changed. Case 5 swaps in
        // another user, passing s where replaceView passes a user id; any other value just marks
        // the item as not playing.
        if (index > -1) {
            try {
                switch (i) {

                    case 5:
                        LiveTakeTwoEntity find = findReplacementEntity(s, room_id);
                        if (find != null) {

                            listAdapter.update(find, index);
                            Logger2.log("女生下线刷新   列表模式（5）, 需要替换的索引:" + index + " ，可用数据-新的昵称:" + find.nickname + "   room_id:" + find.room_id + "   地址 :" + find.push_url + "  type_view:" + viewType + "  playLeft:" + playLeft + "  playRight:" + playRight);

                        } else {

                            Logger2.log("女生下线刷新   列表模式（4）, 需要替换的索引:" + index + "  " +
                                    "没有取到可替换用户");
                        }

                        break;
                    default:
                        ((LiveTakeTwoEntity) listAdapter.getAllData().get(index)).playstate = 0;
                        listAdapter.notifyItemChanged(index);

                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    public static boolean isEntityReady(LiveTakeTwoAudiceFragment2 fragment, LiveTakeTwoEntity entity, int index, int position) {
        return fragment.isEntityPlayable(entity, index, position);
    }


    /**
     *
     * 【拉取数据后的处理】
     *
     */
    private void onPullResult(LiveTakeTwoUserListJson json, int curStatus) {

        try {
            if (json == null) {

                return;
            }

            // The message is kept across pulls when the server sends none, but the free-text hint
            // is cleared to "".
            if (!TextUtils.isEmpty(json.getMsg())) {
                this.message = json.getMsg();
            }
            if (!TextUtils.isEmpty(json.getVideo10sFreeText())) {
                this.freeText = json.getVideo10sFreeText();
            } else {
                this.freeText = "";
            }
            List<LiveTakeTwoUserListJson.DataBean> list = json.getData();
            if (list == null || list.size() <= 0) {
                Logger2.log( "拉取网络数据为空");
                return;
            }


            int incomingSize = list.size();
            List<LiveTakeTwoEntity> tempList = new CopyOnWriteArrayList<>();


            // viewType 1 and 3 merge the data into tempList here; every other type goes through
            // the dual-slot path, which does its own merging and returns.
            if (viewType == 1) {
                mergeNetDataAlt(incomingSize, list, tempList);
            } else if (viewType == 3) {
                mergeNetData(incomingSize, list, tempList);
            } else {
                onDualPullResult(json, pageNo, curStatus);
                return;
            }


            if (tempList.size() > 0) {
                emptyRetryCount = 0;
                // Duplicates are removed from entityList before the append, so each userid is left
                // with only the freshly pulled entry.
                removeDuplicateUsers(tempList, entityList);
                entityList.addAll(tempList);
                if (viewType == 3) {
                    //需要替换的数量
                    if (pendingReplace != null && pendingReplace.size() > 0) {

                        // Each queued slot gets another chance at a replacement now that new users
                        // have arrived; replaceView takes an entry out of pendingReplace only when
                        // it finds one.
                        for (Map.Entry<LiveTakeTwoEntity, Integer> entry : pendingReplace.entrySet()) {//使用entrySet遍历
                            LiveTakeTwoEntity k = entry.getKey();//key
                            int v = entry.getValue();//value
                            replaceView(k, v, 3);
                        }

                    }
                } else if (viewType == 1) {

                    if (adapter != null && currentPosition > -1) {

                        LiveTakeTwoEntity step = adapter.getItem(currentPosition);
                        // In grid mode the current item is played again only when its state is "1"
                        // or "2".
                        if (step != null && (TextUtils.equals(step.getState(), "1") || TextUtils.equals(step.getState(), "2"))) {
                            playAtPosition(currentPosition, currentItemView,
                                    false,
                                    true,
                                    true);
                        }
                    }


                }


            } else {
                // Counts pulls in a row that produced no entries; on the fourth one (count 4 > 3)
                // the list is fetched again with status 12. Any non-empty pull resets the count to
                // 0.
                if (++emptyRetryCount > 3) {

                    fetchListData(pageNo, "", 12);


                }
            }


        } catch (Exception e) {
            Logger2.log( "拉取网络数据出错，e:" + e.getMessage());
        }


    }


    /**
     * Only the two playing slots (playLeft, playRight) get a new user. Any other index just
     * changes state: "1" when type is 2, otherwise "2". Returns true only when a replacement was
     * found; a state change alone returns false.
     */
    private boolean replaceView(LiveTakeTwoEntity entity, int index, int type) {
        //此处确定新的对象不为空
        try {
            if (entity != null) {


                // The old room's player is released and forgotten before the slot gets a new user,
                // so a stale stream does not keep playing under the new item.
                if (playerByRoom != null && playerByRoom.size() > 0 && playerByRoom.containsKey(entity.room_id)) {
                    playerByRoom.get(entity.room_id).release();
                    playerByRoom.remove(entity.room_id);
                }

                if (index == playLeft || index == playRight) {

                    LiveTakeTwoEntity step = findReplacementEntity(entity.userid, entity.room_id);

                    if (step != null) {
                        if (this.pendingReplace != null && this.pendingReplace.containsKey(entity)) {
                            this.pendingReplace.remove(entity);
                        }

                        Logger2.log( "准备了一个可替换对象，" +
                                " 位置:" + index + " 新人昵称：" + step.nickname
                                + "  room_id:" + step.room_id + ",isScrolling：" + isScrolling
                                + "  用户ID： " + step.userid + ", push_url： " + step.push_url
                                + "  被替换的对象：" + "room_id:" + entity.room_id + "  push_url:" + entity.push_url);

                        if (index > -1) {
                            // While the list is scrolling, the swap is delayed by 1200 ms, so the
                            // item is not changed in the middle of a scroll.
                            if (!isScrolling) {
                                replaceEntityAt(index, entity, step);
                            } else {
                                this.handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        relayEntityUpdate(LiveTakeTwoAudiceFragment2.this, index, entity, step);

                                    }
                                }, 1200L);
                            }
                        }
                        return step != null;
                    } else {

                        Logger2.e("视频聊", "新准备的对象为空，没有可替换的item了，更新状态， position：" + index + " ，isScrolling：" +
                                isScrolling + "  noDataToChange个数 : " + this.pendingReplace.size());
                        Logger2.log( "新准备的对象为空，没有可替换的item了，更新状态， position：" + index + " ，isScrolling：" +
                                isScrolling + "  noDataToChange个数 : " + this.pendingReplace.size());
                        // With nobody to swap in, the slot is queued with its index, and
                        // onPullResult retries it after the next pull in mode 3.
                        this.pendingReplace.put(entity, index);
                        entity.setState("1");
                        entity.setPlaystate(0);
                        if (this.listAdapter != null) {
                            this.listAdapter.update(entity, index);
                        }


                    }


                } else {

                    Logger2.e("视频聊", "新准备的对象为空，没有可替换的item了，直接改状态 position：" + index + " ，isScrolling：" +
                            isScrolling + "  noDataToChange个数 : " + this.pendingReplace.size());
                    Logger2.log( "新准备的对象为空，没有可替换的item了，直接改状态 position：" + index + " ，isScrolling：" +
                            isScrolling + "  noDataToChange个数 : " + this.pendingReplace.size());
                    if (type == 2) {
                        entity.setState("1");
                    } else {
                        entity.setState("2");
                    }
                    entity.setPlaystate(0);
                    if (listAdapter != null) {
                        listAdapter.update(entity, index);
                    }


                }
            }
        } catch (Exception e1) {
            Logger2.log( " 替换view播放出错1，error: " + e1.getMessage());
        }

        return false;
    }


    /**
     * Sets the requesting flag and returns the value it was given.
     */
    public static boolean setRefreshing(LiveTakeTwoAudiceFragment2 fragment,boolean b) {
        fragment.isRequesting = b;
        return b;
    }

    private void pullStreamStatus(String s, String userid, String liveId, final int index) {

        try {
            if (pullingStreams.containsKey(s)) return;
            pullingStreams.put(s, index);
            RoomApi.getInstance().liveTakeTwoPullStreamStatus(s, userid, new HttpCallback<String>() {
                @Override
                public void onSuccess(String data) {

                    // Clears the user-index map once it holds more than 10 entries, so the map
                    // stays small.
                    if (getUserIndexMap(LiveTakeTwoAudiceFragment2.this) != null && getUserIndexMap(LiveTakeTwoAudiceFragment2.this).size() > 10) {
                        getUserIndexMap(LiveTakeTwoAudiceFragment2.this).clear();
                    }

                    removeEntityByUserId(userid);

                }

                @Override
                public void onFail(int errcode, String errmsg) {
                    Logger2.logFailure("liveTakeTwoPullStreamStatus onFail message :" + errmsg);

                }


            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }






    public static LiveTakeTwoAdapter getGridAdapter(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.adapter;
    }


    private void checkNetworkAndLoad() {
        int netState = NetworkUtils.getNetworkType();
        // A network type of 0 or below means no connection: only the empty view stays visible, and
        // the retry button reloads page 0 with status 2.
        if (netState <= 0) {
            networkState = 0;
            layout_videochat_empty.setVisibility(View.VISIBLE);
            layout_top_title.setVisibility(View.GONE);
            layout_live_take_two_audice_fragment_type1.setVisibility(View.GONE);
            layout_live_take_two_audice_fragment_type2.setVisibility(View.GONE);
            layout_live_take_two_audice_fragment_type3.setVisibility(View.GONE);
            /**
             *
             *  无网络状态
             */
            rb_button_again.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //防止重复点击
                    if (!LiveUtils.isClickAllowed(1200)) {
                        return;
                    }
                    if (!NetworkUtils.isNetworkAvailable()) {
                        ToastUtils.showShort("网络不给力");
                        return;
                    }
                    LiveUtils.loadCachedOrUrl(UserSession.getInstance().getSelfHeadpho(), headIcon);
                    // The requesting flag is cleared before fetching, so the retry is not taken
                    // for a request still running.
                    setRefreshing(LiveTakeTwoAudiceFragment2.this,false);
                    fetchListData(0, "", 2);
                }
            });
        } else {
            networkState = 1;
            fetchListData(0, "", 1);
            // Any connected type other than 1 is treated as non-Wi-Fi and gets a data usage
            // warning.
            if (netState != 1) ToastUtils.showShort("当前为非WIFI环境，请注意流量消耗");
        }
    }



}

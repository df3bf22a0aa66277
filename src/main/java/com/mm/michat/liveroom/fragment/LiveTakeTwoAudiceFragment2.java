package com.mm.michat.liveroom.fragment;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.widget.TriangleView;
import com.mm.michat.common.widget.VideoChatGridLayoutManager;
import com.mm.michat.common.widget.ViewPagerLayoutManager;
import com.mm.michat.liveroom.model.BullectVideoChatRecord;
import com.mm.michat.liveroom.model.LiveTakeTwoEntity;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.zego.utils.FloatingAnimalUtil;
import com.mm.michat.zego.widgets.CornerRelativeLayout;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.wang.avi.AVLoadingIndicatorView;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import unnamed.ActionListener;
import unnamed.ActivityRouter;
import unnamed.BaseFragment2;
import unnamed.ClickCallback;
import unnamed.LiveTakeTwoAdapter;
import unnamed.Logger2;
import unnamed.PlayerHolder;
import unnamed.PreferenceStore;
import unnamed.RecyclerAdapter;
import unnamed.SoundPlayer;
import unnamed.SpaceItemDecoration;
import unnamed.ToastUtils;
import unnamed.ViewAnimationUtil;

/**
 * Audience fragment that previews up to two live streams and lists further users. It also handles
 * load-more, no-more and pull-to-refresh for that list.
 */
public class LiveTakeTwoAudiceFragment2 extends BaseFragment2 implements RecyclerAdapter.LoadMoreListener,
        RecyclerAdapter.NoMoreListener,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Static, so one value is shared by every instance of this fragment.
     */
    public static SysParamBean sysParam;
    public static final String TITLE_KEY = "title";
    private View contentView2;
    public ImageView backIcon;
    public LinearLayout containerLayout;
    public RelativeLayout modeSwitchLayout;
    public TextView usernameText;
    public CircleImageView headIcon;
    public TriangleView chooseSelectTriangle;
    private VideoChatGridLayoutManager gridLayoutManager;
    private ViewPagerLayoutManager layoutManager;
    private LiveTakeTwoEntity matchedEntity;
    private FloatingAnimalUtil floatingAnimalUtil;
    public CornerRelativeLayout videoPreview1Layout;
    private LiveTakeTwoAdapter adapter;
    private RecyclerAdapter<LiveTakeTwoEntity> listAdapter;
    private SpaceItemDecoration spaceDecoration;
    private View contentView;
    public ImageView bgImage;
    public LinearLayout rootTopLayout;
    public RelativeLayout bottomTipsLayout;
    public TextView chooseSelectText;
    public CornerRelativeLayout videoPreview2Layout;
    @BindView(com.mm.michat.R.id.btn_start)
    public RoundButton btn_start;
    public ImageView runIcon;
    public LinearLayout callFreeBarLayout;
    public TextView noticeTipsText;
    private String channel;
    public ImageView[] micIcons;
    public LinearLayout modeChooseLayout;
    public TextView toChooseTopText;
    public LinearLayout modeSelectLayout;
    public TextView toChooseDownText;
    public LinearLayout oftenLayout;
    public TextView modeText;
    public String sourceType;
    public LinearLayout videoExchangeLayout;
    public TextView emptyText;
    public String sourceId;
    private String callType;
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
    private boolean loaded;
    @BindView(com.mm.michat.R.id.rb_button_again)
    public RoundButton rb_button_again;
    @BindView(com.mm.michat.R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    @BindView(com.mm.michat.R.id.recyclerView_list)
    public EasyRecyclerView recyclerView_list;
    @BindView(com.mm.michat.R.id.rl_bottom)
    public RelativeLayout rl_bottom;
    @BindView(com.mm.michat.R.id.rl_bullet_animal)
    public RelativeLayout rl_bullet_animal;
    private final int maxPlayers;
    public TXLivePlayer[] livePlayers;
    public TXCloudVideoView[] videoViews;
    public PlayerHolder[] playerControllers;
    public RelativeLayout[] itemLayouts;
    public TextView[] nicknameTexts;
    public TextView[] ageTexts;
    public LinearLayout[] infoLayouts;
    public TextView[] priceTexts;
    public AVLoadingIndicatorView[] loadingIndicators;
    public RelativeLayout[] loadingLayouts;
    public ImageView[] coverImages;
    public RelativeLayout[] emptyLayouts;
    public ImageView[] muteIcons;
    public ConstraintLayout[] callFreeHintLayouts;
    public TextView[] freeHintTexts;
    public RelativeLayout[] frameLayouts;
    public RelativeLayout[] clickLayouts;
    public LinearLayout[] footerLayouts;
    public RelativeLayout[] headLayouts;
    public TextView[] callStateTexts;
    public CircleImageView[] avatarViews;
    private Long[] joinTimes;
    private Map<Integer, LiveTakeTwoEntity> entityByIndex;
    private Map<String, Long> lastSeenTimes;
    private Map<String, String> urlToUserId;
    private Map<String, Integer> pendingPositions;
    private List<LiveTakeTwoEntity> entityList;
    private Map<String, Integer> pullingStreams;
    private Map<Integer, String> positionRoomIds;
    private Map<String, LiveTakeTwoEntity> entityMap;
    private Map<String, LiveTakeTwoEntity> entitiesByPushUrl;
    private Map<String, Long> startTimes;
    private Map<String, LiveTakeTwoEntity> pendingEntities;
    private Handler handler;
    private String selectedUserId;
    private boolean isScrolling;
    private long lastActionTime;
    private int pageIndex;
    private int viewType;
    private int pageNo;
    private int retryCount;
    private int switchCount;
    public String bulletState;
    private int networkState;
    private final long callTimeout;
    public SoundPlayer soundPlayer;
    public Vibrator vibrator;
    public boolean vibrating;
    public AudioManager audioManager;
    public long lastLoadTime;
    private int changeCount;
    private boolean bulletInitialized;
    private String selectedName;
    private boolean doubleEnabled;
    private boolean isBlocked;
    private long lastClickTime;
    private int lastPosition;
    public int emptyRetryCount;
    public boolean audicelist;
    public int entryType;
    public boolean listMode;
    public boolean singleFingerUp;
    private boolean playPending;
    private long lastSwitchTime;
    private int currentPage;
    private int playIndex;
    private int pendingCount;
    private Map<Integer, String> indexToRoomId;
    private int replayCount;
    private View currentItemView;
    private String lastSingleRoomId;
    private LiveTakeTwoEntity currentEntity;
    private int retryCount2;
    private boolean calling;
    public Map<String, PlayerHolder> playerByRoom;
    public int playLeft;
    public int playRight;
    public int[] spanLastPositions;
    public boolean changed;
    public boolean scrollIdle;
    public int scrollState;
    public Map<LiveTakeTwoEntity, Integer> pendingReplace;
    private int firstVisiblePosition;
    private int lastVisiblePosition;
    private String[] chatTypeTokens;
    private String[] chatTypeLabels;
    private Map<Integer, ImageView> imageViews;
    private List<BullectVideoChatRecord> bulletRecords;
    private boolean bulletEnabled;
    private List<String> pullUrls;
    private String leftRoomId;
    private String rightRoomId;
    private ActionListener actionListener;
    public View.OnClickListener videoClickListener;
    public Handler delayHandler;

    public LiveTakeTwoAudiceFragment2() {
        // Two preview players. joinTimes below is sized to match, one slot per player.
        maxPlayers = 2;
        livePlayers = null;
        videoViews = null;
        playerControllers = null;
        itemLayouts = null;
        nicknameTexts = null;
        ageTexts = null;
        infoLayouts = null;
        priceTexts = null;
        loadingIndicators = null;
        loadingLayouts = null;
        coverImages = null;
        emptyLayouts = null;
        muteIcons = null;
        callFreeHintLayouts = null;
        freeHintTexts = null;
        frameLayouts = null;
        clickLayouts = null;
        footerLayouts = null;
        headLayouts = null;
        callStateTexts = null;
        avatarViews = null;
        // Slots start null until a player records its join time.
        joinTimes = new Long[2];
        // ConcurrentHashMap accepts neither null keys nor null values, so every put into these
        // maps needs both to be non-null.
        entityByIndex = new ConcurrentHashMap<>();
        lastSeenTimes = new ConcurrentHashMap<>();
        urlToUserId = new ConcurrentHashMap<>();
        pendingPositions = new ConcurrentHashMap<>();
        // CopyOnWriteArrayList iterators work on a snapshot, so the list can be changed while it
        // is being iterated. Each change copies the array.
        entityList = new CopyOnWriteArrayList<>();
        pullingStreams = new ConcurrentHashMap<>();
        positionRoomIds = new ConcurrentHashMap<>();
        entityMap = new ConcurrentHashMap<>();
        entitiesByPushUrl = new ConcurrentHashMap<>();
        startTimes = new ConcurrentHashMap<>();
        pendingEntities = new ConcurrentHashMap<>();
        // The no-argument Handler binds to the looper of the constructing thread, so the fragment
        // must be created on a thread that has one.
        handler = new Handler();
        selectedUserId = "";
        isScrolling = false;
        lastActionTime = 0L;
        pageIndex = 0;
        // Starts at 2, which message 8 treats as neither the grid type 1 nor the list type 3.
        viewType = 2;
        pageNo = 0;
        retryCount = 0;
        switchCount = 0;
        bulletState = "0";
        networkState = 1;
        callTimeout = 6000L;
        soundPlayer = null;
        vibrator = null;
        vibrating = false;
        audioManager = null;
        lastLoadTime = 0L;
        changeCount = 0;
        bulletInitialized = false;
        selectedName = "";
        doubleEnabled = false;
        isBlocked = false;
        lastClickTime = 0L;
        // -1 means no position has been recorded yet.
        lastPosition = -1;
        emptyRetryCount = 0;
        audicelist = false;
        entryType = 0;
        listMode = false;
        singleFingerUp = false;
        playPending = false;
        lastSwitchTime = 0L;
        currentPage = 0;
        playIndex = 0;
        pendingCount = 0;
        indexToRoomId = new ConcurrentHashMap<>();
        replayCount = 0;
        currentItemView = null;
        lastSingleRoomId = null;
        currentEntity = null;
        retryCount2 = 0;
        calling = false;
        playerByRoom = new ConcurrentHashMap<>();
        // -1 means no list item is currently marked; the action listener checks for > -1 before
        // touching the adapter.
        playLeft = -1;
        playRight = -1;
        spanLastPositions = null;
        changed = false;
        scrollIdle = false;
        scrollState = 0;
        pendingReplace = new ConcurrentHashMap<>();
        // Both stay -1 until a visible range has been measured.
        firstVisiblePosition = -1;
        lastVisiblePosition = -1;
        chatTypeTokens = null;
        chatTypeLabels = null;
        imageViews = new ConcurrentHashMap<>();
        bulletRecords = new CopyOnWriteArrayList<>();
        bulletEnabled = true;
        pullUrls = new CopyOnWriteArrayList<>();
        leftRoomId = "";
        rightRoomId = "";
        // Action types: 1 calls the entity's user, 3 re-handles an entry that failed to play, and
        // 5 opens the user's page.
        actionListener = new ActionListener() {
            @Override
            public void onAction(int type, Object param1, Object param2, Object param3) {
                if (type == 1) {
                    LiveTakeTwoEntity entity = (LiveTakeTwoEntity) param1;
                    if (entity != null) {
                        // State "1" refuses the call with a toast. The same state also suppresses
                        // the tip shake in message 8.
                        if (TextUtils.equals("1", entity.getState())) {
                            ToastUtils.showToast("\u901a\u8bdd\u4e2d\uff0c\u5148\u548c\u522b\u4eba\u804a\u804a\u5427~");
                        } else {
                            // The try only guards the tip reset on the playRight item. If
                            // playRight no longer indexes the list adapter's data, the exception
                            // is printed and the call below still goes ahead.
                            if (!LiveTakeTwoAudiceFragment2.isAutoRefresh(LiveTakeTwoAudiceFragment2.this)) {
                                try {
                                    LiveTakeTwoAudiceFragment2 fragment = LiveTakeTwoAudiceFragment2.this;
                                    // hide the call tips shown on the previously highlighted item
                                    if (fragment.playRight > -1) {
                                        ((LiveTakeTwoEntity) LiveTakeTwoAudiceFragment2.getListAdapter(fragment).getAllData()
                                                .get(LiveTakeTwoAudiceFragment2.this.playRight)).isShowedCallTips = false;
                                        LiveTakeTwoAudiceFragment2.getListAdapter(LiveTakeTwoAudiceFragment2.this)
                                                .notifyItemChanged(LiveTakeTwoAudiceFragment2.this.playRight);
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                            // The call is placed whether or not auto refresh is on. Only the tip
                            // reset above depends on it.
                            LiveTakeTwoAudiceFragment2.this.callUser(entity.userid, entity.nickname, entity.headpho);
                        }
                    }
                } else if (type != 2) {
                    if (type == 3) {
                        LiveTakeTwoEntity entity = (LiveTakeTwoEntity) param1;
                        if (entity != null) {
                            LiveTakeTwoEntity connected = null;
                            try {
                                // A failed lookup, for example a null userid, which a
                                // ConcurrentHashMap rejects, counts as not connected and falls
                                // through.
                                connected = (LiveTakeTwoEntity) LiveTakeTwoAudiceFragment2.getEntityMap(LiveTakeTwoAudiceFragment2.this)
                                        .get(entity.userid);
                            } catch (Exception e1) {}
                            // A user already in the connected map ends the whole action here. No
                            // push-url or last-seen handling follows.
                            if (connected != null) {
                                Logger2.log("\u5217\u8868\u6a21\u5f0f \u64ad\u653e\u5931\u8d25\u72b6\u6001\u7684\u7528\u6237 \u5df2\u7ecf\u5728\u88ab\u63a5\u901a\u5217\u8868\u91cc\u9762\u4e86 \uff0c\u4e0d\u91cd\u590d\u5904\u7406");
                                return;
                            }
                            if (LiveTakeTwoAudiceFragment2.getEntitiesByPushUrl(LiveTakeTwoAudiceFragment2.this) != null
                                    && LiveTakeTwoAudiceFragment2.getEntitiesByPushUrl(LiveTakeTwoAudiceFragment2.this)
                                    .containsKey(entity.push_url)) {
                                LiveTakeTwoAudiceFragment2.getEntitiesByPushUrl(LiveTakeTwoAudiceFragment2.this).remove(entity.push_url);
                            }
                            // Re-handling only happens for push urls still pending. Here param3
                            // and param2 must be Integers, or the casts throw.
                            if (LiveTakeTwoAudiceFragment2.getPendingPushUrls(LiveTakeTwoAudiceFragment2.this)
                                    .containsKey(entity.push_url)) {
                                LiveTakeTwoAudiceFragment2.getPendingPushUrls(LiveTakeTwoAudiceFragment2.this).remove(entity.push_url);
                                LiveTakeTwoAudiceFragment2.updateEntityState(LiveTakeTwoAudiceFragment2.this, entity, (Integer) param3, 0);
                                LiveTakeTwoAudiceFragment2.handlePushEntity(LiveTakeTwoAudiceFragment2.this, entity.room_id,
                                        entity.userid, entity.push_url, (Integer) param2);
                            }
                            if (LiveTakeTwoAudiceFragment2.getLastSeenTimes(LiveTakeTwoAudiceFragment2.this)
                                    .containsKey(entity.userid)) {
                                LiveTakeTwoAudiceFragment2 fragment = LiveTakeTwoAudiceFragment2.this;
                                LiveTakeTwoAudiceFragment2.updateLastSeen(fragment, entity.userid,
                                        (Long) LiveTakeTwoAudiceFragment2.getLastSeenTimes(fragment).get(entity.userid),
                                        entity.room_id);
                            }
                        }
                    } else if (type == 5) {
                        LiveTakeTwoEntity entity = (LiveTakeTwoEntity) param1;
                        if (entity != null) {
                            // The calling flag is set before the user page opens, so it is already
                            // true when this fragment loses focus.
                            LiveTakeTwoAudiceFragment2.setCalling(LiveTakeTwoAudiceFragment2.this, true);
                            ActivityRouter.openUserPage(LiveTakeTwoAudiceFragment2.this.getContext(), entity.userid);
                        }
                    }
                }
            }
        };
        videoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The clicked view's tag must be an Integer position. A missing or non-integer
                    // tag throws and is swallowed by the catch, so the click does nothing.
                    int index = (Integer) view.getTag();
                    if (index > -1) {
                        if (!LiveTakeTwoAudiceFragment2.isAutoRefresh(LiveTakeTwoAudiceFragment2.this)
                                && LiveTakeTwoAudiceFragment2.getCurrentView2(LiveTakeTwoAudiceFragment2.this) != null) {
                            // 8 is View.GONE. The current item view is hidden only when auto
                            // refresh is off.
                            LiveTakeTwoAudiceFragment2.getCurrentView2(LiveTakeTwoAudiceFragment2.this).setVisibility(8);
                        }
                        LiveTakeTwoAudiceFragment2 fragment = LiveTakeTwoAudiceFragment2.this;
                        // The same position is looked up three times. It must exist in the
                        // position map, or the null entity throws and the click is dropped.
                        fragment.callUser(((LiveTakeTwoEntity) LiveTakeTwoAudiceFragment2.getEntityByPosition(fragment).get(index))
                                .getUserid(),
                                ((LiveTakeTwoEntity) LiveTakeTwoAudiceFragment2.getEntityByPosition(LiveTakeTwoAudiceFragment2.this)
                                .get(index)).getNickname(),
                                ((LiveTakeTwoEntity) LiveTakeTwoAudiceFragment2.getEntityByPosition(LiveTakeTwoAudiceFragment2.this)
                                .get(index)).getHeadpho());
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        };
        // Bound to the main looper, so every case below runs on the UI thread whatever thread sent
        // the message. A message without an "index" extra reads index 0.
        delayHandler = new Handler(MiChatApplication.getInstance().getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                int index = message.getData().getInt("index");
                int what = message.what;
                // Only message 8 reads this flag. It stays 1 unless the view type allows a tip for
                // this position.
                int pending = 1;
                switch (what) {
                    case 0:
                        LiveTakeTwoAudiceFragment2.this.requestData(0, String.valueOf(index), 10);
                        break;
                    case 1:
                        {
                            // The bound views are null until binding has run, so both are checked
                            // before being hidden.
                            ViewGroup layout_grid = LiveTakeTwoAudiceFragment2.this.layout_grid;
                            if (layout_grid != null) {
                                layout_grid.setVisibility(8);
                            }
                            RelativeLayout rl_bottom = LiveTakeTwoAudiceFragment2.this.rl_bottom;
                            if (rl_bottom != null) {
                                rl_bottom.setVisibility(8);
                            }
                            break;
                        }
                    case 2:
                        LiveTakeTwoAudiceFragment2.this.requestData(1, "", 11);
                        break;
                    case 3:
                        // Only index 0 has its video view removed. Any other index is ignored.
                        if (index < 1) {
                            try {
                                LiveTakeTwoAudiceFragment2.this.videoViews[index].removeVideoView();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        break;
                    case 4:
                        // start the voice animation
                        try {
                            // The start is posted to the view's queue, so it runs after the
                            // current message instead of inside it. The index is checked against
                            // micIcons right here, inside the try.
                            LiveTakeTwoAudiceFragment2.this.micIcons[index].post(new Runnable() {
                                @Override
                                public void run() {
                                    AnimationDrawable background1 = (AnimationDrawable) LiveTakeTwoAudiceFragment2.this.micIcons[index]
                                            .getBackground();
                                    if (background1 != null) {
                                        background1.start();
                                    }
                                }
                            });
                            Logger2.log("==========\u5f00\u59cb\u64ad\u653e\u58f0\u97f3\u52a8\u753b===============");
                            break;
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            Logger2.log("==========\u5f00\u59cb\u64ad\u653e\u58f0\u97f3\u52a8\u753b==========eeeeeee:"
                                    + e1.getMessage());
                            break;
                        }
                    case 5:
                        // stop the voice animation and reset it to its resting frame
                        try {
                            AnimationDrawable background = (AnimationDrawable) LiveTakeTwoAudiceFragment2.this.micIcons[index]
                                    .getBackground();
                            if (background != null) {
                                background.stop();
                                // Frame 1, not 0, is the resting frame, so the drawable needs at
                                // least two frames.
                                background.selectDrawable(1);
                            }
                            break;
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            break;
                        }
                    case 6:
                        LiveTakeTwoAudiceFragment2.this.handleIndexEvent(index, 6);
                        break;
                    case 7:
                        {
                            int arg1 = message.arg1;
                            int arg2 = message.arg2;
                            LiveTakeTwoAudiceFragment2.updateItemTips(LiveTakeTwoAudiceFragment2.this, arg1, 1);
                            break;
                        }
                    case 8:
                        // shake the call tips icon while the shown-tips limit is not reached
                        try {
                            ImageView obj = (ImageView) message.obj;
                            int arg1 = message.arg1;
                            int arg2 = message.arg2;
                            // The count is compared before it is incremented below, so the limit
                            // check sees the value from before this tip.
                            if (LiveTakeTwoAudiceFragment2.getShownTipsCount(LiveTakeTwoAudiceFragment2.this)
                                    <= LiveTakeTwoAudiceFragment2.getMaxShownTips(LiveTakeTwoAudiceFragment2.this)) {
                                LiveTakeTwoEntity entity = null;
                                // Only view types 1 and 3 can yield an entity. For any other type,
                                // including the initial 2, the entity stays null and nothing is
                                // shown, although the limit check already passed.
                                if (LiveTakeTwoAudiceFragment2.getViewType(LiveTakeTwoAudiceFragment2.this) == 1) {
                                    entity = LiveTakeTwoAudiceFragment2.getAdapter(LiveTakeTwoAudiceFragment2.this).getEntity(arg1);
                                    pending = 0;
                                } else if (LiveTakeTwoAudiceFragment2.getViewType(LiveTakeTwoAudiceFragment2.this) == 3) {
                                    entity = (LiveTakeTwoEntity) LiveTakeTwoAudiceFragment2.getListAdapter(LiveTakeTwoAudiceFragment2.this)
                                            .getItem(arg1);
                                    // In list mode a tip is only started while no other tip view
                                    // is registered, so at most one shakes at a time.
                                    if (LiveTakeTwoAudiceFragment2.getTipViews(LiveTakeTwoAudiceFragment2.this) == null
                                            || LiveTakeTwoAudiceFragment2.getTipViews(LiveTakeTwoAudiceFragment2.this).size()
                                            <= 0) {
                                        pending = 0;
                                    }
                                } else {
                                    pending = 0;
                                }
                                if (pending == 0 && entity != null && !TextUtils.equals("1", entity.getState())) {
                                    obj.setVisibility(0);
                                    // The view is registered under its position before the shake
                                    // starts. The completion callback removes it, which lets list
                                    // mode show the next tip.
                                    LiveTakeTwoAudiceFragment2.getTipViews(LiveTakeTwoAudiceFragment2.this).put(arg1, obj);
                                    ViewAnimationUtil.getInstance().startShakeAnimation(obj, 800L, -3.0F, 3.0F, new ClickCallback() {
                                        @Override
                                        public void onclick(int i1, Object o2) {
                                            LiveTakeTwoAudiceFragment2.getTipViews(LiveTakeTwoAudiceFragment2.this)
                                                    .remove(Integer.valueOf(arg1));
                                        }
                                    });
                                    LiveTakeTwoAudiceFragment2.incrementShownTipsCount(LiveTakeTwoAudiceFragment2.this);
                                    // The time and the new count are written to the "common" store
                                    // together, after every tip that is shown.
                                    new PreferenceStore("common").putLong("lastShowTipsTime", System.currentTimeMillis());
                                    new PreferenceStore("common")
                                            .putInt("showTipsNumApp",
                                            LiveTakeTwoAudiceFragment2.getShownTipsCount(LiveTakeTwoAudiceFragment2.this));
                                }
                                break;
                            }
                            // Past the limit the icon is hidden. Within the limit but not shown,
                            // its visibility is left as it was.
                            obj.setVisibility(8);
                            break;
                        } catch (Exception e1) {
                            Logger2.log("\u63d0\u793a\u547c\u53eb\u52a8\u753b\uff0ce:" + e1.getMessage());
                            break;
                        }
                    default:
                        break;
                }
                // Every case breaks out of the switch, so the superclass handler always runs last.
                super.handleMessage(message);
            }
        };
    }

    /**
     * Static bridge that forwards its arguments unchanged to handlePlayEvent on the given
     * fragment.
     */
    public static void dispatchPlayEvent(LiveTakeTwoAudiceFragment2 fragment, int i1, String s1, int i2, String s2) {
        fragment.handlePlayEvent(i1, s1, i2, s2);
    }

    /**
     * Static accessor for matchedEntity. It is null until something assigns it, because the
     * constructor leaves it unset.
     */
    public static LiveTakeTwoEntity getMatchedEntity(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.matchedEntity;
    }
}

package com.mm.michat.liveroom.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.utils.NetworkUtil;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.common.widget.TriangleView;
import com.mm.michat.common.widget.VideoChatGridLayoutManager;
import com.mm.michat.common.widget.ViewPagerLayoutManager;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.BullectVideoChatRecord;
import com.mm.michat.liveroom.model.BullectVideoChatRecordTotal;
import com.mm.michat.liveroom.model.LiveTakeTwoEntity;
import com.mm.michat.liveroom.model.LiveTakeTwoUserListJson;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.zego.bean.BullectChatBean;
import com.mm.michat.zego.utils.FloatingAnimalUtil;
import com.mm.michat.zego.widgets.RoundRectLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SvgaCallback;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import unnamed.AccountManager;
import unnamed.ActionListener;
import unnamed.ActivityRouter;
import unnamed.AppUtils;
import unnamed.AudioHelper;
import unnamed.Base64Util;
import unnamed.BaseFragment2;
import unnamed.BaseViewHolder2;
import unnamed.BrightnessUtils;
import unnamed.CallBusyEvent;
import unnamed.CallDialog;
import unnamed.CallEvent;
import unnamed.CallHelper;
import unnamed.CallResetEvent;
import unnamed.CallStateEvent;
import unnamed.ChatSender;
import unnamed.SettingResultCallback;
import unnamed.ConfirmDialog;
import unnamed.DateUtils;
import unnamed.DefaultAvatarProvider;
import unnamed.DensityUtil;
import unnamed.ErrorReporter;
import unnamed.FeatureSwitch;
import unnamed.FollowApi;
import unnamed.HttpCallback;
import unnamed.ImageCacheUtils;
import unnamed.ImageLoadCallback;
import unnamed.JsonParser2;
import unnamed.LiveRoomHelper;
import unnamed.LiveTakeTwoAdapter;
import unnamed.LiveTakeTwoListHolder;
import unnamed.LiveUtils;
import unnamed.Logger2;
import unnamed.NetworkStateEvent;
import unnamed.OnViewPagerListener;
import unnamed.PlayEventListener;
import unnamed.PlayListener;
import unnamed.PlayStateEvent;
import unnamed.PlayStateListener;
import unnamed.PlayerHolder;
import unnamed.PreferenceStore;
import unnamed.RecyclerAdapter;
import unnamed.RoomApi;
import unnamed.SoundPlayer;
import unnamed.SpaceItemDecoration;
import unnamed.StartVideoChatEvent;
import unnamed.StatsUtils;
import unnamed.StringUtils2;
import bolts.Task;
import unnamed.TextChecker;
import unnamed.ToastUtils;
import unnamed.UserInfoCache;
import unnamed.VideoPlayer;
import unnamed.ViewAnimationUtil;

/**
 * Audience fragment that previews up to two live streams and lists further users. It also handles
 * load-more, no-more and pull-to-refresh for that list.
 *
 * Audience fragment with both a grid and a list mode; it also handles load-more, no-more and
 * pull-to-refresh callbacks.
 *
 * Audience screen that plays two live streams side by side in slots 0 and 1, lets the viewer
 * switch display mode and starts a call to a streamer. Each per-slot array below is indexed by
 * that slot number.
 *
 * Audience screen for the two-person live feature. It plays streams in single mode (viewType 1),
 * list mode (3) or dual mode (any other value). It tracks users per slot, per push_url and per
 * list position, and updates them when a user goes offline or is called.
 *
 * 直播 - 视频聊天Fragment
 */
public class LiveTakeTwoAudiceFragment2 extends BaseFragment2 implements RecyclerAdapter.LoadMoreListener,
        RecyclerAdapter.NoMoreListener,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Static, so one value is shared by every instance of this fragment.
     * 系统参数
     */
    public static SysParamBean sysParam;
    /**
     * Bundle key under which the newInstance factories store the SysParamBean; the same bean is
     * also written to the static sysParam field at that moment.
     */
    public static final String TITLE_KEY = "title";
    /**
     * Root of the dual-mode call-tips animation, inflated by showCallTips from its ViewStub the
     * first time it is needed. It stays null until then, so readers such as videoClickListener
     * check for null before hiding it.
     */
    private View contentView2;
    public ImageView backIcon;
    public LinearLayout containerLayout;
    public RelativeLayout modeSwitchLayout;
    public TextView usernameText;
    public CircleImageView headIcon;
    public TriangleView chooseSelectTriangle;
    /**
     * Two-span grid manager of recyclerView_list, created once in setupListAdapter together with
     * the span lookup that the list adapter provides for two columns.
     */
    private VideoChatGridLayoutManager gridLayoutManager;
    /**
     * Vertical one-card pager of single mode. setupPagerAdapter creates it on first use and
     * setViewMode sets it back to null when single mode is left, so code that may run in another
     * mode checks it for null first.
     */
    private ViewPagerLayoutManager layoutManager;
    /**
     * Slot entity of the user most recently named by a call event in dual mode, found by
     * handleUserCall; six seconds later that method's delayed task removes this same entity from
     * entityByIndex.
     */
    private LiveTakeTwoEntity matchedEntity;
    /**
     * Shows the floating bullet banners inside rl_bullet_animal. initBulletChat creates it lazily,
     * showPendingBullet feeds it one record at a time, and resetBulletChat destroys its banners
     * when the page goes inactive or the network drops.
     */
    private FloatingAnimalUtil floatingAnimalUtil;
    public RoundRectLayout videoPreview1Layout;

    //Recyclerview数据适配器
    private LiveTakeTwoAdapter adapter;
    /**
     * Adapter of list mode. It is null until the first list result reaches setupListAdapter and is
     * set back to null by setViewMode, so readers guard it with a null check or a catch block.
     */
    private RecyclerAdapter<LiveTakeTwoEntity> listAdapter;
    /**
     * Spacing decoration of recyclerView_list, kept so setViewMode can remove exactly this
     * instance before the list is built again; without the removal each rebuild would stack one
     * more spacing on the cells.
     */
    private SpaceItemDecoration spaceDecoration;
    private View contentView;
    public ImageView bgImage;
    public LinearLayout rootTopLayout;
    public RelativeLayout bottomTipsLayout;
    public TextView chooseSelectText;
    public RoundRectLayout videoPreview2Layout;
    @BindView(com.mm.michat.R.id.btn_start)
    public RoundButton btn_start;
    public ImageView runIcon;
    public LinearLayout callFreeBarLayout;
    public TextView noticeTipsText;
    /**
     * Comma separated mode numbers read from the "videochatlist" argument; initChatMode splits it
     * to limit which modes the chooser offers and which mode the page starts in.
     */
    private String channel;
    /**
     * Per-slot voice animation icons. Handler message 4 starts the AnimationDrawable set as their
     * background and message 5 stops it on its resting frame; a background of another type ends in
     * the handler's catch block.
     */
    public ImageView[] micIcons;
    public LinearLayout modeChooseLayout;
    public TextView toChooseTopText;
    public LinearLayout modeSelectLayout;
    public TextView toChooseDownText;
    public RelativeLayout oftenLayout;
    public TextView modeText;
    public String sourceType;
    public LinearLayout videoExchangeLayout;
    public TextView emptyText;
    public String sourceId;
    /**
     * Name of the page in front. initSlots and setupEntryLayout set it to "videochat" and
     * PlayStateEvent replaces it; onPause and onResume only change callActive while it equals
     * "videochat".
     */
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
    /**
     * True once updateLoadState received state 2, which onDualPullResult sends after a page of
     * users arrived.
     */
    private boolean loaded;
    @BindView(com.mm.michat.R.id.rb_button_again)
    public RoundButton rb_button_again;

    //list
    @BindView(com.mm.michat.R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    /**
     * Two-column list of list mode. Each cell carries its own video view, and resolvePlayPair
     * chooses two cells, playLeft and playRight, to play.
     */
    @BindView(com.mm.michat.R.id.recyclerView_list)
    public EasyRecyclerView recyclerView_list;
    @BindView(com.mm.michat.R.id.rl_bottom)
    public RelativeLayout rl_bottom;
    @BindView(com.mm.michat.R.id.rl_bullet_animal)
    public RelativeLayout rl_bullet_animal;
    /**
     * Number of dual-mode slots; lazyFetchData allocates each per-slot array with this same size
     * of 2.
     */
    private final int maxPlayers;

    //直播播放器
    public TXLivePlayer[] livePlayers;
    /**
     * Per-slot video views. initPlayers pairs each with a new TXLivePlayer inside
     * playerControllers, and videoClickListener reads their Integer tag to know which slot was
     * tapped.
     */
    public TXCloudVideoView[] videoViews;
    /**
     * Per-slot player wrappers built in initPlayers. startPlay reuses the slot's holder for every
     * user shown there, and releasePlayers releases both and sets the entries to null.
     */
    public PlayerHolder[] playerControllers;
    /**
     * Per-slot close buttons. Their click handler stops the slot and plays the next cached user,
     * so other code calls performClick on them to move a slot on: the swap button, the expiry
     * timer, resumeCachedPlay and onDualPullResult.
     */
    public RelativeLayout[] itemLayouts;

    //item nickname text
    public TextView[] nicknameTexts;

    //item age Text
    public TextView[] ageTexts;
    /**
     * Per-slot layouts holding age, nickname and price; resetSlot2 hides them and showCallItem
     * shows them for the slot's user.
     */
    public LinearLayout[] infoLayouts;

    //item price Text
    public TextView[] priceTexts;
    /**
     * Per-slot loading spinners, shown by showLoadingSlot while a stream connects and hidden by
     * hideVideoSlot when the first frame arrives.
     */
    public AVLoadingIndicatorView[] loadingIndicators;
    /**
     * Containers of the loading spinners, toggled together with them.
     */
    public RelativeLayout[] loadingLayouts;

    //mask imageview
    public ImageView[] coverImages;
    /**
     * Per-slot state overlays. setSlotState shows one when the slot's user was taken by another
     * caller, and showMuteTips shows no call tip on a slot whose overlay is visible.
     */
    public RelativeLayout[] emptyLayouts;
    /**
     * Per-slot call-tip icons bound to the iv_show_call_tip ids. showMuteTips shows and shakes one
     * of them; bindSlotViews tags each with its slot index so the shake callback can hide the
     * right one.
     */
    public ImageView[] muteIcons;
    /**
     * Per-slot containers of the free-call hint. showFreeHint shows one when the server sent a
     * hint text and makes it INVISIBLE otherwise, so it keeps its space in the layout.
     */
    public ConstraintLayout[] callFreeHintLayouts;
    /**
     * Text views inside callFreeHintLayouts that receive the hint text.
     */
    public TextView[] freeHintTexts;
    /**
     * Per-slot outer frames, made visible once by initViews.
     */
    public RelativeLayout[] frameLayouts;

    //声音layout
    public RelativeLayout[] clickLayouts;
    public LinearLayout[] footerLayouts;
    /**
     * Per-slot head layouts; initClickListeners tags each with its slot index.
     */
    public RelativeLayout[] headLayouts;

    //通话状态
    public TextView[] callStateTexts;
    /**
     * Per-slot avatars. A tap opens the profile of the slot's user, whose slot index is read from
     * a keyed tag set in initClickListeners.
     */
    public CircleImageView[] avatarViews;
    /**
     * Per-slot elapsedRealtime, in milliseconds, at which the slot's first frame arrived.
     * startPlay writes 0 before connecting, and reportPlayDuration returns without reporting for a
     * start time of 0 or less, so a slot that never rendered reports no watch time.
     */
    private Long[] joinTimes;

    //byIndex
    private Map<Integer, LiveTakeTwoEntity> entityByIndex;

    /**
     * User id to the elapsedRealtime at which the user was seen going offline (trackEntity) or
     * first rendered in single mode. trackEntity's delayed check treats entries older than 6000 ms
     * as due, and action 3 reports watch time from them.
     */
    private Map<String, Long> lastSeenTimes;

    /**
     * Room id to the user id shown in that room, filled when the first frame arrives. stopPlayback
     * looks the user up here by room id to report how long that user was watched, then drops the
     * entry.
     */
    private Map<String, String> urlToUserId;
    /**
     * User id to the dual-mode slot the user was taken from. handleUserCall adds entries;
     * processPendingEntries removes them and replays a slot when autoRefresh is set.
     */
    private Map<String, Integer> pendingPositions;
    /**
     * Cache of fetched users waiting to be shown, with new pages appended at the end. pollEntity
     * takes from the front, pickEntity and takeWaitingEntity search from the back, and
     * tryRequestList asks for more while fewer than 2 remain. As a CopyOnWriteArrayList it lets
     * loops remove items while they iterate a snapshot.
     */
    private List<LiveTakeTwoEntity> entityList;
    /**
     * Room ids for which pullStreamStatus already sent a report, mapped to the value passed with
     * it. A room found here is not reported again until the map is cleared after a success while
     * it holds more than 10 rooms.
     */
    private Map<String, Integer> pullingStreams;

    //用来lable每个房间对应的房间号
    //当前位置 -- roomId
    private Map<Integer, String> positionRoomIds;
    /**
     * User id to the entity trackEntity saw going offline. A later play failure for a user found
     * here is skipped, since the offline path already handles that user.
     */
    private Map<String, LiveTakeTwoEntity> entityMap;

    //开始播放的视频任务
    private Map<String, LiveTakeTwoEntity> entitiesByPushUrl;

    /**
     * 按用户id记录开始播放的时间
     * Playback start times keyed by user id; stopPlayback reads them to report how long a room was
     * played.
     */
    private Map<String, Long> startTimes;
    /**
     * Returned by getMultiPlayActiveEntities. List mode stores an entity here under its push url
     * when its first frame arrives, and checkExpiredPlays moves on from entries that have played
     * at least the timer's period.
     */
    private Map<String, LiveTakeTwoEntity> pendingEntities;
    /**
     * Handler on the looper of the thread that constructs the fragment; delayed retries, replays,
     * cache refills and the bullet timer are posted here.
     */
    private Handler handler;

    //避免相同用户被替换，记录用户信息
    private String selectedUserId;
    /**
     * True while the list is dragged, set by the list scroll listener. Replacing a cell while it
     * is true is posted 1200 ms later instead of done at once, so the adapter is not changed under
     * a drag.
     */
    public boolean isScrolling;
    /**
     * Wall-clock time at which toggleLiveState last stopped playback because the page went
     * inactive.
     */
    private long lastActionTime;
    /**
     * Page number sent with each user-list request. requestUserList raises it after every success,
     * and setViewMode and a list refresh (request index 12) set it back to 0.
     */
    private int pageIndex;

    //1单人 3列表 其他双人
    //当前哪种模式：单人(1)、列表(3)、其余为双人
    private int viewType;
    private int pageNo;
    /**
     * Count of failed requests with code -3 or -101. Above 2 both request methods send nothing
     * until a success, setRetryCount or the retry button sets it back to 0.
     */
    private int retryCount;

    //当前是第几次切换视频
    private int switchCount;
    public String bulletState;

    // 0:无网络， 1:有网络
    private int networkState;
    private final long callTimeout;
    public SoundPlayer soundPlayer;
    public Vibrator vibrator;
    public boolean vibrating;
    public AudioManager audioManager;
    /**
     * elapsedRealtime of the last user-list request. onResumeRefresh reloads from scratch when
     * more than 60 s passed since it, and tryRequestList skips a request within 800 ms of it after
     * repeated failures.
     */
    private long lastLoadTime;
    /**
     * Passed as the period in seconds to checkExpiredPlays right after a play starts and stored as
     * the entity's changeTime; checkExpiredPlays schedules nothing for a period of 0 or less.
     */
    private int changeCount;
    /**
     * Set once initBulletChat has set up floatingAnimalUtil; resetBulletChat clears it so the next
     * activation sets the banners up again.
     */
    private boolean bulletInitialized;
    private String selectedName;

    //是否双人
    private boolean doubleEnabled;
    /**
     * Set when a request fails with code -98; both request methods then send nothing until a
     * successful response or setViewMode clears it.
     */
    private boolean isBlocked;
    private long lastClickTime;
    /**
     * Last visible list position at the previous play-pair choice. resolvePlayPair compares it
     * with the new last visible position to tell forward from backward scrolling; -1 means no
     * choice was made yet.
     */
    private int lastPosition;
    /**
     * Consecutive user-list results in onPullResult that brought no new user. The fourth in a row
     * triggers a fresh list request with index 12; a result with users sets it back to 0.
     */
    public int emptyRetryCount;
    public boolean audicelist;

    // 用户来源类型
    private int entryType;
    public boolean listMode;
    public boolean singleFingerUp;
    /**
     * Single mode: set to the finishOnly argument when the same card is selected again with
     * nothing to refresh. handleUserListResponse reads it to ask again for users when a page
     * brought none that are new.
     */
    public boolean playPending;
    private long lastSwitchTime;
    /**
     * Call-tip limit taken from the server's showTipsNum. Handler message 8 and showMuteTips show
     * a tip only while lastIndex is not greater than this value.
     */
    private int currentPage;
    private int playIndex;
    private int pendingCount;

    //记录每个位置对应的房间号
    private Map<Integer, String> indexToRoomId;
    private int replayCount;

    //当前item view
    private View currentItemView;

    //当前正在播放的房间号
    private String lastSingleRoomId;
    /**
     * Entity shown on the current single-mode card, set in playAtPosition just before its player
     * starts.
     */
    private LiveTakeTwoEntity currentEntity;
    private int retryCount2;
    /**
     * True while a call or profile page opened from here may cover this page. onPause keeps the
     * page active while it is true, and onResume clears it.
     */
    private boolean calling;

    /**
     * 正在播放的数据
     * One player per room_id; stopPlayback and stopAllPlayers are the places that release and drop
     * entries.
     * 房间号对应播放器
     */
    public Map<String, PlayerHolder> playerByRoom;

    /**
     * 当前播放左右索引
     * 左边窗口流位置
     */
    public int playLeft;

    //右边窗口流位置
    public int playRight;
    /**
     * Buffer for the last visible position of each span when the list uses a
     * StaggeredGridLayoutManager, allocated once with that manager's span count.
     */
    public int[] spanLastPositions;
    /**
     * Single mode: set when a card after the current one was replaced, so the next playAtPosition
     * on the current position plays again instead of only recording playPending.
     */
    public boolean changed;
    public boolean scrollIdle;
    public int scrollState;
    /**
     * List mode: entities at a playing cell for which no replacement was found, mapped to their
     * position. onPullResult retries replaceView for each after new users arrive, and a successful
     * replacement removes the entry.
     */
    public Map<LiveTakeTwoEntity, Integer> pendingReplace;
    /**
     * First visible list position, recorded by the list scroll listener when it is still -1.
     */
    private int firstVisiblePosition;
    /**
     * Last visible position, written by the scroll listeners of both the list and the pager.
     */
    private int lastVisiblePosition;
    /**
     * Mode numbers split from channel by initChatMode.
     */
    private String[] chatTypeTokens;
    /**
     * Labels matching chatTypeTokens one to one: number 1 gets the single mode label, 3 the list
     * label and any other number the dual label.
     */
    private String[] chatTypeLabels;
    /**
     * Position to the call-tip icon shaking there. Handler message 8 adds an entry and the shake
     * callback removes it; in list mode a new tip shows only while this map is empty.
     */
    private Map<Integer, ImageView> imageViews;

    /**
     * 存放弹幕数据
     * 滚动气泡
     */
    private List<BullectVideoChatRecord> bulletRecords;
    /**
     * Whether bullet banners may show. It follows the server's is_show (1 shows) and is turned off
     * when the bullet JSON cannot be parsed.
     */
    private boolean bulletEnabled;
    private List<String> pullUrls;

    /**
     * 当前播放的roomid
     * 左边房间ID
     */
    public String leftRoomId;

    //右边房间ID
    public String rightRoomId;
    /**
     * Callback handed to each list cell holder and to playStateListener. Action 1 is a call
     * request, action 3 a failed play, action 5 a profile tap; action 2 and other codes are
     * ignored.
     */
    private ActionListener actionListener;
    /**
     * Click handler of the dual-mode video views; it calls the user playing in the slot named by
     * the tapped view's Integer tag.
     */
    public View.OnClickListener videoClickListener;
    /**
     * Handler on the application's main looper, so its messages run on the UI thread whichever
     * thread sends them, as startPlayback's player thread does.
     */
    public Handler delayHandler;

    /**
     * 自动切换当前的index
     */
    public int tempPosition;
    private int currentIndex;

    //当前单人展示item
    //当前item postion
    public int currentPosition;
    /**
     * True while the video chat page is in front. Requests, slot plays, bullet loading and call
     * events are ignored while it is false; onResume, onPause, PlayStateEvent, refreshList and
     * setupEntryLayout change it, and toggleLiveState acts on the new value.
     */
    private boolean callActive;
    private boolean bulletSent;
    /**
     * Number of call tips shown, seeded from the stored showTipsNumApp and stored again each time
     * a tip shows; fetchUserList also writes its request index into it.
     */
    private int lastIndex;
    /**
     * Forwards list play failures to actionListener as action 3; set up by initAdapter.
     */
    private PlayStateListener playStateListener;
    /**
     * Entities whose play failed, looked up by push url in the play and offline paths and by user
     * id in trackEntity's delayed check. Several paths act only when an entry is present, and
     * remove it when they do.
     */
    private Map<String, LiveTakeTwoEntity> failedPushEntities;
    /**
     * Values passed as sendJoinMessage's second argument for which the join message was already
     * sent, so it goes out once per value.
     */
    private List<String> pendingRoomIds;
    private boolean bulletShowing;//气泡正在出现
    /**
     * Overlay behind the mode chooser. List scrolling, page release and slot clicks hide it, as
     * does choosing a mode.
     */
    public LinearLayout extraLayout;

    /**
     * Returned by getSinglePlayActiveEntities. Single mode and dual slots store an entity here
     * under its push url on the first frame; checkExpiredPlays moves on from entries older than
     * their own changeTime seconds, and the swap button clears it.
     */
    private Map<String, LiveTakeTwoEntity> singlePlayEntities;
    /**
     * When 1, failed and expired plays move on to another user; with any other value a failed play
     * is only marked idle. initAutoSwitch sets it to 1.
     */
    private int playMode;
    /**
     * Auto-switch period in seconds from the server's autotime. It becomes the entity's changeTime
     * on the first frame and the period passed to checkExpiredPlays.
     */
    private int selectedIndex;
    /**
     * Server text sent as the join chat message. While it is empty, sendJoinMessage and
     * sendLeaveMessage send nothing.
     */
    private String message;
    /**
     * Server's free-call text from the last result. showFreeHint puts it on a slot once the slot
     * renders, and an empty value hides the hint.
     */
    private String freeText;
    private View rootView;
    /**
     * True while a user-list request is in flight, set by both request methods and cleared in
     * their callbacks. fetchUserList ignores it for request indexes up to 4 and for 13 and 14.
     */
    private boolean isRequesting;
    /**
     * User id of the last call started; the busy dialog offers to follow this user.
     */
    private String callUserId;
    /**
     * True once the call-tips animation finished or a call was made; persisted as
     * isShowedSvgaTips. While false, showCallTips plays the animation and list cells may get the
     * call-tip highlight.
     */
    private boolean autoRefresh;
    /**
     * True from the countdown dialog's timeout until the answer delay ends, and reset to false
     * when the dual page resumes.
     */
    public boolean answering;
    private boolean isOnPause;
    /**
     * Calls to increaseGcCounter since memory was last recycled.
     */
    private int gcCounter;
    /**
     * Mode labels offered by the chooser, copied from chatTypeLabels; null when the arguments
     * carried no mode list.
     */
    private String[] tagList;
    private LiveRoomHelper liveRoomHelper;
    public LinearLayout bottomLayout;
    /**
     * Compared with 12 by the list scroll listener, where 12 makes resolvePlayPair replay from the
     * top.
     */
    private int spanMode;
    public TextView modeLineDownText;
    public LinearLayout actionLayout;
    public static SysParamBean sysParamBean;
    /**
     * Countdown dialog used when isYaoyiyaoPackage is true; showCountdownDialog creates at most
     * one and dismissCountdownDialog drops it.
     */
    public CallDialog callDialog;
    public ImageView[] statusIcons;
    /**
     * Label of the mode the page opened in, set by setChatModeLabel.
     */
    private String pageTag;
    /**
     * Type sent with fetchUserList requests: 2 in single mode, 3 in list mode, and the caller's
     * type in dual mode.
     */
    private int listType;
    /**
     * The "index" argument, read in lazyFetchData.
     */
    private int tabIndex;
    /**
     * Stored flag read in lazyFetchData; refreshList copies it into autoRefresh.
     */
    private boolean isShowedSvgaTips;
    /**
     * Stored time of the last tip shown, read in lazyFetchData.
     */
    private long lastTipsTime;
    /**
     * Stored count of tips shown. lazyFetchData sets it to 0 when more than
     * DateUtils.PERIOD_MILLIS passed since lastTipsTime, and refreshList copies it into lastIndex.
     */
    private int showTipsNum;
    private int tipsLimit;
    private int autoSwitchTime;
    /**
     * Set at the end of lazyFetchData once views, players and data loading are set up.
     */
    public boolean isInitialized;

    /**
     * Wall-clock time at which a CallStateEvent reported the call UI leaving the foreground; 0
     * while in front. Call events are handled while it is 0 or less than 60 s old.
     */
    private long idleStartTime;
    private Map<String, Long> timeByUserId;
    private Map<String, LiveTakeTwoEntity> entityByUserId;

    /**
     * Only sets defaults and builds the three callbacks. Views, per-slot arrays and players are
     * made later in lazyFetchData, so the null arrays set here cannot be used before that.
     */
    public LiveTakeTwoAudiceFragment2() {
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
        // Entries stay null until startPlay writes 0 for its slot.
        joinTimes = new Long[2];
        entityByIndex = new ConcurrentHashMap<>();
        lastSeenTimes = new ConcurrentHashMap<>();
        urlToUserId = new ConcurrentHashMap<>();
        pendingPositions = new ConcurrentHashMap<>();
        entityList = new CopyOnWriteArrayList<>();
        pullingStreams = new ConcurrentHashMap<>();
        positionRoomIds = new ConcurrentHashMap<>();
        entityMap = new ConcurrentHashMap<>();
        entitiesByPushUrl = new ConcurrentHashMap<>();
        startTimes = new ConcurrentHashMap<>();
        pendingEntities = new ConcurrentHashMap<>();
        // Bound to the looper of the thread running the constructor.
        handler = new Handler();
        selectedUserId = "";
        isScrolling = false;
        lastActionTime = 0L;
        pageIndex = 0;
        // Starts as dual mode; initChatMode later replaces it with the stored video_chat_type or
        // the first mode from the arguments.
        viewType = 2;
        pageNo = 0;
        retryCount = 0;
        switchCount = 0;
        bulletState = "0";
        // 1 means online; checkNetworkAndLoad and NetworkStateEvent update it.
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
        // -1 means no list cell is chosen for that side.
        playLeft = -1;
        playRight = -1;
        spanLastPositions = null;
        changed = false;
        scrollIdle = false;
        scrollState = 0;
        pendingReplace = new ConcurrentHashMap<>();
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
        actionListener = new ActionListener() {
            @Override
            public void onAction(int type, Object param1, Object param2, Object param3) {
                if (type == 1) {
                    LiveTakeTwoEntity entity = (LiveTakeTwoEntity) param1;
                    if (entity != null) {
                        // State "1" marks a user already in a call, so a toast replaces the call.
                        if (TextUtils.equals("1", entity.getState())) {
                            ToastUtils.showToast("\u901a\u8bdd\u4e2d\uff0c\u5148\u548c\u522b\u4eba\u804a\u804a\u5427~");
                        } else {
                            // Before the tips animation has been shown the right cell may carry
                            // the call-tip highlight; it is cleared and the cell rebound before
                            // the call starts.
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
                            LiveTakeTwoAudiceFragment2.this.callUser(entity.userid, entity.nickname, entity.headpho);
                        }
                    }
                } else if (type != 2) {
                    // Failed list play. The user is skipped if trackEntity already took them as
                    // offline; otherwise the pending-start entry goes, and only when the failure
                    // was recorded before is the cell replaced and the server told about the
                    // stream.
                    if (type == 3) {
                        LiveTakeTwoEntity entity = (LiveTakeTwoEntity) param1;
                        if (entity != null) {
                            LiveTakeTwoEntity connected = null;
                            try {
                                connected = (LiveTakeTwoEntity) LiveTakeTwoAudiceFragment2.getEntityMap(LiveTakeTwoAudiceFragment2.this)
                                        .get(entity.userid);
                            } catch (Exception e1) {}
                            // Already handled through the offline path.
                            if (connected != null) {
                                Logger2.log("\u5217\u8868\u6a21\u5f0f \u64ad\u653e\u5931\u8d25\u72b6\u6001\u7684\u7528\u6237 \u5df2\u7ecf\u5728\u88ab\u63a5\u901a\u5217\u8868\u91cc\u9762\u4e86 \uff0c\u4e0d\u91cd\u590d\u5904\u7406");
                                return;
                            }
                            if (LiveTakeTwoAudiceFragment2.getEntitiesByPushUrl(LiveTakeTwoAudiceFragment2.this) != null
                                    && LiveTakeTwoAudiceFragment2.getEntitiesByPushUrl(LiveTakeTwoAudiceFragment2.this)
                                    .containsKey(entity.push_url)) {
                                LiveTakeTwoAudiceFragment2.getEntitiesByPushUrl(LiveTakeTwoAudiceFragment2.this).remove(entity.push_url);
                            }
                            if (LiveTakeTwoAudiceFragment2.getFailedPushEntities(LiveTakeTwoAudiceFragment2.this)
                                    .containsKey(entity.push_url)) {
                                LiveTakeTwoAudiceFragment2.getFailedPushEntities(LiveTakeTwoAudiceFragment2.this).remove(entity.push_url);
                                // With type 0, replaceView marks a cell that is not playing as
                                // state "2".
                                LiveTakeTwoAudiceFragment2.tryReplaceView(LiveTakeTwoAudiceFragment2.this, entity, (Integer) param3, 0);
                                LiveTakeTwoAudiceFragment2.forwardPullStreamStatus(LiveTakeTwoAudiceFragment2.this, entity.room_id,
                                        entity.userid, entity.push_url, (Integer) param2);
                            }
                            // When the user's last-seen time is known, their watch time is
                            // reported and the leave message sent.
                            if (LiveTakeTwoAudiceFragment2.accessLastSeenTimes(LiveTakeTwoAudiceFragment2.this)
                                    .containsKey(entity.userid)) {
                                LiveTakeTwoAudiceFragment2 fragment = LiveTakeTwoAudiceFragment2.this;
                                LiveTakeTwoAudiceFragment2.forwardReportPlayDuration(fragment, entity.userid,
                                        (Long) LiveTakeTwoAudiceFragment2.accessLastSeenTimes(fragment).get(entity.userid),
                                        entity.room_id);
                            }
                        }
                    } else if (type == 5) {
                        // Profile tap: calling is set so onPause keeps the page active while the
                        // profile is open.
                        LiveTakeTwoEntity entity = (LiveTakeTwoEntity) param1;
                        if (entity != null) {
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
                    // The tag is the slot index set in initClickListeners; a missing tag throws
                    // and is caught below.
                    int index = (Integer) view.getTag();
                    if (index > -1) {
                        if (!LiveTakeTwoAudiceFragment2.isAutoRefresh(LiveTakeTwoAudiceFragment2.this)
                                && LiveTakeTwoAudiceFragment2.accessContentView(LiveTakeTwoAudiceFragment2.this) != null) {
                            // The tips animation is hidden before the call when it has not
                            // finished yet.
                            LiveTakeTwoAudiceFragment2.accessContentView(LiveTakeTwoAudiceFragment2.this).setVisibility(View.GONE);
                        }
                        LiveTakeTwoAudiceFragment2 fragment = LiveTakeTwoAudiceFragment2.this;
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
        delayHandler = new Handler(MiChatApplication.getInstance().getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // Messages 0, 3, 4, 5 and 6 read the index from the data bundle; a message sent
                // without one reads 0.
                int index = message.getData().getInt("index");
                int what = message.what;
                // Stays 1 only in list mode while another call tip is still shaking, which keeps a
                // second tip from showing.
                int pending = 1;
                switch (what) {
                    case 0:
                        // Index 10 makes onDualPullResult click slots whose user was taken once
                        // the users arrive.
                        LiveTakeTwoAudiceFragment2.this.fetchUserList(0, String.valueOf(index), 10);
                        break;
                    case 1:
                        {
                            ViewGroup layout_grid = LiveTakeTwoAudiceFragment2.this.layout_grid;
                            if (layout_grid != null) {
                                layout_grid.setVisibility(View.GONE);
                            }
                            RelativeLayout rl_bottom = LiveTakeTwoAudiceFragment2.this.rl_bottom;
                            if (rl_bottom != null) {
                                rl_bottom.setVisibility(View.GONE);
                            }
                            break;
                        }
                    case 2:
                        LiveTakeTwoAudiceFragment2.this.fetchUserList(1, "", 11);
                        break;
                    case 3:
                        // Only slot 0 has its video view removed by this message.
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
                            // Posted to the icon's message queue so the animation starts from a
                            // later UI loop pass, after pending layout.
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
                                // Frame 1 serves as the resting look of the icon.
                                background.selectDrawable(1);
                            }
                            break;
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            break;
                        }
                    case 6:
                        LiveTakeTwoAudiceFragment2.this.startPlay(index, 6);
                        break;
                    case 7:
                        {
                            int arg1 = message.arg1;
                            int arg2 = message.arg2;
                            // arg1 is the slot passed by sendDelayedMessage; type 1 lets
                            // showMuteTips show the tip if its other rules allow.
                            LiveTakeTwoAudiceFragment2.this.showMuteTips(arg1, 1);
                            break;
                        }
                    case 8:
                        // shake the call tips icon while the shown-tips limit is not reached
                        try {
                            ImageView obj = (ImageView) message.obj;
                            int arg1 = message.arg1;
                            int arg2 = message.arg2;
                            // Tips are allowed while lastIndex is not above the server limit: with
                            // currentPage 2 and lastIndex 2 a tip still shows and lastIndex
                            // becomes 3, after which this branch is skipped and the icon hidden.
                            if (LiveTakeTwoAudiceFragment2.getLastIndex(LiveTakeTwoAudiceFragment2.this)
                                    <= LiveTakeTwoAudiceFragment2.getCurrentPage2(LiveTakeTwoAudiceFragment2.this)) {
                                LiveTakeTwoEntity entity = null;
                                if (LiveTakeTwoAudiceFragment2.getViewType(LiveTakeTwoAudiceFragment2.this) == 1) {
                                    entity = LiveTakeTwoAudiceFragment2.getGridAdapter(LiveTakeTwoAudiceFragment2.this).getEntity(arg1);
                                    pending = 0;
                                } else if (LiveTakeTwoAudiceFragment2.getViewType(LiveTakeTwoAudiceFragment2.this) == 3) {
                                    entity = (LiveTakeTwoEntity) LiveTakeTwoAudiceFragment2.getListAdapter(LiveTakeTwoAudiceFragment2.this)
                                            .getItem(arg1);
                                    if (LiveTakeTwoAudiceFragment2.getPositionCoverViews(LiveTakeTwoAudiceFragment2.this) == null
                                            || LiveTakeTwoAudiceFragment2.getPositionCoverViews(LiveTakeTwoAudiceFragment2.this).size()
                                            <= 0) {
                                        pending = 0;
                                    }
                                } else {
                                    pending = 0;
                                }
                                // A taken user (state "1") gets no tip.
                                if (pending == 0 && entity != null && !TextUtils.equals("1", entity.getState())) {
                                    obj.setVisibility(View.VISIBLE);
                                    LiveTakeTwoAudiceFragment2.getPositionCoverViews(LiveTakeTwoAudiceFragment2.this).put(arg1, obj);
                                    // Shakes for 800 ms between -3 and 3; when it ends the
                                    // position leaves imageViews, which lets list mode show the
                                    // next tip.
                                    ViewAnimationUtil.getInstance().startShakeAnimation(obj, 800L, -3.0F, 3.0F, new SettingResultCallback() {
                                        @Override
                                        public void onclick(int i1, Object o2) {
                                            LiveTakeTwoAudiceFragment2.getPositionCoverViews(LiveTakeTwoAudiceFragment2.this)
                                                    .remove(Integer.valueOf(arg1));
                                        }
                                    });
                                    // The count and time are persisted so lazyFetchData can
                                    // restore them and reset the count after
                                    // DateUtils.PERIOD_MILLIS.
                                    LiveTakeTwoAudiceFragment2.getAndIncrementLastIndex(LiveTakeTwoAudiceFragment2.this);
                                    new PreferenceStore("common").putLong("lastShowTipsTime", System.currentTimeMillis());
                                    new PreferenceStore("common")
                                            .putInt("showTipsNumApp",
                                            LiveTakeTwoAudiceFragment2.getLastIndex(LiveTakeTwoAudiceFragment2.this));
                                }
                                break;
                            }
                            obj.setVisibility(View.GONE);
                            break;
                        } catch (Exception e1) {
                            Logger2.log("\u63d0\u793a\u547c\u53eb\u52a8\u753b\uff0ce:" + e1.getMessage());
                            break;
                        }
                    default:
                        break;
                }
                super.handleMessage(message);
            }
        };
    }

    /**
     * Bridge posted by stopPlayback while the list is dragged; like the other static bridges it
     * lets anonymous classes reach private methods.
     */
    public static void dispatchPlayEvent(LiveTakeTwoAudiceFragment2 fragment, int i1, String s1, int i2, String s2) {
        fragment.refreshItemPlayState(i1, s1, i2, s2);
    }

    public static LiveTakeTwoEntity getMatchedEntity(LiveTakeTwoAudiceFragment2 fragment) {
        // Read by handleUserCall's delayed task to drop the taken user's slot entry.
        return fragment.matchedEntity;
    }

    public static LiveTakeTwoAudiceFragment2 newInstance(SysParamBean param1) {
        // Factory without a mode list; the index argument is 0.
        return newInstance(param1, 0);
    }

    public static LiveTakeTwoAudiceFragment2 newInstance(SysParamBean param1, String param2) {
        return newInstance(param1, param2, 0);
    }

    public static LiveTakeTwoAudiceFragment2 newInstance(SysParamBean param1, int param2) {
        // The bean goes into the arguments and into the static sysParam, so sysParam holds the
        // bean of the most recently created instance.
        Bundle args = new Bundle();
        args.putParcelable(TITLE_KEY, param1);
        args.putInt("index", param2);
        sysParam = param1;
        LiveTakeTwoAudiceFragment2 fragment = new LiveTakeTwoAudiceFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    public static LiveTakeTwoAudiceFragment2 newInstance(SysParamBean param1, String param2, int index) {
        // param2 is the mode list, such as "1,3", that initChatMode turns into the allowed modes.
        Bundle args = new Bundle();
        args.putParcelable(TITLE_KEY, param1);
        args.putString("videochatlist", param2);
        args.putInt("index", index);
        sysParam = param1;
        LiveTakeTwoAudiceFragment2 fragment = new LiveTakeTwoAudiceFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 调整页面样式
     */
    private void adjustLayoutForScreen() {
        // Resizes only when the screen is narrower than 2160 px and the grid is bound; wider
        // screens keep the layout file's sizes.
        if (DensityUtil.getScreenWidth(getContext()) < 2160 && layout_grid != null) {
            float density = DensityUtil.getDensity(getContext());

            int marginWidth21 = DensityUtil.dp2px(getContext(), 10);
            int marginTopBootom = DensityUtil.dp2px(getContext(), 12);
            //宽度
            int screenWidth = DensityUtil.getScreenWidth(getContext());

            // Two previews side by side with three 10 dp gaps, two outer and one middle. Example:
            // on a 1080 px screen where 10 dp is 30 px, each preview is (1080 - 90) / 2 = 495 px
            // wide.
            int viewWidth = (screenWidth - marginWidth21 * 3) / 2;

            int viewHeight;


            RelativeLayout.LayoutParams grid_layout_params = (RelativeLayout.LayoutParams) layout_grid.getLayoutParams();
            grid_layout_params.width = screenWidth;


            // Densities up to 2 get a 344 dp grid with a 28 dp top margin, 280 dp previews and
            // moved title and bottom layouts; higher densities get a 310 dp grid with a 12 dp
            // margin and 243 dp previews.
            if (density > 0 && density <= 2) {
                grid_layout_params.height = DensityUtil.dp2px(getContext(), 344);
                grid_layout_params.topMargin = DensityUtil.dp2px(getContext(), 28);
                viewHeight = DensityUtil.dp2px(getContext(), 280);


                //标题
                RelativeLayout.LayoutParams top_layout_params = (RelativeLayout.LayoutParams) layout_top_title.getLayoutParams();
                int topTitleMarginTop = DensityUtil.dp2px(getContext(), 36);
                top_layout_params.topMargin = topTitleMarginTop;
                layout_top_title.setLayoutParams(top_layout_params);

                LinearLayout.LayoutParams recyclerViewLayoutParams = (LinearLayout.LayoutParams) oftenLayout.getLayoutParams();
                int recyclerViewLayoutMargin = DensityUtil.dp2px(getContext(), 98);
                recyclerViewLayoutParams.topMargin = recyclerViewLayoutMargin;
                oftenLayout.setLayoutParams(recyclerViewLayoutParams);

            } else {
                viewHeight = DensityUtil.dp2px(getContext(), 243);
                grid_layout_params.height = DensityUtil.dp2px(getContext(), 310);
                grid_layout_params.topMargin = marginTopBootom;


            }

            layout_grid.setLayoutParams(grid_layout_params);
            //宫格


            RelativeLayout.LayoutParams layout_params1 = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
            videoPreview1Layout.setLayoutParams(layout_params1);
            videoPreview1Layout.invalidate();

            RelativeLayout.LayoutParams layout_params2 = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
            videoPreview2Layout.setLayoutParams(layout_params2);
            videoPreview2Layout.invalidate();

        }

    }

    /**
     * 参数正确时播放指定位置的视频
     *
     * @param position    播放位置的index
     * @param isRightItem 是否在右边播放
     */
    private void playListItem(int position, boolean isRightItem, int playIndex) {
        try {
            // A negative position means no cell to play, so the cache is topped up instead;
            // tryRequestList only requests when fewer than 2 users are cached.
            if (position < 0) {
                tryRequestList(2);
                Logger2.info("列表模式，准备播放position：" + position + ",播放失败,rightItem:" + isRightItem);
                return;
            }

            // findViewByPosition returns null for a cell that is not laid out; then nothing plays,
            // but the refill checks at the end still run.
            View view = recyclerView_list.getRecyclerView().getLayoutManager().findViewByPosition(position);
            if (view == null) {
                Logger2.info("列表模式，播放结果view为空 ,position:" + position + "  rightItem:" + isRightItem + "  index : " + playIndex);
            } else {
                TXCloudVideoView txCloudVideoView = (TXCloudVideoView) view.findViewById(com.mm.michat.R.id.video_view);
                if (txCloudVideoView != null) {
                    // A new player is built for each play; its holder goes into playerByRoom under
                    // the room id, which is how stopPlayback and stopAllPlayers find it later.
                    TXLivePlayer livePlayer = new TXLivePlayer(mContext);

                    final ImageView tipIcon = (ImageView) view.findViewById(com.mm.michat.R.id.iv_show_call_tip);
                    tipIcon.setVisibility(View.GONE);

                    // 1 means the cell keeps its own item and is only marked loading; 0 means a
                    // replacement item was just written into the cell by listAdapter.update.
                    int modelTemp = 1;
                    PlayerHolder holder = new PlayerHolder(livePlayer, txCloudVideoView);
                    LiveTakeTwoEntity item = this.listAdapter.getAllData().get(position);


                    // A null item rebinds the cell and reports the failure with code 0, which
                    // actionListener handles as action 3.
                    if (item == null) {
                        Logger2.info("列表模式，准备播放position：" + position + ",播放失败(2)");
                        if (listAdapter != null) {
                            listAdapter.notifyItemChanged(position);
                        }
                        if (playStateListener != null) {
                            playStateListener.onPlayStateChanged(3, item, 0, position);
                        }
                        return;
                    } else {
                        //如果此次要播放的项状态是已经被接通了，就要从新查找一个
                        if (TextUtils.equals(item.getState(), "1") || TextUtils.equals(item.getState(), "2")) {
                            Logger2.info("列表模式， 播放昵称 ：" + item.nickname + " position=" + position + " room_id=" + item.room_id + "，要播放的项已经是被接通状态了 播放地址：" + item.push_url);
                            LiveTakeTwoEntity newItem = pickEntity("", item.room_id);
                            if (newItem == null) {
                                modelTemp = 1;
                                Logger2.info("列表模式， 不播放，返回  position=" + position + " ，没有可播放数据了");
                                Logger2.error("视频聊", "列表模式， 不播放，返回  position=" + position + " ，没有可播放数据了");
                            } else {
                                modelTemp = 0;

                                item = newItem;
                                item.playstate = 1;
                                item.setState("0");
                            }
                            listAdapter.update(item, position);
                            Logger2.info("列表模式， 新数据-可播放昵称 ：" + item.nickname + " position=" + position + " room_id=" + item.room_id + "，要播放的项已经是被接通状态了 播放地址：" + item.push_url);
                        }


                        if (modelTemp == 1) {
                            item.playstate = 1;
                            listAdapter.notifyItemChanged(position);
                        }


                    }


                    // Recorded before the start so stopPlayback, replaceView and checkExpiredPlays
                    // can map the room back to this cell and its player.
                    playerByRoom.put(item.room_id, holder);
                    positionRoomIds.put(position, item.room_id);

                    // playTime and changeTime are what checkExpiredPlays compares against; both
                    // are written again when the first frame arrives.
                    item.playTime = SystemClock.elapsedRealtime();
                    item.changeTime = changeCount;
                    entitiesByPushUrl.put(item.push_url, item);
                    // Once more than 3 calls have counted, image memory is cleared and a garbage
                    // collection requested.
                    increaseGcCounter(3);

                    // The right cell updates rightRoomId and playRight, the left one leftRoomId
                    // and playLeft; resolvePlayPair later compares these room ids to avoid
                    // replaying the same pair.
                    if (isRightItem) {
                        if (!TextUtils.equals(rightRoomId, item.room_id)) {
                            rightRoomId = item.room_id;
                        }
                        if (playRight != position) {
                            playRight = position;
                        }
                    } else {
                        if (!TextUtils.equals(leftRoomId, item.room_id)) {
                            leftRoomId = item.room_id;
                        }
                        if (playLeft != position) {
                            playLeft = position;
                        }
                    }
                    // Play id from the clock: elapsedRealtime cut to int, then kept to its last
                    // four digits below, so 123456789 ms gives 6789.
                    int flag = (int) SystemClock.elapsedRealtime();

                    // Only the right cell may raise the call-tip highlight when its first frame
                    // arrives.
                    final boolean isInvited = isRightItem;


                    flag = flag % 10000;
                    boolean playResult = holder.startPlay(item.push_url, flag, item, new PlayEventListener() {
                        @Override
                        public void onPlayEvent(int event, Bundle bundle, int index, LiveTakeTwoEntity item) {
                            // 2003 and 2004 are the first-frame and play-begin events, as the
                            // single-mode listener labels them.
                            if (event == 2004 || event == 2003) {
                                item.playstate = 2;

                                // Highlight when the tips animation has not been shown and this is
                                // the right cell.
                                item.isShowedCallTips = !isAutoRefresh(LiveTakeTwoAudiceFragment2.this) && isInvited;

                                if (getListAdapter(LiveTakeTwoAudiceFragment2.this) != null) {
                                    getListAdapter(LiveTakeTwoAudiceFragment2.this).notifyItemChanged(position);
                                }

                                // Schedules handler message 8 in 3 s with this position, which may
                                // shake the cell's call tip.
                                handleItemClick(LiveTakeTwoAudiceFragment2.this, tipIcon, item.showtips, position);

                                getUrlToUserId(LiveTakeTwoAudiceFragment2.this).put(item.room_id, item.userid);

                                getStartTimes(LiveTakeTwoAudiceFragment2.this).put(item.userid, SystemClock.elapsedRealtime());

                                sendJoinMessage(item.userid, item.room_id);


                                // No longer pending once rendered.
                                if (getEntitiesByPushUrl(LiveTakeTwoAudiceFragment2.this).containsKey(item.push_url)) {
                                    getEntitiesByPushUrl(LiveTakeTwoAudiceFragment2.this).remove(item.push_url);
                                }

                                item.playTime = SystemClock.elapsedRealtime();
                                item.changeTime = getSelectedIndex(LiveTakeTwoAudiceFragment2.this);

                                // Registered for the expiry timer, whose period is the server's
                                // autotime in seconds.
                                getMultiPlayActiveEntities(LiveTakeTwoAudiceFragment2.this).put(item.push_url, item);

                                scheduleAutoStopDelayed(LiveTakeTwoAudiceFragment2.this, getSelectedIndex(LiveTakeTwoAudiceFragment2.this), position);
                            } else if (event == -2301 || event == -2303 || event == 3005) {
                                Logger2.info("列表模式， 播放失败event = " + event + " playIndex " + index + "  昵称:" + item.nickname + " 用户ID：" + item.userid + "  room_id:" + item.room_id + "  push_url:" + item.push_url);
                                if (getPlayStateListener(LiveTakeTwoAudiceFragment2.this) != null) {
                                    getPlayStateListener(LiveTakeTwoAudiceFragment2.this).onPlayStateChanged(3, item, event, position);
                                }
                            }
                        }
                    }, true, 3);

                    // With changeCount 0 or less this schedules nothing; the timer that runs is
                    // the one started from the first-frame event.
                    checkExpiredPlays(changeCount, position);

                    // Start refused: the video view stays visible, the cell is marked idle and the
                    // failure goes out as action 3 with code 0.
                    if (!playResult) {
                        txCloudVideoView.setVisibility(View.VISIBLE);
                        item.playstate = 0;
                        if (listAdapter != null) {
                            listAdapter.notifyItemChanged(position);
                        }
                        if (playStateListener != null) {
                            playStateListener.onPlayStateChanged(3, item, 0, position);

                        }
                    }
                }


            }
            // Tops the cache up when fewer than 2 users wait.
            tryRequestList(4);

            // Within two cells of the end more users are requested: with 10 cells and position 8,
            // 10 - 8 = 2 sends request index 15 and turns the load-more footer back on.
            if (this.listAdapter.getAllData().size() - position <= 2) {
                fetchUserList(0, "", 15);
                listAdapter.resumeMore();
            }
        } catch (Exception e) {

            Logger2.info("列表模式，准备播放错误： position：" + position + " ,error :" + e.getMessage());

        }
    }

    public static RecyclerAdapter getListAdapter(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.listAdapter;
    }

    public static List getBulletRecords(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.bulletRecords;
    }

    /**
     * With index 12, a fresh list, the two cells play 300 and 350 ms later, reading playLeft and
     * playRight when the runnables run, which gives cells from notifyDataSetChanged time to be
     * laid out; other indexes play both at once.
     */
    private void playLeftAndRight(int index) {
        try {
            //为12时延迟后分别重新播放左右两个位置
            if (index == 12) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        accessSelectPosition(LiveTakeTwoAudiceFragment2.this, playLeft, false, 0);
                    }
                }, 300);


                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        accessSelectPosition(LiveTakeTwoAudiceFragment2.this, playRight, true, 1);
                    }
                }, 350);
            } else {
                playListItem(playLeft, false, 0);
                playListItem(playRight, true, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Map getEntityMap(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.entityMap;
    }

    public static void handleBulletMessage(LiveTakeTwoAudiceFragment2 fragment, String json) {
        fragment.parseBulletMessage(json);
    }

    public static Map getEntitiesByPushUrl(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.entitiesByPushUrl;
    }

    /**
     * Returns the value it set, like the other static setters.
     */
    public static boolean setBulletSent(LiveTakeTwoAudiceFragment2 fragment, boolean sent) {
        fragment.bulletSent = sent;
        return sent;
    }

    public static boolean tryReplaceView(LiveTakeTwoAudiceFragment2 fragment, LiveTakeTwoEntity entity, int position, int index) {
        return fragment.replaceView(entity, position, index);
    }

    public static void forwardDropCachedRoom(LiveTakeTwoAudiceFragment2 fragment, String roomId) {
        fragment.removeCachedEntity(roomId);
    }

    public static void forwardPullStreamStatus(LiveTakeTwoAudiceFragment2 fragment, String first, String second, String third, int value) {
        fragment.pullStreamStatus(first, second, third, value);
    }

    public static void forwardShowPendingBullet(LiveTakeTwoAudiceFragment2 fragment) {
        fragment.showPendingBullet();
    }

    private void parseBulletMessage(String json) {
        // Bullet JSON is ignored when empty or while the page is inactive.
        if (TextUtils.isEmpty(json) || !callActive) {
            return;
        }
        try {
            Gson gson = new Gson();
            BullectVideoChatRecordTotal record = gson.fromJson(json, BullectVideoChatRecordTotal.class);

            if (record != null) {
                // is_show of 1 turns banners on; any other value turns them off, and
                // showPendingBullet then shows nothing.
                bulletEnabled = record.is_show == 1;
                if (record.list != null && record.list.size() > 0) {
                    if (callActive && bulletRecords != null) {
                        // Appended to the queue that showPendingBullet consumes from the front.
                        bulletRecords.addAll(record.list);
                    }
                    showPendingBullet();
                }
            }

        } catch (Exception e) {

            bulletEnabled = false;
            Logger2.info("视频聊-飘屏消息解析出错:" + e.getMessage());
        }
    }

    public static Map getStartTimes(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.startTimes;
    }

    public static void forwardPositionsChanged(LiveTakeTwoAudiceFragment2 fragment, int first, int second) {
        fragment.computePlayPair(first, second, 0);
    }

    public static List getEntityList(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.entityList;
    }

    public static int getLastIndex(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.lastIndex;
    }

    private void playAtPositionBasic(int position, View view, boolean isCurrent, boolean isBigToScroll) {
        // delayRelease false: the card's own adapter item is tried before any cached user.
        playAtPosition(position, view, isCurrent, isBigToScroll, false);
    }

    public static void forwardReportPlayDuration(LiveTakeTwoAudiceFragment2 fragment, String userId, long duration, String roomId) {
        fragment.reportPlayDuration(userId, duration, roomId);
    }

    public static int getAndIncrementLastIndex(LiveTakeTwoAudiceFragment2 fragment) {
        // Returns the count before the increment.
        return fragment.lastIndex++;
    }

    /**
     * Moves single mode away from a card whose user left, failed or played out. It returns true
     * when the card's room was still tracked as playing, after scrolling on and replacing the
     * card; false means the room was not tracked, though the view may still scroll. trackEntity
     * uses true to drop the failure record.
     */
    private boolean playNextSingle(LiveTakeTwoEntity obj, int position, int index) {

        try {

            // The next card is position + 1. A negative result becomes 0, a list of one stays in
            // place, and past the end it steps back: with size 5 and position 4, 5 is not below 5,
            // so tempPosition becomes 3.
            tempPosition = position + 1;
            if (adapter == null) {
                return false;
            }
            int size = adapter.getItemCount();

            // Marks the cases where the card is replayed in place rather than scrolled away from.
            boolean scrollToZero = false;

            if (tempPosition < 0) {
                tempPosition = 0;
                scrollToZero = true;
            } else if (size == 1) {
                scrollToZero = true;
                tempPosition = position;
            } else if (tempPosition < size && position != size) {

            } else {
                tempPosition = position - 1;
            }


            // The card counts as playing when its room is in positionRoomIds or is the last
            // single-mode room.
            if (layoutManager != null && (positionRoomIds.containsValue(obj.room_id) || TextUtils.equals(lastSingleRoomId, obj.room_id))) {
                if (callActive) {
                    if (networkState == 1) {
                        // Scrolls only when the failing card is the one on screen, or when
                        // currentPosition is 0.
                        if (currentPosition == 0 || (currentPosition == position)) {
                            try {
                                // An in-place replay passes forceRefresh and delayRelease, so
                                // playAtPosition skips the card's item and takes a cached user for
                                // it.
                                if (scrollToZero) {
                                    playAtPosition(tempPosition, currentItemView, false, true, true);
                                } else {
                                    recyclerView.getRecyclerView().smoothScrollToPosition(tempPosition);
                                }
                            } catch (Exception e) {
                                Logger2.info("准备跳转(1)， 旧位置:" + position + "    新位置tempPosition：" + tempPosition);
                            }
                        }
                    }

                }

                if (!TextUtils.isEmpty(obj.room_id)) {
                    // Forgets every position mapped to this room, so later checks stop seeing it
                    // as playing.
                    positionRoomIds.values().removeAll(Collections.singleton(obj.room_id));
                }

                if (position > -1 && !scrollToZero) {

                    // The adapter swaps the card now, or 1200 ms later while a drag is in
                    // progress.
                    if (!isScrolling) {
                        Logger2.info("准备跳转(1)， 旧位置:" + position + "  mCurrentSingle： " + currentPosition + "  新位置tempPosition： " + tempPosition);
                        onSingleReplaced(1, position, obj, tempPosition);
                    } else {
                        final int finalPosition = position;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Logger2.info("准备跳转(2)， 旧位置:" + finalPosition + "  mCurrentSingle： " + currentPosition + "  新位置tempPosition： " + tempPosition);
                                replaceSingleItem(LiveTakeTwoAudiceFragment2.this, 2, finalPosition, obj, tempPosition);
                            }
                        }, 1200);

                    }

                }
                return true;
            }


            // Room not tracked: the view still moves on if the card is on screen, but the result
            // is false.
            if (callActive) {
                if (networkState == 1) {
                    if (currentPosition == 0 || (currentPosition == position)) {
                        try {
                            if (scrollToZero) {
                                playAtPosition(tempPosition, currentItemView, false, true, true);
                            } else {
                                recyclerView.getRecyclerView().smoothScrollToPosition(tempPosition);
                            }
                        } catch (Exception e) {
                            Logger2.info("准备跳转(1)， 旧位置:" + position + "    新位置tempPosition：" + tempPosition);
                        }
                    }
                }

            }

            Logger2.info("自动切换停止，index:" + index + " 不是当前播放的roomid, turnTo0:" + scrollToZero + "  tempPosition:" + tempPosition + "  singleLastRoomid：" + lastSingleRoomId + ",下线人的position：" + position + "  昵称:" + obj.nickname + "  room_id:" + obj.room_id + "  playstate:" + obj.playstate + "  size:" + size);
        } catch (Exception e) {
            Logger2.info("play NextSingle， position:" + position + " error:" + e.getMessage());
        }
        return false;
    }

    /**
     * Plays the single-mode card at position. pendingView is the card's view when known;
     * finishOnly is what playPending records when nothing plays; forceRefresh plays even for the
     * current card; delayRelease skips the card's own item in favour of a cached user.
     */
    private void playAtPosition(int position, View pendingView, boolean finishOnly, boolean forceRefresh, boolean delayRelease) {
        int size;
        if (adapter != null && adapter.getAllData() != null) {
            size = adapter.getAllData().size();
        } else {
            size = 0;
        }

        // Out-of-range positions, including any position in an empty adapter, do nothing.
        if (position < 0 || position >= size) {
            Logger2.log("准备播放,播放失败, position：" + position);
            return;
        }
        View cardView;
        if (pendingView == null) {
            cardView = layoutManager.findViewByPosition(position);
            Logger2.log("准备播放,播放失败(1), position：" + position + ",viewIdle= " + cardView);
            if (cardView == null) {
                // Falls back to the attached child at that index.
                cardView = layoutManager.getChildAt(position);
            }
            Logger2.log("准备播放,播放失败(2), position：" + position + ",viewIdle= " + cardView);
            if (cardView == null) {
                Logger2.log("准备播放,播放失败(3), position：" + position + ",viewIdle= " + cardView);
                return;
            }
        } else {
            cardView = pendingView;//已经不为空了
        }
        playPending = false;
        // Plays when a replacement flagged changed, when currentPosition is 0 or less, when
        // another card is selected, or when forced; otherwise the else branch only records
        // playPending.
        if (changed || currentPosition <= 0 || position != currentPosition || forceRefresh) {
            changed = false;
            LiveTakeTwoEntity entity = null;
            if (!delayRelease) {
                try {
                    entity = adapter.getItem(position);
                } catch (Exception e) {
                    Logger2.log("单人模式，准备播放position：" + position + ",size:" + size + " (1) e:" + e.getMessage());
                }
            }

            boolean replaced = false;
            // No item, or delayRelease: a cached user is taken whose room differs from this card's
            // room and from the last single-mode room.
            if (entity == null) {
                Logger2.log("单人模式，准备播放position：" + position + ",entity为空, size:" + size);
                if (size > 0) {
                    try {
                        entity = takeWaitingEntity(adapter.getItem(position).room_id);
                        replaced = entity != null;
                    } catch (Exception e) {
                        Logger2.log("单人模式，准备播放position：" + position + ",size:" + size + " (2) e:" + e.getMessage());
                    }
                }
            } else if (TextUtils.equals(entity.getState(), "2")) {
                // An offline card is swapped for a cached user.
                Logger2.log("单人模式， 播放room_id=" + entity.room_id + "  position:" + position + "，要播放的项已经是被接通状态了,换一个");
                entity = takeWaitingEntity(adapter.getItem(position).room_id);
                replaced = true;
            }

            // No user to show: the view moves one card on in the last swipe direction, or toward
            // the start, and the method returns without playing.
            if (entity == null) {
                Logger2.log("单人模式，准备播放position：" + position + ",播放失败(2)  size: " + size + "  position: " + position + "  mSingleFingerUp: " + singleFingerUp);
                try {
                    // singleFingerUp true means the last selection moved to a higher position.
                    if (singleFingerUp) {//向下滑动
                        if (size > position) {
                            recyclerView.getRecyclerView().smoothScrollToPosition(position + 1);
                        } else {
                            recyclerView.getRecyclerView().scrollToPosition(0);
                        }
                    } else {
                        if (position - 1 >= 0) {
                            recyclerView.getRecyclerView().smoothScrollToPosition(position - 1);
                        } else {
                            singleFingerUp = false;
                            recyclerView.getRecyclerView().smoothScrollToPosition(position + 1);
                        }
                    }
                    return;
                } catch (Exception e) {
                    Logger2.log("单人模式，准备播放position：" + position + ",播放失败(3), e: " + e.getMessage());
                }
            }

            TXCloudVideoView videoView = cardView.findViewById(R.id.video_view_single);
            ImageView coverImage = cardView.findViewById(R.id.img_cover_single);
            RelativeLayout statusBg = cardView.findViewById(R.id.layout_state_single);
            ImageView callTips = cardView.findViewById(R.id.iv_show_call_tip);
            ImageView avatarView = cardView.findViewById(R.id.img_head_single);
            TextView nickName = cardView.findViewById(R.id.txt_nickname_single);
            TextView age = (RoundButton) cardView.findViewById(R.id.rb_age_single);
            TextView price = cardView.findViewById(R.id.txt_price_single);
            RelativeLayout loadingLayout = cardView.findViewById(R.id.layout_av_loading_single);
            AVLoadingIndicatorView avLoadingView = cardView.findViewById(R.id.av_loading_single);
            TextView tvState = cardView.findViewById(R.id.txt_state_single);
            callTips.setVisibility(View.GONE);
            // The replacement is written into the adapter so the card and later lookups show the
            // new user.
            if (replaced && entity != null) {
                Logger2.log("单人模式，直接更新资料：entity昵称" + entity.nickname + ",用户ID :" + entity.userid + ",room_id :" + entity.room_id + ",push_url:" + entity.push_url);
                adapter.updateItem(position, entity);
            }

            // Remembers the swipe direction for the no-user case above.
            if (position > currentPosition) {
                singleFingerUp = true;
            } else if (position < currentPosition) {
                singleFingerUp = false;
            }

            // These fields tie the on-screen card to its entity; the event callbacks and
            // playNextSingle read them.
            currentEntity = entity;
            currentItemView = cardView;
            currentPosition = position;
            lastSingleRoomId = currentEntity.room_id;
            // State "1" shows the red taken label and hides the spinner; any other state shows the
            // green waiting label and the spinner until the first frame.
            if (TextUtils.equals("1", entity.getState())) {
                statusBg.setVisibility(View.VISIBLE);
                tvState.setText("已被抢呼");
                tvState.setBackgroundResource(R.drawable.bg_videochat_state_red);
                loadingLayout.setVisibility(View.GONE);
                avLoadingView.setVisibility(View.GONE);
                avLoadingView.setVisibility(View.GONE);
                avLoadingView.hide();
            } else {
                statusBg.setVisibility(View.GONE);
                avLoadingView.show();
                loadingLayout.setVisibility(View.VISIBLE);
                tvState.setText("等待呼叫");
                tvState.setBackgroundResource(R.drawable.bg_videochat_state_green);
            }

            // The avatar image serves as the cover until the first frame hides it.
            loadThumbnail(coverImage, entity.headpho);
            coverImage.setVisibility(View.VISIBLE);
            loadCoverImage(avatarView, entity.headpho);
            nickName.setText(entity.getNickname() + "");
            age.setText(entity.getAge() + "");
            price.setText(entity.getPrice() + "");
            // Each play builds a new player. Any earlier holder stored under the same room_id is
            // released and replaced.
            PlayerHolder previousHolder = playerByRoom.remove(currentEntity.room_id);
            if (previousHolder != null) {
                previousHolder.release();
            }
            TXLivePlayer player = new TXLivePlayer(getContext());
            PlayerHolder holder = new PlayerHolder(player, videoView);
            playerByRoom.put(currentEntity.room_id, holder);
            // Both maps get the position: releaseItem checks indexToRoomId and playNextSingle and
            // checkExpiredPlays check positionRoomIds.
            this.indexToRoomId.put(position, currentEntity.room_id);
            this.positionRoomIds.put(position, currentEntity.room_id);
            currentEntity.playTime = SystemClock.elapsedRealtime();
            currentEntity.changeTime = changeCount;
            entitiesByPushUrl.put(currentEntity.push_url, currentEntity);
            // Starts the tips animation unless it was shown before.
            showCallTips();
            int channelId = (int) SystemClock.elapsedRealtime() % 10000;
            Logger2.log("单人模式，开始播放：entity昵称" + entity.nickname + ",getRoom_id:" + entity.getRoom_id() + ",用户ID :" + entity.userid + ",push_url:" + entity.push_url);
            boolean result = holder.startPlay(currentEntity.push_url, channelId, currentEntity, new PlayEventListener() {
                @Override
                public void onPlayEvent(int code, Bundle bundle, int eventPosition, LiveTakeTwoEntity playEntity) {
                    switch (code) {
                        case -2303:
                        case -2301: //网络断开，且经过多次重连，仍然无法恢复.
                        case 3005:
                            // With playMode 1 the card is moved on and the server told about the
                            // stream; otherwise the item is only marked idle and rebound.
                            if (getPlayMode(LiveTakeTwoAudiceFragment2.this) == 1) {
                                LiveTakeTwoEntity entity = null;
                                try {
                                    // Skipped when trackEntity already took the user as offline.
                                    entity = (LiveTakeTwoEntity) getEntityMap(LiveTakeTwoAudiceFragment2.this).get(playEntity.userid);
                                } catch (Exception e) {

                                }

                                if (entity != null) {
                                    Logger2.log("单人模式， 播放失败状态的用户 已经在被接通列表里面了 ，不重复处理");
                                    return;
                                }

                                // Moves on only if the failing room is still the one on screen.
                                if (TextUtils.equals(playEntity.room_id, getLastSingleRoomId(LiveTakeTwoAudiceFragment2.this))) {
                                    isEntityReady(LiveTakeTwoAudiceFragment2.this, playEntity, position, 1);
                                }
                                forwardPullStreamStatus(LiveTakeTwoAudiceFragment2.this, playEntity.room_id, playEntity.userid, playEntity.push_url, code);
                            } else {
                                playEntity.playstate = 0;
                                if (getGridAdapter(LiveTakeTwoAudiceFragment2.this) != null) {
                                    getGridAdapter(LiveTakeTwoAudiceFragment2.this).notifyItemChanged(position);
                                }
                            }
                            break;
                        case 2003://渲染首帧
                        case 2004: //视频播放开始
                            // Hides spinner and cover and lets Glide drop the cover image, since
                            // the video now shows.
                            if (getCurrentItemView(LiveTakeTwoAudiceFragment2.this) != null) {
                                RelativeLayout loading = (RelativeLayout) getCurrentItemView(LiveTakeTwoAudiceFragment2.this).findViewById(R.id.layout_av_loading_single);
                                if (loading != null) {
                                    loading.setVisibility(View.GONE);
                                }
                                ImageView cover = getCurrentItemView(LiveTakeTwoAudiceFragment2.this).findViewById(R.id.img_cover_single);
                                if (cover != null) {
                                    cover.setVisibility(View.GONE);
                                    cover.setImageDrawable(null);
                                    cover.setImageBitmap(null);
                                    Glide.with(getFragmentContext(LiveTakeTwoAudiceFragment2.this)).clear(cover);
                                }
                                sendJoinMessage(playEntity.userid, playEntity.room_id);
                            }

                            getUrlToUserId(LiveTakeTwoAudiceFragment2.this).put(playEntity.room_id, playEntity.userid);

                            // Start time for action 3's watch-time report and for trackEntity's
                            // check.
                            accessLastSeenTimes(LiveTakeTwoAudiceFragment2.this).put(playEntity.userid, SystemClock.elapsedRealtime());

                            // Call tip for the current card, shown through message 8 in 3 s.
                            handleItemClick(LiveTakeTwoAudiceFragment2.this, callTips, playEntity.showtips, currentPosition);

                            if (getEntitiesByPushUrl(LiveTakeTwoAudiceFragment2.this).containsKey(playEntity.push_url)) {
                                getEntitiesByPushUrl(LiveTakeTwoAudiceFragment2.this).remove(playEntity.push_url);
                            }
                            playEntity.playTime = SystemClock.elapsedRealtime();
                            playEntity.changeTime = getSelectedIndex(LiveTakeTwoAudiceFragment2.this);
                            // Registers the card for the expiry check after the server's autotime
                            // seconds.
                            getSinglePlayActiveEntities(LiveTakeTwoAudiceFragment2.this).put(playEntity.push_url, playEntity);
                            scheduleAutoStopDelayed(LiveTakeTwoAudiceFragment2.this, getSelectedIndex(LiveTakeTwoAudiceFragment2.this), position);
                    }
                }
            }, true, 3);
            checkExpiredPlays(changeCount, position);

            // Start refused: only a push url already in failedPushEntities moves the card on and
            // reports the stream; while offline the card is just marked idle.
            if (!result && currentEntity != null) {
                Logger2.log("单人模式 播放直接失败result = " + result + " ,昵称:" + currentEntity.nickname + " userid：" + currentEntity.userid + " ,room_id:" + currentEntity.room_id + "  push_url:  " + currentEntity.push_url);
                if (failedPushEntities.containsKey(currentEntity.push_url)) {
                    failedPushEntities.remove(currentEntity.push_url);
                    if (networkState == 1) {
                        playNextSingle(currentEntity, position, 2);
                        pullStreamStatus(currentEntity.room_id, currentEntity.userid, currentEntity.push_url, 0);
                    } else {
                        currentEntity.playstate = 0;
                        RecyclerView.Adapter adp = adapter;
                        if (adp != null) {
                            adp.notifyItemChanged(position);
                        }
                    }
                }
            }

            // Fewer than two cards after this one: more users are requested. Example: 6 cards and
            // position 5 give 1.
            if (size - position < 2) {
                fetchUserList(0, "", 14);
            }
            showWeakNetworkTip();
        } else {//同一位置再次选中且无需刷新时，只记录待处理标记
            playPending = finishOnly;
        }
    }

    public static void relayEntityUpdate(LiveTakeTwoAudiceFragment2 fragment, int index, LiveTakeTwoEntity e1, LiveTakeTwoEntity e2) {
        fragment.replaceEntityAt(index, e1, e2);
    }

    public static Map getPositionCoverViews(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.imageViews;
    }

    /**
     * Shows one banner at a time. With an empty queue it asks for records when online; otherwise
     * it hands the first record to floatingAnimalUtil, removes it, and after 13 to 16 seconds
     * clears bulletShowing and calls itself for the next.
     */
    private void showPendingBullet() {
        if (!callActive || !bulletEnabled) {
            return;
        }

        if (bulletRecords == null || bulletRecords.size() <= 0) {
            if (networkState == 1) {
                loadLiveRecord(5);
            }

            return;
        }

        // bulletShowing keeps banners from overlapping while one is on screen.
        if (!bulletShowing) {
            bulletShowing = true;
            // 13 to 16 seconds: nextInt(16) % 4 + 13, so a draw of 9 gives 9 % 4 + 13 = 14 s.
            int showTime = randomInRange(13, 16);
            try {
                BullectVideoChatRecord record = bulletRecords.get(0);
                BullectChatBean.TextBean bullet = new BullectChatBean.TextBean();
                // Banner type "106" shown 4 s with 2 s to come in and 2 s to go out.
                bullet.setType("106");
                bullet.setShow_time("4");
                bullet.setIn_time("2");
                bullet.setOut_time("2");
                bullet.setMsg_time((int) (System.currentTimeMillis() / 1000));
                // Missing names and text get default labels.
                if (TextUtils.isEmpty(record.from_nickname)) {
                    record.from_nickname = "神秘人";
                }

                if (TextUtils.isEmpty(record.to_nickname)) {
                    record.to_nickname = "神秘人";
                }

                if (TextUtils.isEmpty(record.show_txt)) {
                    record.show_txt = "接通了视频聊天";
                }

                bullet.setTitle("“ " + record.from_nickname + " ”与“ " + record.to_nickname + " ”" + record.show_txt);
                if (floatingAnimalUtil != null) {
                    floatingAnimalUtil.add(bullet);
                    // The record leaves the queue only after floatingAnimalUtil took it.
                    bulletRecords.remove(0);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setBulletShowing(LiveTakeTwoAudiceFragment2.this, false);
                            forwardShowPendingBullet(LiveTakeTwoAudiceFragment2.this);
                        }
                    }, showTime * 1000L);
                }
            } catch (Exception e) {
                bulletShowing = false;
                Logger2.log("飘屏Timer 错误信息e:" + e.getMessage());
            }
        }
    }

    public static View getCurrentItemView(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.currentItemView;
    }

    public static List getPendingRoomIds(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.pendingRoomIds;
    }

    public static String getTipMessage(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.message;
    }

    public static Context getFragmentContext(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.mContext;
    }

    private void initBulletChat(boolean setup) {
        try {
            // Sets the banner area up once per activation; setup true also queues a record load 6
            // s later.
            if (!bulletInitialized && bulletEnabled) {
                bulletInitialized = true;
                if (floatingAnimalUtil == null) {
                    floatingAnimalUtil = new FloatingAnimalUtil();
                }
                floatingAnimalUtil.initBulletChat(rl_bullet_animal);
                floatingAnimalUtil.setBanJump(true);
                if (setup) {
                    loadLiveRecord(4);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Map getUrlToUserId(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.urlToUserId;
    }

    public static Map getSinglePlayActiveEntities(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.singlePlayEntities;
    }

    public static int getSelectedIndex(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.selectedIndex;
    }

    public static int setSelectedIndex(LiveTakeTwoAudiceFragment2 fragment, int index) {
        fragment.selectedIndex = index;
        return index;
    }

    public static void scheduleAutoStopDelayed(LiveTakeTwoAudiceFragment2 fragment, long seconds, int index) {
        fragment.checkExpiredPlays(seconds, index);
    }

    public static int getPlayMode(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.playMode;
    }

    /**
     * Single-mode result handler reached through accessHandleUserListResponse. Index 12 builds the
     * card list from this page alone after clearing the cache; other indexes merge with the cards
     * shown. Cached copies of the page's users are dropped, and the users left go to
     * setupPagerAdapter.
     */
    private void handleUserListResponse(LiveTakeTwoUserListJson response, int pager) {
        if (response != null) {
            // Server texts are kept for join messages and the free hint; an empty free text clears
            // the old one.
            if (!TextUtils.isEmpty(response.getMsg())) {
                message = response.getMsg();
            }
            if (!TextUtils.isEmpty(response.getVideo10sFreeText())) {
                freeText = response.getVideo10sFreeText();
            } else {
                freeText = "";
            }
            List<LiveTakeTwoUserListJson.DataBean> dataBeanList = response.getData();
            if (dataBeanList != null && dataBeanList.size() > 0) {
                int actualSize = dataBeanList.size();
                btn_start.setVisibility(View.GONE);
                rl_bottom.setVisibility(View.GONE);
                layout_grid.setVisibility(View.GONE);
                if (layout_live_take_two_audice_fragment_type1.getVisibility() != View.VISIBLE) {
                    layout_live_take_two_audice_fragment_type1.setVisibility(View.VISIBLE);
                }
                List<LiveTakeTwoEntity> newList = new CopyOnWriteArrayList<>();
                if (actualSize > 0) {
                    // Index 12 copies the page as is after the cache is cleared.
                    if (pager == 12) {
                        this.entityList.clear();
                        for (int i = 0; i < actualSize; i++) {
                            try {
                                LiveTakeTwoEntity liveTakeTwoEntity = new LiveTakeTwoEntity();
                                liveTakeTwoEntity.setAge(dataBeanList.get(i).getAge() + "");
                                liveTakeTwoEntity.setHeadpho(dataBeanList.get(i).getHeadpho() + "");
                                liveTakeTwoEntity.setNickname(dataBeanList.get(i).getNickname() + "");
                                liveTakeTwoEntity.setPrice(dataBeanList.get(i).getPrice() + "");
                                liveTakeTwoEntity.setMemosound(dataBeanList.get(i).getMemosound() + "");
                                liveTakeTwoEntity.setUrlValid(true);
                                liveTakeTwoEntity.setRoom_id(dataBeanList.get(i).getRoom_id() + "");
                                String pushUrl = dataBeanList.get(i).getPush_url() + "";
                                // Push urls arrive encoded and are decoded with Base64Util before
                                // use.
                                liveTakeTwoEntity.setPush_url(new String(Base64Util.toBytes(pushUrl)));
                                liveTakeTwoEntity.setUserid(dataBeanList.get(i).getUserid() + "");
                                liveTakeTwoEntity.setShowtips(dataBeanList.get(i).getShowtips());

                                newList.add(liveTakeTwoEntity);
                            } catch (Exception e) {
                                Logger2.log("afterGetNetData1(1), error: " + e.getMessage());
                            }
                        }
                    } else {
                        mergeNetData(actualSize, dataBeanList, newList);
                    }
                }

                // Cached entries of users in this page are dropped so the cache does not offer
                // them twice.
                removeDuplicateUsers(newList, entityList);

                if (newList.size() > 0) {
                    setupPagerAdapter(pager, newList);
                } else {
                    Logger2.log("单人模式, 【【【拉回来的数据不重复的条数】】】：  " + newList.size() + "  index: " + pager);
                    // A page with nothing new while a reselect is pending asks again 1 s later.
                    if (playPending) {
                        if (handler != null) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    accessCheckVisibleRange(LiveTakeTwoAudiceFragment2.this, 11);
                                }
                            }, 1000);
                        }
                    }
                }
                // Queues a bullet record load in 2 s if the bullet queue is empty.
                loadLiveRecord(1);
            } else {
                Logger2.log("拉取网络数据为空 ， 单人模式");
                // Empty page: the no-user view shows only when no users are cached.
                if (entityList == null || entityList.size() == 0) {
                    layout_no_user.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                }
            }
        } else {
            layout_no_user.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
    }

    private void resetBulletChat() {
        try {
            // Clears the flag and the queue and destroys the banners, so initBulletChat starts
            // again from scratch.
            bulletInitialized = false;
            if (bulletRecords != null && bulletRecords.size() > 0) {
                bulletRecords.clear();
            }
            if (floatingAnimalUtil != null) {
                floatingAnimalUtil.destroy(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reloadFragment(LiveTakeTwoAudiceFragment2 fragment) {
        fragment.onResumeRefresh();
    }

    private void onResumeRefresh() {
        try {
            long thisTime = SystemClock.elapsedRealtime();
            // Reloads when more than 60 s passed since the last request, for example a request at
            // 100 s and now 170 s give 70 s; otherwise what was playing resumes.
            if (thisTime - lastLoadTime > 60000) {
                // 超过tab切换时间了，重新拉接口
                if (entityList != null) {
                    entityList.clear();
                }
                Logger2.log("onResume 超过tab切换时间了，重新拉接口，thisTime："
                        + thisTime + "  lastLoadingTime:" + lastLoadTime);
                // Shows the start button with empty text while the reload runs.
                updateStartButton("", true);
                // 加载数据
                fetchUserList(0, "", 4);
                if (viewType == 1) {
                    // Rebinds the current layout's adapter after the cache was cleared.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else if (viewType == 3) {
                    if (listAdapter != null) {
                        listAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                resumeCachedPlay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called with the released pager position when a card scrolls away. It stops that card's room
     * only if the position was played (present in indexToRoomId), using the adapter item or,
     * without one, lastSingleRoomId; then it hides the chooser and tops up the cache.
     */
    private void releaseItem(boolean actionButton, int type) {
        try {
            LiveTakeTwoEntity taketwoBean = null;
            if (indexToRoomId == null || indexToRoomId.containsKey(type)) {
                indexToRoomId.remove(type);
                if (adapter != null && adapter.getData() != null) {
                    try {
                        taketwoBean = (LiveTakeTwoEntity) adapter.getData().get(type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (taketwoBean != null) {
                    if (!TextUtils.isEmpty(taketwoBean.room_id)) {
                        // stopPlayback reads its last argument only in list mode.
                        stopPlayback(type, taketwoBean.userid, taketwoBean.room_id, true, 4);
                    }
                } else {
                    if (!TextUtils.isEmpty(lastSingleRoomId)) {
                        stopPlayback(type, null, lastSingleRoomId, true, 4);
                    }
                }
                if (extraLayout != null && extraLayout.getVisibility() != View.GONE) {
                    extraLayout.setVisibility(View.GONE);
                }
                tryRequestList(2);
            }
        } catch (Exception e) {
            Logger2.log("单人模式释放失败,e:" + e.getMessage());
        }
    }

    private void stopSingleRooms() {
        // Stops the players of the two rooms last recorded for the list's left and right cells.
        stopRoom(-1, leftRoomId, 0);
        stopRoom(-1, rightRoomId, 0);
    }

    private void stopRoom(int position, String room_id, int type) {
        stopPlayback(position, "", room_id, false, type);
    }

    private void stopAllPlayers() {
        // Stops, without releasing, each player in playerByRoom, marks the list cell showing that
        // room idle, then empties the map. Cells are found by room id with a linear search per
        // player.
        if (playerByRoom != null && playerByRoom.size() > 0) {
            for (Map.Entry<String, PlayerHolder> entry : playerByRoom.entrySet()) {
                try {
                    entry.getValue().stop();
                    Logger2.log("停止使用播放(全部) URl:" + entry.getValue().getUrl());
                    try {
                        int allCount = listAdapter.getAllData().size();
                        for (int i = 0; i < allCount; i++) {
                            if (TextUtils.equals(listAdapter.getAllData().get(i).room_id, entry.getKey())) {
                                listAdapter.getAllData().get(i).playstate = 0;
                                listAdapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            playerByRoom.clear();
        }
    }

    private void stopPlayback(int position, String userId, String room_id, boolean send, int pager) {
        try {
            // Releases the player of room_id and reports its user's watch time when a start time
            // was recorded. In list mode with a position the cell is then refreshed, where pager 5
            // looks for a replacement and other values mark it idle; during a drag this waits 1200
            // ms.
            if (!TextUtils.isEmpty(room_id)) {
                if (playerByRoom != null && playerByRoom.size() > 0) {
                    if (playerByRoom.containsKey(room_id)) {
                        playerByRoom.get(room_id).release();
                        playerByRoom.remove(room_id);
                        if (urlToUserId != null && urlToUserId.containsKey(room_id)) {
                            String mapUserid = urlToUserId.get(room_id);
                            if (!TextUtils.isEmpty(mapUserid)) {
                                // 播放时长上报
                                if (startTimes != null && startTimes.containsKey(mapUserid)) {
                                    // The time comes from startTimes, which list mode's first
                                    // frame fills; without an entry only a log line is written.
                                    reportPlayDuration(mapUserid, startTimes.get(mapUserid), room_id);
                                } else {
                                    Logger2.log("停止使用播放(33333333)     mapUserid: " + mapUserid + "  时长没有统计到");
                                }
                            }
                            urlToUserId.remove(room_id);
                        }
                    }
                    if (viewType == 3) {
                        if (position > -1) {
                            if (listAdapter != null) {
                                try {
                                    if (isScrolling) {
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                dispatchPlayEvent(LiveTakeTwoAudiceFragment2.this, position, userId, pager, room_id);
                                            }
                                        }, 1200);
                                    } else {
                                        refreshItemPlayState(position, userId, pager, room_id);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.log("停止使用播放(33333333)e: " + e.getMessage());
        }
    }

    /**
     * One-shot timer that runs after pager seconds. Entries in the multi map are checked against
     * pager seconds; only when none expired is the single map checked, each entry against its own
     * changeTime seconds. Example: pager 10 and playTime 100000 ms; the run at 110000 ms finds
     * 10000 ≥ 10000 and picks the entry.
     */
    private void checkExpiredPlays(long pager, int entityPlayIndex) {
        // A period of 0 or less schedules nothing.
        if (pager <= 0) {
            return;
        }
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ArrayMap<String, LiveTakeTwoEntity> removalMap = new ArrayMap<>();
                    if (removalMap.size() == 0 && getMultiPlayActiveEntities(LiveTakeTwoAudiceFragment2.this) != null && getMultiPlayActiveEntities(LiveTakeTwoAudiceFragment2.this).size() > 0) { //清理多人模式的视频
                        long currentTime = SystemClock.elapsedRealtime();
                        ArrayMap<String, Long> processSet = new ArrayMap<>();
                        try {
                            for (Map.Entry entry : (Set<Map.Entry>) getMultiPlayActiveEntities(LiveTakeTwoAudiceFragment2.this).entrySet()) {
                                LiveTakeTwoEntity liveTakeTwoEntity = (LiveTakeTwoEntity) entry.getValue();
                                if (liveTakeTwoEntity != null && currentTime - liveTakeTwoEntity.playTime >= pager * 1000) {
                                    // processSet keeps one entry per room, so a room stored under
                                    // two push urls is handled once.
                                    if (!processSet.containsKey(liveTakeTwoEntity.room_id)) {
                                        processSet.put(liveTakeTwoEntity.room_id, liveTakeTwoEntity.playTime);
                                        removalMap.put(liveTakeTwoEntity.push_url, liveTakeTwoEntity);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Logger2.log("==定时器报错了==定时器currentTime:" + currentTime + "  e:" + e.getMessage());
                        }

                        if (processSet.size() > 0) {
                            processSet.clear();
                        }
                    }
                    if (removalMap.size() == 0 && getSinglePlayActiveEntities(LiveTakeTwoAudiceFragment2.this) != null && getSinglePlayActiveEntities(LiveTakeTwoAudiceFragment2.this).size() > 0) { //清理单人模式的视频
                        long currentTime = SystemClock.elapsedRealtime();
                        ArrayMap<String, Long> processSet = new ArrayMap<>();
                        try {
                            for (Map.Entry entry : (Set<Map.Entry>) getSinglePlayActiveEntities(LiveTakeTwoAudiceFragment2.this).entrySet()) {
                                LiveTakeTwoEntity liveTakeTwoEntity = (LiveTakeTwoEntity) entry.getValue();
                                if (liveTakeTwoEntity != null && currentTime - liveTakeTwoEntity.playTime >= liveTakeTwoEntity.changeTime * 1000L) {
                                    if (!processSet.containsKey(liveTakeTwoEntity.room_id)) {
                                        processSet.put(liveTakeTwoEntity.room_id, liveTakeTwoEntity.playTime);
                                        removalMap.put(liveTakeTwoEntity.push_url, liveTakeTwoEntity);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Logger2.log("==定时器报错了==定时器currentTime:" + currentTime + "  e:" + e.getMessage());
                        }

                        if (processSet.size() > 0) {
                            processSet.clear();
                        }
                    }
                    // Each picked entity first leaves both maps, so a later timer does not pick it
                    // again.
                    if (removalMap.size() > 0) {
                        int itemPosition = -1;
                        for (Map.Entry<String, LiveTakeTwoEntity> entry : removalMap.entrySet()) {
                            LiveTakeTwoEntity liveTakeTwoEntity = entry.getValue();
                            if (liveTakeTwoEntity != null) {
                                if (getSinglePlayActiveEntities(LiveTakeTwoAudiceFragment2.this).containsKey(liveTakeTwoEntity.push_url)) {
                                    getSinglePlayActiveEntities(LiveTakeTwoAudiceFragment2.this).remove(liveTakeTwoEntity.push_url);
                                }
                                if (getMultiPlayActiveEntities(LiveTakeTwoAudiceFragment2.this) != null && getMultiPlayActiveEntities(LiveTakeTwoAudiceFragment2.this).containsKey(liveTakeTwoEntity.push_url)) {
                                    getMultiPlayActiveEntities(LiveTakeTwoAudiceFragment2.this).remove(liveTakeTwoEntity.push_url);
                                }
                                // Moving on only happens with playMode 1.
                                if (getPlayMode(LiveTakeTwoAudiceFragment2.this) == 1) {
                                    // Single and list mode find the entity's position in
                                    // positionRoomIds, falling back to the position the timer was
                                    // scheduled for, and leave taken users (state "1") alone.
                                    if (getViewType(LiveTakeTwoAudiceFragment2.this) == 1 || getViewType(LiveTakeTwoAudiceFragment2.this) == 3) {
                                        // 单人逻辑
                                        if (getPositionRoomIds(LiveTakeTwoAudiceFragment2.this).containsValue(liveTakeTwoEntity.room_id)) {

                                            for (Map.Entry intEntry : (Set<Map.Entry>) getPositionRoomIds(LiveTakeTwoAudiceFragment2.this).entrySet()) {
                                                if (TextUtils.equals((CharSequence) intEntry.getValue(), liveTakeTwoEntity.room_id)) {
                                                    itemPosition = (Integer) intEntry.getKey();
                                                    break;
                                                }
                                            }
                                            if (itemPosition == -1) {
                                                itemPosition = entityPlayIndex;
                                            }

                                            if (!TextUtils.equals("1", liveTakeTwoEntity.getState())) {
                                                if (getViewType(LiveTakeTwoAudiceFragment2.this) == 1) {
                                                    isEntityReady(LiveTakeTwoAudiceFragment2.this, liveTakeTwoEntity, itemPosition, 3);
                                                } else if (getViewType(LiveTakeTwoAudiceFragment2.this) == 3) {
                                                    tryReplaceView(LiveTakeTwoAudiceFragment2.this, liveTakeTwoEntity, itemPosition, 1);
                                                }
                                            }
                                        }
                                    } else {
                                        // 多人模式
                                        try {
                                            // Dual mode clicks the slot's close button, which
                                            // plays the next cached user, unless the slot's user
                                            // is taken.
                                            if (itemLayouts != null && itemLayouts[liveTakeTwoEntity.playIndex] != null) {
                                                if (getEntityByPosition(LiveTakeTwoAudiceFragment2.this).containsKey(liveTakeTwoEntity.playIndex)) {
                                                    if (!TextUtils.equals("1", ((LiveTakeTwoEntity) getEntityByPosition(LiveTakeTwoAudiceFragment2.this).get(liveTakeTwoEntity.playIndex)).state)) {
                                                        itemLayouts[liveTakeTwoEntity.playIndex].performClick();
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                        removalMap.clear();
                    }
                }
            }, pager * 1000);
        }
    }

    /**
     * Called when a shown user goes offline. It records the time and entity, tries a refill after
     * 3 s, and after 6 s moves on failed users last seen more than 6 s ago: tempIndex 7 through
     * playNextSingle, others through replaceView with type 2, where a true result removes the
     * failure record.
     */
    private void trackEntity(LiveTakeTwoEntity liveTakeTwoEntity) {
        if (handler != null && liveTakeTwoEntity != null) {
            long currentTime = SystemClock.elapsedRealtime();
            lastSeenTimes.put(liveTakeTwoEntity.userid, currentTime);
            // Marks the user as handled, so later play failures for the same user are skipped.
            entityMap.put(liveTakeTwoEntity.userid, liveTakeTwoEntity);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    accessCheckVisibleRange(LiveTakeTwoAudiceFragment2.this, 13);
                }
            }, 3000);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    long now = SystemClock.elapsedRealtime();
                    boolean remove = false;
                    for (Map.Entry entry : (Set<Map.Entry>) accessLastSeenTimes(LiveTakeTwoAudiceFragment2.this).entrySet()) {
                        long lastSeenTime = (Long) entry.getValue();
                        String userId = (String) entry.getKey();
                        // Example: seen at 10000 ms and checked at 16500 ms, 6500 > 6000, so the
                        // user is processed.
                        if (now - lastSeenTime > 6000) {
                            LiveTakeTwoEntity liveTakeTwoEntity1 = (LiveTakeTwoEntity) getFailedPushEntities(LiveTakeTwoAudiceFragment2.this).get(userId);
                            if (liveTakeTwoEntity1 != null) {
                                if (getPlayMode(LiveTakeTwoAudiceFragment2.this) == 1) {
                                    if (liveTakeTwoEntity1.getTempIndex() == 7) {
                                        remove = isEntityReady(LiveTakeTwoAudiceFragment2.this, liveTakeTwoEntity1, liveTakeTwoEntity1.playIndex, 7);
                                    } else {
                                        remove = tryReplaceView(LiveTakeTwoAudiceFragment2.this, liveTakeTwoEntity1, liveTakeTwoEntity1.playIndex, 2);
                                    }
                                }
                            }
                            if (remove) {
                                getFailedPushEntities(LiveTakeTwoAudiceFragment2.this).remove(userId);
                            }
                        }
                    }
                }
            }, 6000);
        }
    }

    public static void handleItemClick(LiveTakeTwoAudiceFragment2 fragment, View itemLayout, int index, int type) {
        // index becomes the message's arg2 (the showtips value) and type its arg1 (the position).
        fragment.scheduleTip(itemLayout, index, type);
    }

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
            // Dual-mode result handler: builds entities from the page, drops cached duplicates and
            // appends the page to the cache. Status 10 and 16 then click slots whose user was
            // taken, or both slots when none is filled; other values go through refreshSlots.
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
                    // Push url decoded from its encoded form.
                    pollEntity.setPush_url(new String(Base64Util.decode(json.getData().get(i).getPush_url())));
                    pollEntity.setUserid(json.getData().get(i).getUserid());
                    pollEntity.setShowtips(json.getData().get(i).getShowtips());
                    addedData.add(pollEntity);
                }
                // Cached copies of these users are removed before the page is appended, so each
                // user is cached once with the fresh data.
                removeDuplicateUsers(addedData, entityList);
                if (addedData.size() > 0) {
                    entityList.addAll(addedData);
                }

                if (curStatus == 10 || curStatus == 16) {
                    for (int i = 0; i < 2; i++) {
                        // An empty map clicks both slots; otherwise only a filled slot whose user
                        // is taken (state "1") is clicked.
                        if ((entityByIndex.isEmpty() || (entityByIndex.get(i) != null && TextUtils.equals("1", entityByIndex.get(i).state)))) {
                            if (itemLayouts != null && itemLayouts[i] != null)
                                itemLayouts[i].performClick();
                            Logger2.log("双人模式  拉回数据之后的播放 index =" + curStatus);
                        }
                    }
                }else{
                    refreshSlots(curStatus);
                }
                // Hides the no-user view.
                updateLoadState(2);
            } else {
                Logger2.log("拉取网络数据为空 ， 双人模式");
            }


        } catch (Exception e) {
            Logger2.log(" 双人模式afterGetNetData2： " + entityList.size() + " 错误信息e:" + e.getMessage());
        }
    }

    private void removeDuplicateUsers(List<LiveTakeTwoEntity> addedData, List<LiveTakeTwoEntity> localData) {
        try {
            // Removes from localData each entry whose user id appears in addedData; addedData is
            // not changed. The check costs the size of addedData times the size of localData
            // comparisons.
            int addedSize = addedData.size();
            if (addedSize > 0) {
                if (localData != null && localData.size() > 0) {

                    for (int i = 0; i < addedSize; i++) {
                        Iterator<LiveTakeTwoEntity> it = localData.iterator();
                        while (it.hasNext()) {
                            LiveTakeTwoEntity local = it.next();
                            if (TextUtils.equals(local.getUserid(), addedData.get(i).getUserid())) {
                                // The list is a CopyOnWriteArrayList, whose iterators cannot remove.
                                localData.remove(local);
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

        // List result handler. A null response shows the no-user view. New users are merged,
        // duplicates removed from the cache and, for indexes above 4, appended to it; then the
        // starting cells are marked and setupListAdapter adds the users to the list.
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

            // Only indexes above 4 also keep the new users in the cache.
            if (curStatus > 4) {
                entityList.addAll(tempList);
            }


            // Index 1 and 2 restart the pair from the top; 12 (pull-to-refresh) also stops the two
            // rooms and clears the list.
            switch (curStatus) {
                case 2:
                case 1:
                    this.playLeft = -1;
                    break;
                case 12:
                    stopSingleRooms();
                    playLeft = -1;
                    if (this.listAdapter != null) {
                        this.listAdapter.clear();
                    }

                    break;
            }

            // With no left cell chosen, the first one or two new users are marked loading as cells
            // 0 and 1.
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
            // No new users after a request other than a refresh gives a waiting toast.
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

        if (index > -1) {
            try {
                switch (i) {

                    case 5:
                        // pickEntity needs a non-empty room_id and returns null otherwise, which
                        // leaves the cell as it is.
                        LiveTakeTwoEntity find = pickEntity(s, room_id);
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
        // Forwards to playNextSingle and returns its result.
        return fragment.playNextSingle(entity, index, position);
    }

    /**
     *
     * 【拉取数据后的处理】
     *
     */
    private void onPullResult(LiveTakeTwoUserListJson json, int curStatus) {

        try {
            // Handler for requestUserList results. Single mode merges through mergeNetDataAlt,
            // list through mergeNetData, and dual hands the whole response to onDualPullResult.
            // New users go to the cache; list mode then retries pending replacements, and single
            // mode replays the current card if its user was taken or went offline.
            if (json == null) {

                return;
            }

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
                removeDuplicateUsers(tempList, entityList);
                entityList.addAll(tempList);
                if (viewType == 3) {
                    //需要替换的数量
                    if (pendingReplace != null && pendingReplace.size() > 0) {

                        for (Map.Entry<LiveTakeTwoEntity, Integer> entry : pendingReplace.entrySet()) {//使用entrySet遍历
                            LiveTakeTwoEntity k = entry.getKey();//key
                            int v = entry.getValue();//value
                            // replaceView removes the entry on success; removing while iterating a
                            // ConcurrentHashMap entry set does not throw.
                            replaceView(k, v, 3);
                        }

                    }
                } else if (viewType == 1) {

                    if (adapter != null && currentPosition > -1) {

                        LiveTakeTwoEntity step = adapter.getItem(currentPosition);
                        if (step != null && (TextUtils.equals(step.getState(), "1") || TextUtils.equals(step.getState(), "2"))) {
                            // forceRefresh and delayRelease make playAtPosition put a cached user
                            // on the current card.
                            playAtPosition(currentPosition, currentItemView,
                                    false,
                                    true,
                                    true);
                        }
                    }


                }


            } else {
                // Example: the fourth empty result in a row makes emptyRetryCount 4, above 3, so
                // index 12 is requested.
                if (++emptyRetryCount > 3) {

                    fetchUserList(pageNo, "", 12);


                }
            }


        } catch (Exception e) {
            Logger2.log( "拉取网络数据出错，e:" + e.getMessage());
        }


    }

    /**
     * Handles a list cell whose user left, failed or played out, releasing the room's player
     * first. At a playing cell a cached user takes its place, now or 1200 ms later while dragging,
     * and true is returned; without one the cell is marked taken and kept in pendingReplace.
     * Elsewhere state becomes "1" for type 2 and "2" otherwise, and false is returned.
     */
    private boolean replaceView(LiveTakeTwoEntity entity, int index, int type) {
        //此处确定新的对象不为空
        try {
            if (entity != null) {


                if (playerByRoom != null && playerByRoom.size() > 0 && playerByRoom.containsKey(entity.room_id)) {
                    playerByRoom.get(entity.room_id).release();
                    playerByRoom.remove(entity.room_id);
                }

                if (index == playLeft || index == playRight) {

                    LiveTakeTwoEntity step = pickEntity(entity.userid, entity.room_id);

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
                        // Kept so onPullResult can retry once new users arrive.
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

    public static boolean setRefreshing(LiveTakeTwoAudiceFragment2 fragment,boolean b) {
        fragment.isRequesting = b;
        return b;
    }

    private void pullStreamStatus(String s, String userid, String liveId, final int index) {

        try {
            // Tells the server about room s and user once per room while the room is in
            // pullingStreams. On success the map is cleared when it holds more than 10 rooms and
            // the user leaves the cache; a failure is only logged. index is stored as the map
            // value.
            if (pullingStreams.containsKey(s)) return;
            pullingStreams.put(s, index);
            RoomApi.getInstance().liveTakeTwoPullStreamStatus(s, userid, new HttpCallback<String>() {
                @Override
                public void onSuccess(String data) {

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
        int netState = NetworkUtil.getNetworkType();
        // A network type of 0 or less counts as offline: the empty view replaces all three layouts
        // and the retry button reloads. Type 1 loads silently; other types load and show a
        // data-usage toast.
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
                    if (!LiveUtils.isIntervalElapsed(1200)) {
                        return;
                    }
                    if (!NetworkUtil.isNetworkConnected()) {
                        ToastUtils.showShort("网络不给力");
                        return;
                    }
                    LiveUtils.loadCachedOrUrl(UserSession.getInstance().getSelfHeadpho(), headIcon);
                    setRefreshing(LiveTakeTwoAudiceFragment2.this,false);
                    // Clears counted failures so the request is not refused.
                    setRetryCount(LiveTakeTwoAudiceFragment2.this, 0);
                    fetchUserList(0, "", 2);
                }
            });
        } else {
            networkState = 1;
            fetchUserList(0, "", 1);
            if (netState != 1) ToastUtils.showShort("当前为非WIFI环境，请注意流量消耗");
        }
    }

    private void stopPlayingItems(int size, int index) {
        // Before a new pair plays, marks the current pair idle and hides shaking call tips. It
        // acts only when lastPosition is known and index is 0, and skips a side outside the list.
        if (lastPosition > -1 && index == 0) {
            int left = playLeft;
            int right;
            if (left > -1 && (right = playRight) > -1) {
                if (left >= 0 && left < size) {
                    if (right >= 0 && right < size) {
                        listAdapter.getAllData().get(playLeft).playstate = 0;
                        listAdapter.getAllData().get(playRight).playstate = 0;
                        listAdapter.notifyItemChanged(playLeft);
                        listAdapter.notifyItemChanged(playRight);
                    } else {
                        listAdapter.getAllData().get(playLeft).playstate = 0;
                        listAdapter.notifyItemChanged(playLeft);
                    }
                }
            } else {
                if (left >= 0 && left < size) {
                    listAdapter.getAllData().get(playLeft).playstate = 0;
                    listAdapter.notifyItemChanged(playLeft);
                }
                int currentRight = playRight;
                if (currentRight >= 0 && currentRight < size) {
                    listAdapter.getAllData().get(playRight).playstate = 0;
                    listAdapter.notifyItemChanged(playRight);
                }
                Logger2.log("\u8ba1\u7b97\u51fa\u64ad\u653e\u7684\u4e8c\u4e2aitem,\u5148\u505c\u6b62\u539f\u6765\u64ad\u653e playLeft:"
                        + playLeft + "  playRight:" + playRight + "  ,lastPosition:" + lastPosition);
            }
            if (imageViews != null && imageViews.size() > 0) {
                for (Map.Entry<Integer, ImageView> entry : imageViews.entrySet()) {
                    ImageView imageView = entry.getValue();
                    if (imageView != null) {
                        imageView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    public static Map getPositionRoomIds(LiveTakeTwoAudiceFragment2 instance) {
        return instance.positionRoomIds;
    }

    private void increaseGcCounter(int limit) {
        // Counts calls and recycles memory once the count passes limit: with limit 3, calls 1 to 3
        // only count and the fourth resets to 0 and recycles.
        if (++gcCounter > limit) {
            gcCounter = 0;
            recycleMemory();
        }
    }

    private void computePlayPair(int firstVisibleItem, int lastVisibleItem, int index) {
        // -1 for left lets resolvePlayPair derive the pair from the visible range.
        resolvePlayPair(firstVisibleItem, lastVisibleItem, index, -1, -1);
    }

    public static Map getEntityByPosition(LiveTakeTwoAudiceFragment2 instance) {
        return instance.entityByIndex;
    }

    private void recycleMemory() {
        try {
            // Clears the image memory cache and asks the runtime for a garbage collection; errors
            // are only logged.
            ImageCacheUtils.clearMemory(getContext());
            Runtime.getRuntime().gc();
        } catch (Exception e) {
            Logger2.log("\u89c6\u9891\u804a\u56de\u6536\u5185\u5b58\u51fa\u9519,e:" + e.getMessage());
        }
    }

    /**
     * 计算需要播放的左右两个位置；left 为 -1 时根据可见区域推算
     */
    private void resolvePlayPair(int firstVisibleItem, int lastVisibleItem, int index, int left, int right) {
        // With left 0 or more the pair is used as passed, only clipped to the list; otherwise it
        // comes from the visible range and scroll direction. The current pair is kept when it
        // still shows the same rooms; else cells are marked idle, players stopped and the new pair
        // played.
        boolean samePlaying = false;
        int size;
        if (listAdapter != null && listAdapter.getAllData() != null) {
            size = listAdapter.getAllData().size();
        } else {
            size = 0;
        }
        boolean forceReplay;
        if (left <= -1) {
            // Six visible cells (last - first == 5): the middle row plays, for example first 2 and
            // last 7 give 4 and 5.
            if (lastVisibleItem - firstVisibleItem == 5) {
                Logger2.log("\u89c1\u5934\u89c1\u5c3eindex : " + index + " playLeft:" + playLeft + "  playRight:" + playRight
                        + "   firstVisibleItem:" + firstVisibleItem + "   lastPosition:" + lastPosition + "   lastVisibleItem:" + lastVisibleItem);
                left = lastVisibleItem - 3;
                right = lastVisibleItem - 2;
                forceReplay = false;
            } else if (lastPosition <= lastVisibleItem) {
                // Scrolling forward with an even last cell plays that cell alone; last 6 gives
                // left 6 and right -1.
                if (lastVisibleItem % 2 == 0) {
                    left = lastVisibleItem;
                    forceReplay = false;
                    right = -1;
                } else if (index == 12 || firstVisibleItem == 0) {
                    // A fresh list (index 12) or the top of the list plays cells 0 and 1 as far as
                    // they exist; index 12 forces the replay.
                    if (size > 0) {
                        left = 0;
                    } else {
                        left = -1;
                    }
                    if (size > 1) {
                        right = 1;
                    } else {
                        right = -1;
                    }
                    forceReplay = index == 12;
                } else {
                    // Otherwise the last two visible cells play; last 7 gives 6 and 7.
                    left = lastVisibleItem - 1;
                    right = lastVisibleItem;
                    forceReplay = false;
                }
            } else if (firstVisibleItem == 0) {
                // Scrolling back to the top plays 0 and 1.
                forceReplay = false;
                left = 0;
                right = 1;
            } else {
                left = lastVisibleItem - 1;
                right = lastVisibleItem;
                forceReplay = false;
            }
        } else if (right <= size - 1) {
            // A passed right inside the list is kept.
            forceReplay = false;
        } else {
            // A right past the end moves to left + 1 when that is not beyond it, else to -1.
            int next = left + 1;
            if (next <= right) {
                right = next;
                forceReplay = false;
            } else {
                forceReplay = false;
                right = -1;
            }
        }
        // Without a forced replay, if one side is unchanged and its cell still holds the room
        // recorded for it, nothing restarts.
        if (!forceReplay) {
            int currentLeft = playLeft;
            if (left == currentLeft || right == playRight) {
                try {
                    if (playRight > -1) {
                        samePlaying = TextUtils.equals(listAdapter.getAllData().get(playRight).room_id, rightRoomId);
                    } else if (currentLeft > -1
                            && TextUtils.equals(listAdapter.getAllData().get(playLeft).room_id, leftRoomId)) {
                        samePlaying = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (samePlaying) {
                    return;
                }
            }
        }
        // Cells are marked idle and players stopped before playLeft and playRight change, since
        // stopPlayingItems reads the old pair.
        stopPlayingItems(size, index);
        stopAllPlayers();
        playLeft = left;
        playRight = right;
        // Stored for the direction test of the next call.
        lastPosition = lastVisibleItem;
        playLeftAndRight(index);
        increaseGcCounter(3);
    }

    public static void replaceSingleItem(LiveTakeTwoAudiceFragment2 instance, int playPosition, int position, LiveTakeTwoEntity entity, int viewStatus) {
        // Posted by playNextSingle during a drag.
        instance.onSingleReplaced(playPosition, position, entity, viewStatus);
    }

    private void reportPlayDuration(String roomId, long startTime, String caller) {
        // Reports the seconds since startTime (elapsedRealtime ms) with the layout name, passes
        // the first and third arguments to sendLeaveMessage, and drops the first argument's entry
        // in startTimes. Nothing happens for an empty first argument or a start of 0 or less.
        // Example: start 50000 and now 65500 report 15 s.
        if (TextUtils.isEmpty(roomId) || startTime <= 0) {
            return;
        }
        // Integer division drops the partial second.
        long duration = (SystemClock.elapsedRealtime() - startTime) / 1000;
        if (viewType == 1) {
            AppUtils.reportRoomEvent(roomId, 3, duration, "single");

        } else if (viewType == 3) {
            AppUtils.reportRoomEvent(roomId, 3, duration, "list");

        } else {
            AppUtils.reportRoomEvent(roomId, 3, duration, "double");
        }
        sendLeaveMessage(roomId, caller);
        if (startTimes != null && startTimes.containsKey(roomId)) {
            startTimes.remove(roomId);
        }
    }

    public static Map getUserIndexMap(LiveTakeTwoAudiceFragment2 instance) {
        return instance.pullingStreams;
    }

    private void removeCachedEntity(String eraseId) {
        try {
            // Drops the first cached entry with this user id; later duplicates stay.
            if (entityList != null && entityList.size() > 0) {
                int count = entityList.size();
                for (int i = 0; i < count; i++) {
                    LiveTakeTwoEntity entity = entityList.get(i);
                    if (entity != null && TextUtils.equals(eraseId, entity.userid)) {
                        entityList.remove(i);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Logger2.log("删除缓存数据报错：" + e.getMessage());
        }
    }

    public static Long[] getJoinTimes2(LiveTakeTwoAudiceFragment2 instance) {
        return instance.joinTimes;
    }

    /**
     * @param origin             未播放的item的position（全列表中的position）
     * @param newData            新的实体数据
     */
    private void replaceEntityAt(int origin, LiveTakeTwoEntity oldData, LiveTakeTwoEntity newData) {
        try {
            // The position no longer maps to the old room. A playing cell gets the new user and
            // plays it at once when online, with odd positions on the right, so position 5 plays
            // as the right cell; other cells only get the data, marked idle.
            if (positionRoomIds != null && positionRoomIds.containsKey(origin)) {
                positionRoomIds.remove(origin);
            }
            if (networkState == 1 && (origin == playLeft || origin == playRight)) {
                //替换完成后直接开始播放
                newData.playstate = 1;
                listAdapter.update(newData, origin);
                playListItem(origin, origin % 2 != 0, 2);
            } else {
                //只替换数据
                newData.playstate = 0;
                listAdapter.update(newData, origin);
            }
        } catch (Exception e) {
            Logger2.log("替换完成（22222），报错：" + e.getMessage());
        }
    }

    public static String getLastPlayTag(LiveTakeTwoAudiceFragment2 instance) {
        return instance.callUserId;
    }

    private void onSingleReplaced(int playPosition, int position, LiveTakeTwoEntity oldData2, int viewStatus) {
        try {
            // Replaces the card only if it lies after the current one, so the card on screen is
            // not swapped under the viewer, and sets changed so the next selection plays. Fewer
            // than two cards after position sends request 13.
            Logger2.log("单人模式  替换完成(111)， position=" + position + "  是否包含该房间：" + positionRoomIds.containsKey(position) + ", mCurrentSingle：" + currentPosition
                    + " 需要被替换的对象：旧昵称：" + oldData2.nickname + "   room_id:" + oldData2.room_id + "  push_url:" + oldData2.push_url);
            int current = currentPosition;
            if (position > current) {
                adapter.replaceItem(playPosition, position, viewStatus, current);
                changed = true;
            }
        } catch (Exception e) {
            Logger2.log("单人模式 替换完成（333），报错：" + e.getMessage());
        }
        if (adapter.getItemCount() - position < 2) {//剩余条目不足时拉取数据
            fetchUserList(0, "", 13);
        }
    }

    public static void handleSlotUpdate(LiveTakeTwoAudiceFragment2 instance, int index, int outOpen) {
        instance.refreshSlot(index, outOpen);
    }

    private void loadCoverImage(ImageView imageView, String freeText) {
        // Loads the avatar without the memory cache and with a placeholder; when ready the url
        // becomes the view's tag. onLoadCleared does nothing, so a cleared request leaves the last
        // image in the view.
        if (imageView == null) {
            return;
        }
        try {
            Glide.with(mContext).load(freeText).skipMemoryCache(true).placeholder(R.drawable.shanlian_default_woman)
                    .dontAnimate().thumbnail(0.4f).downsample(DownsampleStrategy.CENTER_INSIDE).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @NonNull Transition<? super Drawable> transition) {
                            if (resource != null && imageView != null) {
                                imageView.setTag(freeText);
                                imageView.setImageDrawable(resource);
                            }
                        }

                        @Override
                        public void onLoadCleared(@NonNull Drawable placeholder) {

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getLastImageUrl(LiveTakeTwoAudiceFragment2 instance) {
        return instance.freeText;
    }

    private void loadThumbnail(ImageView imageView, String freeText) {
        // Like loadCoverImage without a placeholder and with a 0.3 thumbnail.
        if (imageView == null) {
            return;
        }
        try {
            Glide.with(mContext).load(freeText).skipMemoryCache(true).dontAnimate().thumbnail(0.3f).downsample(DownsampleStrategy.CENTER_INSIDE).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @NonNull Transition<? super Drawable> transition) {
                    if (resource != null && imageView != null) {
                        imageView.setTag(freeText);
                        imageView.setImageDrawable(resource);
                    }
                }

                @Override
                public void onLoadCleared(@NonNull Drawable placeholder) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String[] getTagList(LiveTakeTwoAudiceFragment2 instance) {
        return instance.tagList;
    }

    private int findMax(int[] values) {
        // values must hold at least one element; {3, 7, 5} gives 7.
        int max = values[0];
        for (int value : values) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    private void processPendingEntries(){
        // Drains pendingPositions. With autoRefresh the first slot found is replayed and the loop
        // stops, leaving the rest; without it entries are dropped without a replay.
        if (pendingPositions != null && pendingPositions.size() > 0) {
            Iterator<Map.Entry<String, Integer>> iterator = pendingPositions.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Integer> entry = iterator.next();
                pendingPositions.remove(entry.getKey());
                if (autoRefresh) {
                    startPlay(entry.getValue(), 5);
                    break;
                }
            }
        }
    }

    public static void onRoomStatusChanged(LiveTakeTwoAudiceFragment2 instance, int index, String roomId) {
        instance.showFreeHint(index, roomId);
    }

    public static View getContentView2(LiveTakeTwoAudiceFragment2 instance) {
        return instance.contentView;
    }

    public static String setSelectedUserId(LiveTakeTwoAudiceFragment2 instance, String userId) {
        instance.selectedUserId = userId;
        return userId;
    }

    private void applyPlayState(int playstate) {
        try {
            // playstate 0 marks each list cell idle, rebinds the list and stops the players; 1
            // replays the pair. The pair's room ids are recorded first, and nothing plays or stops
            // unless playLeft lies inside the list.
            if (listAdapter != null && listAdapter.getAllData() != null) {
                int size = listAdapter.getAllData().size();
                if (playstate == 0) {
                    for (int i = 0; i < size; i++) {
                        listAdapter.getAllData().get(i).playstate = playstate;
                    }
                    listAdapter.notifyDataSetChanged();
                }
                int left = playLeft;
                if (left >= 0 && left < size) {
                    int right = playRight;
                    if (right >= 0 && right < size) {
                        leftRoomId = listAdapter.getAllData().get(playLeft).room_id;
                        rightRoomId = listAdapter.getAllData().get(playRight).room_id;
                    } else {
                        leftRoomId = listAdapter.getAllData().get(playLeft).room_id;
                    }
                    if (playstate == 1) {
                        playLeftAndRight(0);
                    } else {
                        stopAllPlayers();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isPaused(LiveTakeTwoAudiceFragment2 instance) {
        return instance.isOnPause;
    }

    public static int getCurrentPage2(LiveTakeTwoAudiceFragment2 instance) {
        return instance.currentPage;
    }

    /**
     * 将接口返回的数据与当前列表合并：已有用户替换房间数据，新用户放入 imageItems
     */
    private void mergeNetData(int length, List<LiveTakeTwoUserListJson.DataBean> list, List<LiveTakeTwoEntity> imageItems) {
        // Existing cells are tagged with their index through setPlayIndex so a replacement lands
        // in the same cell. Users not shown go to imageItems; shown users whose new room is
        // playing leave the cache; shown users with a changed room replace their cell in place;
        // unchanged users are left alone.
        List<LiveTakeTwoEntity> sourceList = listAdapter != null ? listAdapter.getAllData() : null;
        int sourceCount = sourceList != null ? sourceList.size() : 0;
        Map<String, LiveTakeTwoEntity> sourceMap = new ConcurrentHashMap<>();
        if (sourceCount > 0) {
            for (int i = 0; i < sourceCount; i++) {
                LiveTakeTwoEntity entity = sourceList.get(i);
                entity.setPlayIndex(i);//原有数据源打tag
                sourceMap.put(entity.userid, entity);
            }
        }
        long currentInMills = android.os.SystemClock.elapsedRealtime();
        //准备用于 刷新对应roomid、push_url的数据
        for (int i = 0; i < length; i++) {
            String id = list.get(i).getUserid();
            String roomId = list.get(i).getRoom_id();
            String nickName = list.get(i).getNickname();
            if (!sourceMap.containsKey(id)) {//不包含该 userid ，就直接new对象塞listImgItem list
                try {
                    LiveTakeTwoEntity imageItem = new LiveTakeTwoEntity();
                    imageItem.setAge("" + list.get(i).getAge());
                    imageItem.setHeadpho("" + list.get(i).getHeadpho());
                    imageItem.setNickname("" + list.get(i).getNickname());
                    imageItem.setPrice("" + list.get(i).getPrice());
                    imageItem.setMemosound("" + list.get(i).getMemosound());
                    imageItem.setUrlValid(true);
                    imageItem.setRoom_id("" + list.get(i).getRoom_id());//set room_id
                    imageItem.setPush_url(new String(Base64Util.decode("" + list.get(i).getPush_url())));//set push_url
                    imageItem.setUserid("" + id);
                    imageItem.setShowtips(list.get(i).getShowtips());
                    // addTime lets takeWaitingEntity drop users that waited more than 30 s.
                    imageItem.setAddTime(currentInMills);

                    if (imageItems != null){
                        imageItems.add(imageItem);//将全新的item插入新的数据列表中
                    }
                } catch (Exception e) {
                    Logger2.log("afterGetNetData1, erroe: " + e.getMessage());
                }
                continue;
            }
            //包含该id，用返回的pushUrl数据，替换掉拿上来的数据
            if (TextUtils.equals(roomId, leftRoomId) || TextUtils.equals(roomId, rightRoomId)) {
                //当前userid是正在播放的项, 丢掉
                removeEntityByUserId(id);
                Logger2.log("当前userid是正在播放的项, 丢掉,nickname :" + nickName + " userid:" + id + "  roomid : " + roomId);
                continue;
            }
            //替换SourceList中对应userid的 room_id、push_url
            try {
                LiveTakeTwoEntity oldData = sourceMap.get(id);
                String oldId = oldData != null ? oldData.room_id : "";
                if (oldData != null && !TextUtils.equals(oldId, roomId)) {//如果oldId和新的id一样，就不处理
                    LiveTakeTwoEntity entity = new LiveTakeTwoEntity();
                    entity.setAge("" + list.get(i).getAge());
                    entity.setHeadpho("" + list.get(i).getHeadpho());
                    entity.setNickname("" + list.get(i).getNickname());
                    entity.setPrice("" + list.get(i).getPrice());
                    entity.setMemosound("" + list.get(i).getMemosound());
                    entity.setUrlValid(true);
                    entity.setRoom_id("" + roomId);//set room_id
                    entity.setPush_url(new String(Base64Util.decode("" + list.get(i).getPush_url())));//set push_url
                    entity.setUserid("" + id);
                    entity.setShowtips(list.get(i).getShowtips());
                    entity.setAddTime(currentInMills);

                    // The fresh entity replaces the cell at the old index.
                    this.listAdapter.update(entity, oldData.playIndex);

                    //清除缓存对应用户的信息
                    removeEntityByUserId(id);
                    Logger2.log("===列表模式 接口拉回数据之后替换一个旧数据：  playIndex：" + oldData.playIndex + "   昵称：" + oldData.nickname + "   旧房间：" + oldData.room_id + "   新房间：" + entity.room_id);
                }
            } catch (Exception e) {
                Logger2.log("afterGetNetData1, erroe: " + e.getMessage());
            }

        }
    }

    /**
     * callActive, which every caller sets just before, decides between resuming and pausing:
     * brightness and bullet chat follow it, then per viewType playback is refreshed or stopped,
     * with lastActionTime recorded on every stop.
     */
    private void toggleLiveState(int mode) {

        // Screen brightness follows the system setting while active and is restored otherwise.
        if (callActive) {
            initBulletChat(true);
            BrightnessUtils.setBrightness(getActivity(), getScreenBrightness());
        } else {
            resetBulletChat();
            BrightnessUtils.restoreBrightness(getActivity());
        }
        try {
            if (viewType == 1) {
                //单人聊
                if (callActive) {
                    onResumeRefresh();
                } else {
                    lastActionTime = System.currentTimeMillis();
                    stopAllPlay();
                }
            } else if (viewType == 3) {
                //列表
                if (callActive) {
                    onResumeRefresh();
                } else {
                    lastActionTime = System.currentTimeMillis();
                    stopAllPlay();
                }
            } else {
                //双人聊
                if (doubleEnabled) {
                    // Dual mode acts only while doubleEnabled, which initSlots sets.
                    if (!callActive) {
                        lastActionTime = System.currentTimeMillis();
                        stopAllPlay();
                        if (isYaoyiyaoPackage()){
                            dismissCountdownDialog();
                            stopRotateAnimation(bgImage);
                        }
                    } else {
                        // On resume the slots are emptied, the cache too when a specific user was
                        // asked for, and users requested with index 17 before cached users play
                        // again.
                        answering = false;
                        if (isYaoyiyaoPackage()){
                            showCountdownDialog();
                            startRotateAnimation(bgImage);
                            if (vibrator == null){
                                vibrator = (Vibrator) MiChatApplication.getInstance().getSystemService(MiChatApplication.VIBRATOR_SERVICE);
                            }
                        }
                        entityByIndex.clear();
                        if (!TextUtils.isEmpty(selectedUserId)){
                            entityList.clear();
                        }
                        fetchUserList(0, "", 17);
                        switchCount++;
                        resumeCachedPlay();
                        StatsUtils.recordSwitch();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void applyRefreshState(LiveTakeTwoAudiceFragment2 instance, boolean changed, int position) {
        instance.releaseItem(changed, position);
    }

    public static int setCurrentPage2(LiveTakeTwoAudiceFragment2 instance, int page) {
        instance.currentPage = page;
        return page;
    }

    private void mergeNetDataAlt(int size, List<LiveTakeTwoUserListJson.DataBean> data, List<LiveTakeTwoEntity> currentList) {
        // Single-mode merge. The current room is skipped, unseen users are returned in
        // currentList, and shown users get their card replaced with fresh data, or, mid swipe, are
        // marked with -10, flagged changed and returned as new.
        List<LiveTakeTwoEntity> list = null;
        if (this.adapter != null) {
            list = this.adapter.getDataList();
        }
        int countCurrent = 0;
        if (list != null) {
            countCurrent = list.size();
        }
        //已经存在的实例
        Map<String, LiveTakeTwoEntity> exist = new ConcurrentHashMap<>();
        if (countCurrent > 0) {
            for (int i = 0; i < countCurrent; i++) {
                LiveTakeTwoEntity entity = list.get(i);
                entity.setPlayIndex(i);
                exist.put(entity.userid, entity);
            }
        }

        // addTime for takeWaitingEntity's 30 s limit.
        long current = SystemClock.elapsedRealtime();

        for (int i = 0; i < size; i++) {
            String userid = data.get(i).getUserid();
            String roomid = data.get(i).getRoom_id();
            // Dropped so the user on screen is not listed twice.
            if (TextUtils.equals(roomid, lastSingleRoomId)) {
                Logger2.log("当前userid是正在播放的项, 丢掉, userid:" + userid+"  roomid : "+roomid);
                continue;
            }
            try {
                LiveTakeTwoEntity all = new LiveTakeTwoEntity();
                all.setAge("" + data.get(i).getAge());
                all.setHeadpho("" + data.get(i).getHeadpho());
                all.setNickname("" + data.get(i).getNickname());
                all.setPrice("" + data.get(i).getPrice());
                all.setMemosound("" + data.get(i).getMemosound());
                all.setUrlValid(true);
                all.setRoom_id("" + data.get(i).getRoom_id());
                all.setPush_url(new String(Base64Util.decode("" + data.get(i).getPush_url())));
                all.setUserid("" + userid);
                all.setShowtips(data.get(i).getShowtips());
                all.setAddTime(current);
                LiveTakeTwoEntity old = exist.get(userid);
                if (old != null) {
                    if (!TextUtils.equals(userid, old.userid)) {
                        //这条新数据需要添加在原来的数据列表中返回
                        currentList.add(all);
                        continue;
                    }
                    // Replacing a card during a swipe would rebind it in view, so only its state
                    // is marked.
                    if (singleFingerUp) {
                        //滑动中, 不能刷新已经存在的界面, 所以直接更新数据为-1
                        adapter.updatePlayState(-10, old.playIndex, -1,currentPosition);
                        changed = true;
                        currentList.add(all);
                    } else {
                        //用新数据替换相同index的数据并重绘
                        adapter.replaceEntity(old.playIndex, currentPosition, all);
                        adapter.notifyItemChanged(old.playIndex);
                        removeEntityByUserId(all.userid);
                    }
                } else {
                    //这条新数据需要添加在原来的数据列表中返回
                    currentList.add(all);
                }
            } catch (Exception e) {
                Logger2.log("afterGetNetData1, erroe: " + e.getMessage());
            }
        }
    }

    private void switchMode(String text) {
        setViewMode(text, false);

    }

    private void loadLiveRecord(int nexClick) {
        // Asks for bullet records when the queue is empty: callers below 4 wait 2 s, others 6 s.
        // The run checks again that the page is active and the queue still empty.
        long delay = nexClick < 4 ? 2000 : 6000;
        try {
            if (callActive&&bulletEnabled) {
                if (bulletRecords != null && bulletRecords.size() < 1) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!accessCallActive(LiveTakeTwoAudiceFragment2.this)) {
                                return;
                            }
                            if (getBulletRecords(LiveTakeTwoAudiceFragment2.this) != null
                                    && getBulletRecords(LiveTakeTwoAudiceFragment2.this).size() < 1) {
                                RoomApi.getInstance().requestBulletRecords(new HttpCallback<String>() {
                                    @Override
                                    public void onSuccess(String data) {
                                        handleBulletMessage(LiveTakeTwoAudiceFragment2.this, data);
                                    }

                                    @Override
                                    public void onFail(int code, String message) {
                                        Logger2.log("飘屏返回数据解析出错,message :" + message);
                                    }
                                });
                            }
                        }
                    }, delay);
                }
            }
        } catch (Exception e) {
            Logger2.log("getLiveRecord error:" + e.getMessage());
        }
    }

    private void setViewMode(String currentText, boolean forceRefresh) {
        // Tears down the current layout and, unless forceRefresh, switches to the mode named by
        // currentText and stores it. Playback stops, the pair, page and scroll state reset, the
        // failure and tip maps clear, and the old layout's adapter and cache go.
        try {
            this.calling = false;
            //更新选择状态
            extraLayout.setVisibility(View.GONE);
            modeChooseLayout.setVisibility(View.GONE);
            chooseSelectTriangle.setDirection(1);

            isRequesting = false;
            isBlocked = false;
            // Runs with the old viewType, before it changes below.
            stopAllPlay();
            playLeft = -1;
            playRight = -1;
            pageIndex = 0;
            retryCount2 = 0;
            isScrolling = false;
            if (failedPushEntities != null) {
                failedPushEntities.clear();
            }
            if (positionRoomIds != null) {
                positionRoomIds.clear();
            }
            if (imageViews != null) {
                imageViews.clear();
            }

            Logger2.log("选择后的模式: gotoMode:" + currentText + "  当前模式: " + viewType);
            //删除和移除对应的list
            if (viewType == 1) {
                recyclerView.clear();
                indexToRoomId.clear();
                if(layoutManager!=null&&layoutManager.getChildCount()>0) {
                    layoutManager.removeAllViews();
                    layoutManager = null;
                }
                adapter = null;
                layoutManager = null;
            } else if (viewType == 3) {
                if (spaceDecoration != null) {
                    recyclerView_list.removeItemDecoration(spaceDecoration);
                    spaceDecoration = null;
                }
                recyclerView_list.clear();
                listAdapter = null;
            }

            // Single and list mode clear the cache; dual empties its slot map.
            if (viewType == 1
                    || viewType == 3) {
                if (entityList != null) {
                    entityList.clear();
                }
                retryCount2 = 0;
            } else {
                //双人模式,清除对应的缓存
                entityByIndex.clear();
            }
            if (!forceRefresh) {
                // Labels are compared as text; anything but the single and list labels selects
                // dual mode.
                if (TextUtils.equals("单人模式", currentText)) {
                    this.viewType = 1;
                    chooseSelectText.setText("单人模式");
                    emptyText.setVisibility(View.GONE);
                    layout_live_take_two_audice_fragment_type1.setVisibility(View.VISIBLE);
                    layout_live_take_two_audice_fragment_type2.setVisibility(View.GONE);
                    layout_live_take_two_audice_fragment_type3.setVisibility(View.GONE);
                } else if (TextUtils.equals("列表模式", currentText)) {
                    this.viewType = 3;
                    chooseSelectText.setText("列表模式");
                    emptyText.setVisibility(View.VISIBLE);
                    layout_live_take_two_audice_fragment_type1.setVisibility(View.GONE);
                    layout_live_take_two_audice_fragment_type2.setVisibility(View.GONE);
                    layout_live_take_two_audice_fragment_type3.setVisibility(View.VISIBLE);
                    if (layoutManager != null) {
                        layoutManager.setScrollEnabled(false);
                    }
                } else {
                    this.viewType = 2;
                    chooseSelectText.setText("双人模式");
                    emptyText.setVisibility(View.VISIBLE);
                    layout_live_take_two_audice_fragment_type1.setVisibility(View.GONE);
                    layout_live_take_two_audice_fragment_type2.setVisibility(View.VISIBLE);
                    layout_live_take_two_audice_fragment_type3.setVisibility(View.GONE);
                    if (layoutManager != null) {
                        layoutManager.setScrollEnabled(false);
                    }

                }

                //更换数据模式,更新手机本地存储
                ErrorReporter.getInstance().setVideoChatMode(false, viewType);
                // Stored as video_chat_type, which initChatMode reads on the next start.
                PreferenceStore gate = new PreferenceStore("common");
                gate.putInt("video_chat_type", viewType);
            }
        } catch (Exception e) {
            Logger2.log("set ViewMode  e:" + e.getMessage());
        }

    }

    private boolean tryRequestList(int type) {
        // Requests more users while the page is active and fewer than 2 are cached; true means
        // requestUserList was called, which may still refuse. With 1 cached and no failures a
        // request goes out.
        try {
            if (!callActive) {
                Logger2.log("【【非视频聊页面，不再请求接口】】");
                return false;
            }
            int size = entityList.size();
            if (size < 2) {
                long current = SystemClock.elapsedRealtime();
                if (type != 11) {
                    //重试次数过多且时间太短了就不再重复请求
                    if (retryCount > 2 && current - lastLoadTime < 800) {
                        Logger2.log("【【【【【可用数据少于2条 】】】】】,条件不满足，不再拉取接口");
                        Logger2.e("视频聊","【【【【【可用数据少于2条 】】】】】,条件不满足，不再拉取接口");
                        return false;
                    }
                }

                requestUserList(type);
                return true;
            }
        } catch (Exception e) {
            Logger2.log("【【【【【可用数据少于2条 】】】】】,拉取数据报错：e:" + e.getMessage());
            Logger2.e("视频聊","【【【【【可用数据少于2条 】】】】】,拉取数据报错：e:" + e.getMessage());
        }
        return false;

    }

    private LiveTakeTwoEntity pollEntity() {
        // Takes the oldest cached user for a dual slot. If its room already plays in a slot it is
        // dropped and null returned, and the caller shows nothing for that slot. A refill is tried
        // afterwards.
        boolean entityUsed;
        LiveTakeTwoEntity useEntity = null;
        int countTotal = entityList.size();
        if (countTotal > 0) {
            LiveTakeTwoEntity first = entityList.get(0);
            entityUsed = false;
            if (!entityByIndex.isEmpty()) {
                // Slots are keyed 0 and 1, so counting up to the map size visits them by key.
                for (int i = 0; i < entityByIndex.size(); i++) {
                    LiveTakeTwoEntity old = entityByIndex.get(i);
                    if (old != null && TextUtils.equals(old.room_id, first.room_id)) {
                        //房间已在使用中, 丢弃这条数据
                        entityList.remove(0);
                        Logger2.log("从缓存中取了一个可用数据2222： 昵称:" + old.getNickname() + "  房间：" + old.getRoom_id());
                        entityUsed = true;
                        break;
                    }
                }
            }
            if (!entityUsed) {
                useEntity = first;
            }
        }
        if (useEntity != null) {
            //移除位置0的
            entityList.remove(0);
        }
        tryRequestList(10);
        return useEntity;
    }

    private LiveTakeTwoEntity pickEntity(String userid, String test) {
        // Finds a cached user for a list cell whose room is not yet in the list, searching from
        // the newest; test must be non-empty. When each cached room is already listed, the cache
        // is emptied. A refill follows.
        if (TextUtils.isEmpty(test)) {
            Logger2.log("要过滤的roomid为空， 返回了");
            return null;
        }
        LiveTakeTwoEntity useEntity = null;
        int countRecycler = entityList.size();
        int countTotal = (this.listAdapter == null || this.listAdapter.getAllData() == null) ? 0 : this.listAdapter.getCount();

        if (countRecycler > 0) {
            Map<String, LiveTakeTwoEntity> exist = new ConcurrentHashMap<>();
            for (int i = 0; i < countTotal; i++) {
                LiveTakeTwoEntity entity = this.listAdapter.getAllData().get(i);
                exist.put(entity.room_id, entity);
            }

            for (int i = countRecycler - 1; i >= 0; i--) {
                LiveTakeTwoEntity old = entityList.get(i);
                if (!exist.containsKey(old.room_id)) {
                    useEntity = old;
                    break;
                }
            }
        }
        if (useEntity != null) {
            entityList.remove(useEntity);
        } else {
            Logger2.log("没有拉到可用数据");
            Logger2.e("视频聊","没有拉到可用数据");
            if (countRecycler > 0) {
                entityList.clear();
            }
        }

        tryRequestList(4);
        return useEntity;
    }

    private void showMuteTips(int formIndex, int type) {
        // Shows the slot's call tip only when the other slot's tip is hidden, type is 1, the count
        // is within the server limit and the slot is not taken; the count is then stored and the
        // icon shakes. Other cases hide the icon.
        boolean otherShowed = false;
        try {
            if (formIndex == 0) {
                if (muteIcons[1].getVisibility() == View.VISIBLE) {
                    otherShowed = true;
                }
            } else {
                if (muteIcons[0].getVisibility() == View.VISIBLE) {
                    otherShowed = true;
                }
            }
            if (!otherShowed && type == 1 && lastIndex <= currentPage) {
                if (emptyLayouts[formIndex].getVisibility() != View.VISIBLE) {
                    lastIndex++;
                    new PreferenceStore("common").putLong("lastShowTipsTime", System.currentTimeMillis());
                    new PreferenceStore("common").putInt("showTipsNumApp", lastIndex);
                    muteIcons[formIndex].setVisibility(View.VISIBLE);
                    ViewAnimationUtil.getInstance().startShakeAnimation(muteIcons[formIndex], 800, -3, 3, new SettingResultCallback() {
                        @Override
                        public void onclick(int index, Object o) {
                            muteIcons[index].setVisibility(View.GONE);
                        }
                    });
                }
            } else {
                //不满足显示条件,直接关闭这个
                muteIcons[formIndex].setVisibility(View.GONE);
            }
        } catch (Exception e) {
            muteIcons[formIndex].setVisibility(View.GONE);
            Logger2.log("showLookingTips error:" + e.getMessage());
        }
    }

    private void showFreeHint(int freeIndex, String freeHint) {
        // Shows freeHint on the slot, or hides the hint while keeping its space when the text is
        // empty.
        try {
            if (!TextUtils.isEmpty(freeHint)) {
                callFreeHintLayouts[freeIndex].setVisibility(View.VISIBLE);
                freeHintTexts[freeIndex].setText(freeHint);
            } else {
                callFreeHintLayouts[freeIndex].setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            muteIcons[freeIndex].setVisibility(View.INVISIBLE);
            Logger2.log("showLookingTips error:" + e.getMessage());
        }
    }

    private void showCallTips() {
        // After the animation was seen (autoRefresh) any tips view is hidden. Otherwise the mode's
        // ViewStub is inflated once, since a ViewStub can only be inflated a single time, and
        // shown; when the animation finishes autoRefresh is set and stored. List mode shows
        // nothing here.
        if(autoRefresh){
            if(contentView!=null){
                contentView.setVisibility(View.GONE);
            }else if(contentView2!=null){
                contentView2.setVisibility(View.GONE);
            }
            return;
        }

        try {
            if (viewType == 1) {
                //单人视频
                if(contentView==null) {
                    ViewStub viewStub = (ViewStub) findViewById(R.id.layout_video_chat_call_tips_svga_single);
                    contentView = viewStub.inflate();
                }
                if (contentView != null) {
                    SVGAImageView svgaImageView = (SVGAImageView) findViewById(R.id.iv_video_chat_call_tips_svga);
                    svgaImageView.setCallback(new SvgaCallback() {
                        @Override
                        public void onFinished() {
                            Logger2.log("svga 单人 动画完成");
                            getContentView2(LiveTakeTwoAudiceFragment2.this).setVisibility(View.GONE);
                            setAutoRefresh(LiveTakeTwoAudiceFragment2.this, true);
                            PreferenceStore gate = new PreferenceStore("common");
                            gate.putBoolean("isShowedSvgaTips", isAutoRefresh(LiveTakeTwoAudiceFragment2.this));
                        }

                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onStep(int i, double v) {

                        }
                    });
                    contentView.setVisibility(View.VISIBLE);
                }
            } else if (viewType == 2) {
                //双人视频
                if(contentView2==null) {
                    ViewStub viewStub = (ViewStub) findViewById(R.id.layout_video_chat_call_tips_svga_double);
                    contentView2 = viewStub.inflate();
                }

                if (contentView2 != null) {
                    SVGAImageView svgaImageView = (SVGAImageView) findViewById(R.id.iv_video_chat_call_tips_svga);
                    svgaImageView.setCallback(new SvgaCallback() {
                        @Override
                        public void onFinished() {
                            Logger2.log("svga  双人  动画完成");
                            getContentView2(LiveTakeTwoAudiceFragment2.this).setVisibility(View.GONE);
                            setAutoRefresh(LiveTakeTwoAudiceFragment2.this, true);
                            PreferenceStore gate = new PreferenceStore("common");
                            gate.putBoolean("isShowedSvgaTips", isAutoRefresh(LiveTakeTwoAudiceFragment2.this));
                        }

                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onStep(int i, double v) {

                        }
                    });
                    contentView2.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendDelayedMessage(int front, int end) {
        // Message 7 in 3 s, with front as the slot and end as arg2.
        if (delayHandler != null) {
            Message message = new Message();
            message.what = 7;
            message.arg1 = front;
            message.arg2 = end;
            delayHandler.sendMessageDelayed(message, 3000);
        }
    }

    public static boolean setAutoRefresh(LiveTakeTwoAudiceFragment2 fragment, boolean autoRefresh) {
        fragment.autoRefresh = autoRefresh;
        return autoRefresh;
    }

    public static void dispatchUserListResult(LiveTakeTwoAudiceFragment2 fragment, LiveTakeTwoUserListJson json, int type) {
        fragment.onPullResult(json, type);
    }

    public static void dispatchPlayView(LiveTakeTwoAudiceFragment2 fragment, int position, View view, boolean showing, boolean refresh) {
        fragment.playAtPositionBasic(position, view, showing, refresh);
    }

    public static int setPageIndex(LiveTakeTwoAudiceFragment2 fragment, int pageIndex) {
        fragment.pageIndex = pageIndex;
        return pageIndex;
    }

    public static boolean setCalling(LiveTakeTwoAudiceFragment2 fragment, boolean calling) {
        fragment.calling = calling;
        return calling;
    }

    public static int incrementPageIndex(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.pageIndex++;
    }

    public static int setReplayCount(LiveTakeTwoAudiceFragment2 fragment, int replayCount) {
        fragment.replayCount = replayCount;
        return replayCount;
    }

    public static int setRetryCount(LiveTakeTwoAudiceFragment2 fragment, int retryCount) {
        fragment.retryCount = retryCount;
        return retryCount;
    }

    public static ViewPagerLayoutManager getLayoutManager(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.layoutManager;
    }

    public static int incrementRetryCount(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.retryCount++;
    }

    public static LiveRoomHelper getLiveRoomHelper(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.liveRoomHelper;
    }

    public static boolean setBlocked(LiveTakeTwoAudiceFragment2 fragment, boolean blocked) {
        fragment.isBlocked = blocked;
        return blocked;
    }

    public static int getLastPosition(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.lastPosition;
    }

    public static int getPageNo(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.pageNo;
    }

    /**
     * 从等待列表中取出一个可用的房间，跳过指定房间和上一次的单人房间
     */
    private LiveTakeTwoEntity takeWaitingEntity(String roomId) {
        // Searches from the newest cached user, dropping users cached more than 30 s ago on the
        // way: one added at 10000 ms and checked at 45000 ms has waited 35000 ms, so it is
        // removed.
        if (TextUtils.isEmpty(roomId)) {
            Logger2.debug("要过滤的roomid为空， 返回了");
            return null;
        }
        LiveTakeTwoEntity entity = null;
        try {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            for (int index = entityList.size() - 1; index >= 0; index--) {
                LiveTakeTwoEntity candidate = entityList.get(index);
                if (candidate == null) {
                    continue;
                }
                // 等待超过30秒的数据直接丢弃
                if (elapsedRealtime - candidate.addTime > 30000L) {
                    entityList.remove(candidate);
                    continue;
                }
                if (TextUtils.equals(candidate.room_id, roomId)) {
                    continue;
                }
                if (TextUtils.equals(candidate.room_id, lastSingleRoomId)) {
                    continue;
                }
                entity = candidate;
                break;
            }
            if (entity != null) {
                entityList.remove(entity);
            }
            tryRequestList(5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    private void showWeakNetworkTip() {
        if (networkState == 0) {
            ToastUtils.showToast("网络不给力");
        }
    }

    public static int accessSetLastPosition(LiveTakeTwoAudiceFragment2 fragment, int lastPosition) {
        fragment.lastPosition = lastPosition;
        return lastPosition;
    }

    public static void accessHandleUserListResponse(LiveTakeTwoAudiceFragment2 fragment, LiveTakeTwoUserListJson json, int pageNumber) {
        fragment.handleUserListResponse(json, pageNumber);
    }

    private int randomInRange(int min, int max) {
        // nextInt(max) modulo the range size, shifted by min; for 13 and 16 this yields 13 to 16.
        return new Random().nextInt(max) % (max - min + 1) + min;
    }

    public static int accessFirstVisiblePosition(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.firstVisiblePosition;
    }

    public static void accessOnListPullResult(LiveTakeTwoAudiceFragment2 fragment, LiveTakeTwoUserListJson json, int pageNumber) {
        fragment.onListPullResult(json, pageNumber);
    }

    public static int accessSetFirstVisiblePosition(LiveTakeTwoAudiceFragment2 fragment, int firstVisiblePosition) {
        fragment.firstVisiblePosition = firstVisiblePosition;
        return firstVisiblePosition;
    }

    public static int accessCurrentPage(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.currentPage;
    }

    public static int accessSpanMode(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.spanMode;
    }

    public static void accessOnDualPullResult(LiveTakeTwoAudiceFragment2 fragment, LiveTakeTwoUserListJson json, int pageNumber, int span) {
        fragment.onDualPullResult(json, pageNumber, span);
    }

    public static void accessResolvePlayPair(LiveTakeTwoAudiceFragment2 fragment, int firstVisiblePosition, int lastVisiblePosition, int spanType, int firstCompletePosition, int lastCompletePosition) {
        fragment.resolvePlayPair(firstVisiblePosition, lastVisiblePosition, spanType, firstCompletePosition, lastCompletePosition);
    }

    public static Handler accessHandler(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.handler;
    }

    private void scheduleTip(View container, int delayTime, int tipType) {
        // Message 8 in 3 s; tipType is the position (arg1) and delayTime the showtips value
        // (arg2).
        if (delayHandler != null) {
            Message msg = new Message();
            msg.what = 8;
            msg.obj = container;
            msg.arg1 = tipType;
            msg.arg2 = delayTime;
            delayHandler.sendMessageDelayed(msg, 3000L);
        }
    }

    public static View accessContentView(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.contentView2;
    }

    public static boolean accessCallActive(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.callActive;
    }

    public static int accessFindMaxSpanPosition(LiveTakeTwoAudiceFragment2 fragment, int[] positions) {
        return fragment.findMax(positions);
    }

    public static boolean accessCheckVisibleRange(LiveTakeTwoAudiceFragment2 fragment, int from) {
        return fragment.tryRequestList(from);
    }

    /**
     * 设置列表Adapter
     * @param list
     * @param pageNumber
     */
    private void setupListAdapter(List<LiveTakeTwoEntity> list, int pageNumber) {
        // The first call builds the adapter, listeners and grid and plays cells 0 and 1; later
        // calls append. Index 12 then replays from the top; otherwise, with no right cell, the
        // cell after the left one is marked and played 300 ms later.
        if (listAdapter == null) {
            listAdapter = new RecyclerAdapter<LiveTakeTwoEntity>(getActivity()) {

                @Override
                public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                    // Each cell gets actionListener for calls, failures and profile taps.
                    return new LiveTakeTwoListHolder(parent, getContext(), LiveTakeTwoAudiceFragment2.accessItemCallback(LiveTakeTwoAudiceFragment2.this));
                }
            };

            // The error view retries through onRefresh.
            listAdapter.setError(com.mm.michat.R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {
                @Override
                public void onErrorClick() {
                    onRefresh();
                }

                @Override
                public void onErrorShow() {
                    onRefresh();
                }
            });

            listAdapter.setMore(com.mm.michat.R.layout.view_more2, this);
            listAdapter.addAll(list);

            // With no item animator, notifyItemChanged rebinds a cell without the default change
            // animation.
            recyclerView_list.setItemAnimator(null);
            recyclerView_list.setAdapterWithProgress(listAdapter);
            recyclerView_list.setRefreshListener(this);

            recyclerView_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Only a drag sets isScrolling; settling keeps the value, and idle clears it.
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            isScrolling = true;
                        }
                    } else {
                        LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (llm != null) {
                            isScrolling = false;

                            int first = llm.findFirstVisibleItemPosition();
                            int end = llm.findLastVisibleItemPosition();

                            // The first idle after setup records lastPosition and
                            // firstVisiblePosition.
                            if (LiveTakeTwoAudiceFragment2.getLastPosition(LiveTakeTwoAudiceFragment2.this) == -1) {
                                LiveTakeTwoAudiceFragment2.accessSetLastPosition(LiveTakeTwoAudiceFragment2.this, end);
                            }

                            if (LiveTakeTwoAudiceFragment2.accessFirstVisiblePosition(LiveTakeTwoAudiceFragment2.this) == -1) {
                                LiveTakeTwoAudiceFragment2.accessSetFirstVisiblePosition(LiveTakeTwoAudiceFragment2.this, first);
                            }

                            int mainFirst = llm.findFirstCompletelyVisibleItemPosition();
                            int lastEnd = llm.findLastCompletelyVisibleItemPosition();

                            LiveTakeTwoAudiceFragment2 fragment = LiveTakeTwoAudiceFragment2.this;
                            // Each stop of scrolling picks the pair to play; spanMode 12 forces a
                            // replay from the top.
                            LiveTakeTwoAudiceFragment2.accessResolvePlayPair(fragment, first, end,
                                    LiveTakeTwoAudiceFragment2.accessSpanMode(fragment) != 12 ? 0 : 12, mainFirst, lastEnd);

                            // 滑到倒数第二个时加载更多
                            int totalCount = llm.getItemCount();
                            // Loads more two cells before the end: with 20 items, a last visible
                            // 18 reaches 20 - 2 = 18 and more is requested when none is in flight.
                            if (end > 0) {
                                totalCount -= 2;
                                if (end >= totalCount
                                        && !LiveTakeTwoAudiceFragment2.getRequesting(LiveTakeTwoAudiceFragment2.this)) {
                                    onLoadMore();
                                }
                            }
                        }

                        if (extraLayout != null && extraLayout.getVisibility() != View.GONE) {
                            extraLayout.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    if (recyclerView.getLayoutManager().getItemCount() <= 0) {
                        return;
                    }

                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                    if (layoutManager != null) {
                        // Records the last visible position for a grid or staggered manager.
                        if (layoutManager instanceof GridLayoutManager) {
                            //通过LayoutManager找到当前显示的最后的item的position
                            LiveTakeTwoAudiceFragment2.accessSetLastVisiblePosition(LiveTakeTwoAudiceFragment2.this,
                                    ((GridLayoutManager) layoutManager).findLastVisibleItemPosition());
                        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                            if (spanLastPositions == null) {
                                spanLastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                            }
                            staggeredGridLayoutManager.findLastVisibleItemPositions(spanLastPositions);
                            int lastVisibleItem = LiveTakeTwoAudiceFragment2.accessFindMaxSpanPosition(LiveTakeTwoAudiceFragment2.this, spanLastPositions);
                            LiveTakeTwoAudiceFragment2.accessSetLastVisiblePosition(LiveTakeTwoAudiceFragment2.this, lastVisibleItem);
                        }
                    }
                }
            });

            recyclerView_list.getRecyclerView().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {
                    // Each attached cell tries a cache refill.
                    LiveTakeTwoAudiceFragment2.accessCheckRetryLimit(LiveTakeTwoAudiceFragment2.this, 4);
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                }
            });

            gridLayoutManager = (new VideoChatGridLayoutManager(getActivity(), 2));
            gridLayoutManager.setSpanSizeLookup(listAdapter.obtainGridSpanSizeLookUp(2));
            recyclerView_list.setLayoutManager(gridLayoutManager);
            recyclerView_list.setRefreshingColorResources(com.mm.michat.R.color.colorPrimary);


            recyclerView_list.getRecyclerView().setDrawingCacheEnabled(true);
            recyclerView_list.getRecyclerView().setDrawingCacheQuality(524288);
            recyclerView_list.getRecyclerView().setHasFixedSize(true);

            spaceDecoration = new SpaceItemDecoration(DensityUtil.dip2px(getActivity(), 6.0F));
            recyclerView_list.addItemDecoration(spaceDecoration);
            lastPosition = -1;

            // Plays cells 0 and 1 as a fresh list.
            updatePlayPositions(0, 1, 12);

            // Fills the cache; another request follows 1.5 s later.
            requestUserList(3);

            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestUserList(2);
                    }
                }, 1500L);
            }
        } else {
            listAdapter.addAll(list);
            // Refresh: rebind and replay from the top.
            if (pageNumber == 12) {
                listAdapter.notifyDataSetChanged();
                lastPosition = -1;
                updatePlayPositions(0, 1, 12);
            } else {
                // No right cell: the first new user is marked and the cell after the left one
                // plays 300 ms later.
                if (playRight == -1) {
                    playRight = playLeft + 1;
                    list.get(0).playstate = 1;
                    listAdapter.notifyItemChanged(playRight);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LiveTakeTwoAudiceFragment2 fragment = LiveTakeTwoAudiceFragment2.this;
                            LiveTakeTwoAudiceFragment2.accessSelectPosition(fragment, fragment.playRight, true, 3);
                        }
                    }, 300L);
                }
            }
        }
    }

    public static void accessCheckRetryLimit(LiveTakeTwoAudiceFragment2 fragment, int from) {
        fragment.tryRequestList(from);
    }

    public static Map accessLastSeenTimes(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.lastSeenTimes;
    }

    private void setupEntryLayout() {
        // Entry type 1 makes the page active at once and removes the bottom margins of the single
        // and list layouts.
        if (entryType == 1) {
            callType = "videochat";
            callActive = true;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_live_take_two_audice_fragment_type1.getLayoutParams();
            layoutParams.bottomMargin = 0;
            layout_live_take_two_audice_fragment_type1.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) layout_live_take_two_audice_fragment_type3.getLayoutParams();
            layoutParams1.bottomMargin = 0;
            layout_live_take_two_audice_fragment_type3.setLayoutParams(layoutParams1);
        }
    }

    public static void accessSelectPosition(LiveTakeTwoAudiceFragment2 fragment, int position, boolean isBottom, int from) {
        fragment.playListItem(position, isBottom, from);
    }

    public static void accessStartChange(LiveTakeTwoAudiceFragment2 fragment) {
        fragment.videoExchangeLayout.performClick();
    }

    /**
     * 设置上下滑动的viewpage，
     * @param pageNumber
     * @param list
     */
    private void setupPagerAdapter(int pageNumber, List<LiveTakeTwoEntity> list) {
        // The first call builds the pager: a released card is stopped through releaseItem and a
        // selected one played through playAtPosition. The adapter is made once; afterwards index 3
        // or 4 replaces the data and scrolls to the top, other indexes append after the current
        // card.
        if (layoutManager == null) {
            layoutManager = new ViewPagerLayoutManager(getActivity(), RecyclerView.VERTICAL);
            SpaceItemDecoration spaceDecoration = new SpaceItemDecoration(0);
            recyclerView.addItemDecoration(spaceDecoration);
            recyclerView.setRefreshingColorResources(com.mm.michat.R.color.colorPrimary);
            layoutManager.setSmoothScrollbarEnabled(false);

            recyclerView.getRecyclerView().setNestedScrollingEnabled(false);
            recyclerView.getRecyclerView().setHasFixedSize(true);
            // No detached cards are kept in the view cache.
            recyclerView.getRecyclerView().setItemViewCacheSize(0);
            recyclerView.getRecyclerView().setDrawingCacheEnabled(false);

            layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
                //视频翻页回调
                @Override
                public void onPageRelease(boolean isNext, int position, View itemView) {
                    LiveTakeTwoAudiceFragment2.applyRefreshState(LiveTakeTwoAudiceFragment2.this, isNext, position);
                }

                @Override
                public void onPageSelected(int position, View itemView, boolean isBottom) {
                    LiveTakeTwoAudiceFragment2.dispatchPlayView(LiveTakeTwoAudiceFragment2.this, position, itemView, isBottom, false);
                }

                @Override
                public void onInitComplete() {
                    Logger2.debug("选中位置: onInitComplete");
                }
            });

            recyclerView.canScrollVertically(0);
            recyclerView.setLayoutManager(layoutManager);
        }

        if (adapter == null) {

            adapter = new LiveTakeTwoAdapter(getActivity(), new ImageLoadCallback() {
                @Override
                public void onclick(int avatarClick, Object object, Object object2) {
                    LiveTakeTwoEntity clickedEntity = null;

                    try {
                        clickedEntity = (LiveTakeTwoEntity) object;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (clickedEntity != null) {
                        // 1 is a call tap, 2 a profile tap.
                        if (avatarClick == 1) {
                            if (TextUtils.equals("1", clickedEntity.getState())) {// 通话中
                                ToastUtils.showToast("通话中，先和别人聊聊吧~");
                            } else {
                                if (!LiveTakeTwoAudiceFragment2.isAutoRefresh(LiveTakeTwoAudiceFragment2.this)
                                        && LiveTakeTwoAudiceFragment2.getContentView2(LiveTakeTwoAudiceFragment2.this) != null) {
                                    LiveTakeTwoAudiceFragment2.getContentView2(LiveTakeTwoAudiceFragment2.this).setVisibility(View.GONE);
                                }
                                callUser(clickedEntity.userid, clickedEntity.nickname, clickedEntity.headpho);
                            }
                        } else if (avatarClick == 2) {
                            LiveTakeTwoAudiceFragment2.setCalling(LiveTakeTwoAudiceFragment2.this, true);
                            ActivityRouter.startUserInfo(getContext(), clickedEntity.userid);
                        }
                    }
                }
            });

            adapter.setData(list, true);

            recyclerView.setAdapter(adapter);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (recyclerView.getAdapter().getItemCount() <= 0) {
                        return;
                    }
                    LiveTakeTwoAudiceFragment2 fragment = LiveTakeTwoAudiceFragment2.this;
                    LiveTakeTwoAudiceFragment2.accessSetLastVisiblePosition(fragment,
                            LiveTakeTwoAudiceFragment2.getLayoutManager(fragment).findLastVisibleItemPosition());
                    recyclerView.getLayoutManager().getItemCount();
                }
            });

            // More users are requested 2 s after the adapter is made.
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestUserList(1);
                    }
                }, 2000L);
            }

        } else {
            if (pageNumber == 3 || pageNumber == 4) {
                // Stops the current card before the data is replaced.
                releaseItem(false, currentPosition);
                if (layoutManager != null) {
                    layoutManager.setScrollEnabled(Boolean.FALSE);
                }
                adapter.setData(list, true);
                recyclerView.getRecyclerView().smoothScrollToPosition(0);
            } else {
                adapter.appendData(list, currentPosition);
            }
        }
    }

    public void initViews() {
        // Binds the views, wires the mode chooser and the swap button, and fills the per-slot
        // arrays, which lazyFetchData allocates before calling bindSlotViews.
        videoExchangeLayout = (LinearLayout) findViewById(R.id.ll_video_exchange);

        usernameText = (TextView) findViewById(R.id.username);
        oftenLayout = (RelativeLayout) findViewById(R.id.layout_often);

        bottomLayout = (LinearLayout) findViewById(R.id.layout_spec);
        bgImage = (ImageView) findViewById(R.id.img_shake_animal);
        noticeTipsText = (TextView) findViewById(R.id.txt_notice_tips);
        runIcon = (ImageView) findViewById(R.id.iv_run);
        modeSwitchLayout = (RelativeLayout) findViewById(R.id.layout_mode_total);
        modeSelectLayout = (LinearLayout) findViewById(R.id.layout_mode_select);
        chooseSelectText = (TextView) findViewById(R.id.tv_choose_select);
        chooseSelectTriangle = (TriangleView) findViewById(R.id.img_choose_select);
        modeChooseLayout = (LinearLayout) findViewById(R.id.layout_mode_choose);

        extraLayout = (LinearLayout) findViewById(R.id.layout_mode_to_choose);
        modeLineDownText = (TextView) findViewById(R.id.layout_mode_line_down);
        toChooseTopText = (TextView) findViewById(R.id.tv_to_choose_top);
        toChooseDownText = (TextView) findViewById(R.id.tv_to_choose_down);

        containerLayout = (LinearLayout) findViewById(R.id.layout_mode_choose_top);
        actionLayout = (LinearLayout) findViewById(R.id.layout_mode_choose_down);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        emptyText = (TextView) findViewById(R.id.tv_title);

        videoPreview1Layout = (RoundRectLayout) findViewById(R.id.layout_video_perview1);
        videoPreview2Layout = (RoundRectLayout) findViewById(R.id.layout_video_perview2);

        // Entry type 1 shows a back button that finishes the activity.
        if (entryType == 1) {
            backIcon.setVisibility(View.VISIBLE);
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });
        }


        modeSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (extraLayout.getVisibility() == View.VISIBLE) {
                    extraLayout.setVisibility(View.GONE);
                    modeChooseLayout.setVisibility(View.GONE);
                    chooseSelectTriangle.setDirection(1);
                } else {
                    chooseSelectTriangle.setDirection(0);
                    extraLayout.setVisibility(View.VISIBLE);
                    modeChooseLayout.setVisibility(View.VISIBLE);

                    // With labels, the options are the first labels other than the current: labels
                    // single, dual, list with dual current give single on top and list below. The
                    // lower option shows only with more than two labels.
                    if (getTagList(LiveTakeTwoAudiceFragment2.this) != null) {
                        int size = getTagList(LiveTakeTwoAudiceFragment2.this).length;
                        if (size > 0) {
                            modeSwitchLayout.setVisibility(View.VISIBLE);
                            if (size > 2) {
                                modeLineDownText.setVisibility(View.VISIBLE);
                                actionLayout.setVisibility(View.VISIBLE);
                            } else {
                                modeLineDownText.setVisibility(View.GONE);
                                actionLayout.setVisibility(View.GONE);
                            }
                            String currentSelected = chooseSelectText.getText().toString();
                            String topText = null;
                            for (int i = 0; i < size; i++) {
                                topText = getTagList(LiveTakeTwoAudiceFragment2.this)[i];
                                if (!(TextUtils.isEmpty(topText) || TextUtils.equals(topText, currentSelected))) {
                                    toChooseTopText.setText("" + topText);
                                    break;
                                }
                            }

                            if (size > 2) {
                                for (int i = 0; i < size; i++) {
                                    String downText = getTagList(LiveTakeTwoAudiceFragment2.this)[i];
                                    if (!(TextUtils.isEmpty(downText) || TextUtils.isEmpty(topText) ||
                                            TextUtils.equals(downText, currentSelected) || TextUtils.equals(downText, topText))) {
                                        toChooseDownText.setText("" + downText);
                                        break;
                                    }
                                }
                            }
                        } else {
                            // Without labels, fixed pairs of the two other modes are offered.
                            modeLineDownText.setVisibility(View.VISIBLE);
                            if (getViewType(LiveTakeTwoAudiceFragment2.this) == 1) {
                                toChooseTopText.setText("双人模式");
                                toChooseDownText.setText("列表模式");
                            } else if (getViewType(LiveTakeTwoAudiceFragment2.this) == 3) {
                                toChooseTopText.setText("单人模式");
                                toChooseDownText.setText("双人模式");
                            } else {
                                toChooseTopText.setText("单人模式");
                                toChooseDownText.setText("列表模式");
                            }
                        }
                    } else {
                        modeLineDownText.setVisibility(View.VISIBLE);
                        if (getViewType(LiveTakeTwoAudiceFragment2.this) == 1) {
                            toChooseTopText.setText("双人模式");
                            toChooseDownText.setText("列表模式");
                        } else if (getViewType(LiveTakeTwoAudiceFragment2.this) == 3) {
                            toChooseTopText.setText("单人模式");
                            toChooseDownText.setText("双人模式");
                        } else {
                            toChooseTopText.setText("单人模式");
                            toChooseDownText.setText("列表模式");
                        }
                    }
                }
            }
        });

        modeChooseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                extraLayout.setVisibility(View.GONE);
                modeChooseLayout.setVisibility(View.GONE);
            }
        });

        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches mode, requests with index 3, then reloadFragment resumes or reloads
                // depending on how long ago the last request was.
                String gotoMode = toChooseTopText.getText().toString();
                Logger2.log("选择后的模式: gotoMode:" + gotoMode);
                switchMode(gotoMode);
                fetchUserList(0, "", 3);
                LiveTakeTwoAudiceFragment2.reloadFragment(LiveTakeTwoAudiceFragment2.this);
            }
        });

        actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String gotoMode = toChooseDownText.getText().toString();
                switchMode(gotoMode);
                fetchUserList(0, "", 4);
                LiveTakeTwoAudiceFragment2.reloadFragment(LiveTakeTwoAudiceFragment2.this);
            }
        });

        // isYaoyiyaoPackage swaps which bottom layout shows.
        if (isYaoyiyaoPackage()) {
            oftenLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            oftenLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        }

        // Id pairs for slots 0 and 1, read by index in the loop below.
        Integer[] videoViewIds = {R.id.video_view1, R.id.video_view2};
        Integer[] closeIds = {R.id.close1, R.id.close2};
        Integer[] ageIds = {R.id.txt_age1, R.id.txt_age2};
        Integer[] nicknameIds = {R.id.txt_nickname1, R.id.txt_nickname2};
        Integer[] priceIds = {R.id.txt_price1, R.id.txt_price2};
        Integer[] priceLayoutIds = {R.id.layout_price1, R.id.layout_price2};
        Integer[] avLoadingIds = {R.id.av_loading1, R.id.av_loading2};
        Integer[] avLoadingLayoutIds = {R.id.layout_av_loading1, R.id.layout_av_loading2};
        Integer[] coverIds = {R.id.img_cover_1, R.id.img_cover_2};
        Integer[] stateIds = {R.id.layout_state_1, R.id.layout_state_2};
        Integer[] callTipIds = {R.id.iv_show_call_tip1, R.id.iv_show_call_tip2};
        Integer[] callFreeHintIds = {R.id.rl_callfreehint, R.id.rl_callfreehint2};
        Integer[] freeHintIds = {R.id.tv_freehint, R.id.tv_freehint2};
        Integer[] layoutViewIds = {R.id.layout_view1, R.id.layout_view2};
        Integer[] playVoiceIds = {R.id.play_voice1, R.id.play_voice2};
        Integer[] headLayoutIds = {R.id.layout_head1, R.id.layout_head2};
        Integer[] callStateIds = {R.id.txt_callstate_1, R.id.txt_callstate_2};
        Integer[] headIds = {R.id.img_head1, R.id.img_head2};
        Integer[] nicknameAndPriceIds = {R.id.layout_nickname_and_price1, R.id.layout_nickname_and_price2};
        Integer[] playVoiceStatusIds = {R.id.img_play_voice_status1, R.id.img_play_voice_status2};

        for (int i = 0; i < 2; i++) {
            videoViews[i] = (TXCloudVideoView) findViewById(videoViewIds[i]);
            itemLayouts[i] = (RelativeLayout) findViewById(closeIds[i]);
            ageTexts[i] = (TextView) findViewById(ageIds[i]);
            nicknameTexts[i] = (TextView) findViewById(nicknameIds[i]);
            priceTexts[i] = (TextView) findViewById(priceIds[i]);
            infoLayouts[i] = (LinearLayout) findViewById(priceLayoutIds[i]);
            loadingIndicators[i] = (AVLoadingIndicatorView) findViewById(avLoadingIds[i]);
            loadingLayouts[i] = (RelativeLayout) findViewById(avLoadingLayoutIds[i]);
            coverImages[i] = (ImageView) findViewById(coverIds[i]);
            emptyLayouts[i] = (RelativeLayout) findViewById(stateIds[i]);
            muteIcons[i] = (ImageView) findViewById(callTipIds[i]);
            callFreeHintLayouts[i] = (ConstraintLayout) findViewById(callFreeHintIds[i]);
            freeHintTexts[i] = (TextView) findViewById(freeHintIds[i]);
            frameLayouts[i] = (RelativeLayout) findViewById(layoutViewIds[i]);
            clickLayouts[i] = (RelativeLayout) findViewById(playVoiceIds[i]);
            headLayouts[i] = (RelativeLayout) findViewById(headLayoutIds[i]);
            footerLayouts[i] = (LinearLayout) findViewById(nicknameAndPriceIds[i]);
            callStateTexts[i] = (TextView) findViewById(callStateIds[i]);
            callStateTexts[i].setText("等待呼叫");
            avatarViews[i] = (CircleImageView) findViewById(headIds[i]);
            micIcons[i] = (ImageView) findViewById(playVoiceStatusIds[i]);
        }

        // Slots start visible, cleared and loading.
        for (int i = 0; i < 2; i++) {
            frameLayouts[i].setVisibility(View.VISIBLE);
            resetSlot2(i);
            showLoadingSlot(i);
        }

        headIcon = (CircleImageView) findViewById(R.id.img_head_icon);
        LiveUtils.loadCachedOrUrl(UserSession.getInstance().getSelfHeadpho(), headIcon);


        videoExchangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks within 500 ms of the last are refused with a toast.
                if (FeatureSwitch.isFastClick(view.getId(), 500)) {
                    ToastUtils.showToast("点击太频繁，请稍后再试");
                    return;
                }
                // Close both slots so that new streams get picked
                if (itemLayouts != null && itemLayouts.length > 0) {
                    // Clearing the single map leaves pending expiry timers nothing to act on for
                    // the old users.
                    getSinglePlayActiveEntities(LiveTakeTwoAudiceFragment2.this).clear();
                    for (int i = 0; i < itemLayouts.length; i++) {
                        itemLayouts[i].performClick();
                    }
                }
                startSpinAnimation(runIcon);
            }
        });

        String nickname = UserSession.getInstance().getNickname();
        if (!TextUtils.isEmpty(nickname)) {
            usernameText.setText(nickname);
        }

        onViewsInitialized();
    }

    public boolean isYaoyiyaoPackage() {
        if (MiChatApplication.getContext().getPackageName().equals("com.mm.yaoyiyao")) {
            return true;
        }
        return false;
    }

    public void startPlay(int index, int from) {
        // Plays the next cached user in dual slot index. On the first frame the video shows, the
        // join time, tips, free hint and join message follow and the expiry timer starts. On
        // failure with playMode 1 the slot resets, the server is told, time reported and the next
        // user played. Each attempt takes one cached user, so retries end when the cache is empty.
        try {
            if (!callActive) {
                return;
            }

            LiveTakeTwoEntity liveEntity = pollEntity();
            if (liveEntity == null) {
                Logger2.log("双人模式, 没有数据可播放了，返回，，index：" +index+"  from:"+from);
                return;
            }
            // Skips when the user's room is already in this slot.
            if (entityByIndex != null && !entityByIndex.isEmpty() && entityByIndex.get(index) != null) {
                if (TextUtils.equals(entityByIndex.get(index).room_id, liveEntity.room_id)) {
                    Logger2.log("双人模式, 跟上次播放的房间id相同，返回");
                    return;
                }
            }
            liveEntity.playTime = SystemClock.elapsedRealtime();
            liveEntity.playIndex = index;
            this.entityByIndex.put(index, liveEntity);
            this.entityByIndex.get(index).playstate = 1;
            liveEntity.changeTime = changeCount;
            entitiesByPushUrl.put(liveEntity.push_url, liveEntity);

            showCallTips();

            showLoadingSlot(index);
            hidePlayView(index);
            // 0 until the first frame writes the real time.
            joinTimes[index] = 0L;
            showCallItem(index, liveEntity);
            boolean started = playerControllers[index].startPlay(liveEntity.getPush_url(), index, liveEntity, new PlayEventListener() {
                @Override
                public void onPlayEvent(int event, Bundle bundle, int mark, LiveTakeTwoEntity entity) {
                    if (event == 2004 || event == 2003) {
                        showPlayView(mark);
                        hideVideoSlot(mark);
                        getUrlToUserId(LiveTakeTwoAudiceFragment2.this).put(entity.room_id, entity.userid);
                        getJoinTimes2(LiveTakeTwoAudiceFragment2.this)[index] = SystemClock.elapsedRealtime();
                        handleSlotUpdate(LiveTakeTwoAudiceFragment2.this, index, entity.showtips);
                        onRoomStatusChanged(LiveTakeTwoAudiceFragment2.this, index, getLastImageUrl(LiveTakeTwoAudiceFragment2.this));
                        sendJoinMessage(entity.userid, entity.room_id);
                        if (getEntitiesByPushUrl(LiveTakeTwoAudiceFragment2.this).containsKey(liveEntity.push_url)) {
                            getEntitiesByPushUrl(LiveTakeTwoAudiceFragment2.this).remove(liveEntity.push_url);
                        }
                        liveEntity.playTime = SystemClock.elapsedRealtime();
                        liveEntity.changeTime = getSelectedIndex(LiveTakeTwoAudiceFragment2.this);
                        getSinglePlayActiveEntities(LiveTakeTwoAudiceFragment2.this).put(liveEntity.push_url, liveEntity);
                        scheduleAutoStopDelayed(LiveTakeTwoAudiceFragment2.this, getSelectedIndex(LiveTakeTwoAudiceFragment2.this), index);
                    } else if (event == -2301 || event == -2303 || event == 3005) {
                        if (getPlayMode(LiveTakeTwoAudiceFragment2.this) == 1) {
                            resetSlot(mark);
                            setSlotIdle(mark);
                            forwardPullStreamStatus(LiveTakeTwoAudiceFragment2.this, entity.room_id, entity.userid, entity.push_url, event);
                            forwardReportPlayDuration(LiveTakeTwoAudiceFragment2.this, entity.userid, getJoinTimes2(LiveTakeTwoAudiceFragment2.this)[index], entity.room_id);
                            startPlay(mark, 2);
                        } else {
                            playerControllers[mark].stopPlay();
                        }
                    }
                }
            });
            checkExpiredPlays(changeCount, index);
            // Start refused: the slot resets and the next cached user is tried at once.
            if (!started) {
                resetSlot(index);
                setSlotIdle(index);
                startPlay(index, 3);
            }
            tryRequestList(2);
        } catch (Exception e) {
            Logger2.log("startPlay Exception =" + e.getMessage());
            resetSlot(index);
            setSlotIdle(index);
            reportPlayDuration(entityByIndex.get(index).userid, joinTimes[index], entityByIndex.get(index).room_id);
        }
    }

    public void callUser(String userId, String nickname, String callAmount) {
        int callType;
        Logger2.log("呼叫：userId：" + userId + "   昵称:" + nickname);
        // Starts a call to userId; the call type follows the layout: 3 single, 4 list, 2 dual.
        // calling keeps the page active while the call screen covers it.
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.showTip("呼叫失败");
            return;
        }
        callUserId = userId;

        if (viewType == 1) {
            callType = 3;
        } else if (viewType == 3) {
            callType = 4;
        } else {
            callType = 2;
        }

        calling = true;

        // Remember once that the tips were shown
        if (!autoRefresh) {
            autoRefresh = true;
            showCallTips();
            new PreferenceStore("common").putBoolean("isShowedSvgaTips", autoRefresh);
        }

        CallHelper.startCall(getContext(), 1000, userId, "liveMode", callType, "", nickname, callAmount);
        ErrorReporter.getInstance().setCalling(true, viewType);
    }

    public void startPlayback(String pushUrl, int index) {
        // Plays a voice clip on a new thread; end or error sends message 5 to stop that slot's mic
        // animation. If starting the thread throws, the player stops and both animations end.
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    VideoPlayer.play(pushUrl, index, new PlayListener() {
                        @Override
                        public void onError(int i) {
                            Logger2.logError("play error" + i);
                            sendEndMessage(i);
                        }

                        @Override
                        public void onComplete(int i) {
                            Logger2.logError("play compelte index = " + i);
                            sendEndMessage(i);
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
            VideoPlayer.stop();
            for (int i = 0; i < 2; i++) {
                sendEndMessage(i);
            }
        }
    }

    public void sendStartMessage(int index) {
        Message msg = new Message();
        msg.what = 4;
        Bundle data = new Bundle();
        data.putInt("index", index);
        msg.setData(data);
        delayHandler.sendMessage(msg);
    }

    public void startRotateAnimation(final View view) {
        try {
        // Rocks the view between 0 and 30 degrees around its center, 800 ms each way, until
        // stopRotateAnimation clears it.
        Animation rotateAnimation = new RotateAnimation(0f, 30f,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(800);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        rotateAnimation.setInterpolator(new AccelerateInterpolator());
        if (view != null) {
            view.startAnimation(rotateAnimation);
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playIncomingTone() {
        // A tone already running is left alone.
        if (VideoPlayer.isToneRunning()) {
            return;
        }
        VideoPlayer.playTone(VideoPlayer.INCOMING_TONE);
    }

    public void playOutgoingTone() {
        if (VideoPlayer.isToneRunning()) {
            return;
        }
        VideoPlayer.playTone(VideoPlayer.OUTGOING_TONE);
    }

    public void vibrateAlert() {
        try {
            // Vibrator pattern: wait 500, vibrate 200, wait 500, vibrate 200 ms; -1 means no
            // repeat.
            vibrator.vibrate(new long[]{500, 200, 500, 200}, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onUserOffline(final String userId) {
        // Handles a user taken by another caller in single or list mode: the user leaves the
        // cache, and each position showing them is handled by mode.
        removeEntityByUserId(userId);
        int removeItem = -1;
        Map<Integer, LiveTakeTwoEntity> repleaseItems = new ConcurrentHashMap<>();
        if (viewType == 1) {//单人模式
            final int imageCount = adapter != null&&adapter.getItems()!=null ? adapter.getItems().size(): 0;
            if (imageCount>0) {
                for (int i = 0; i < imageCount; i++) {
                    LiveTakeTwoEntity takeTwoEntity = adapter.getItem(i);
                    if (takeTwoEntity != null && TextUtils.equals(takeTwoEntity.userid, userId)) {
                        repleaseItems.put(i, takeTwoEntity);
                    }
                }
            }
        } else if (viewType == 3) {//列表模式
            final int imageCount = listAdapter != null&&listAdapter.getAllData()!=null ? listAdapter.getAllData().size() : 0;
            if (imageCount>0) {
                for (int i = 0; i < imageCount; i++) {
                    LiveTakeTwoEntity takeTwoEntity = listAdapter.getAllData().get(i);
                    if (takeTwoEntity != null && TextUtils.equals(takeTwoEntity.userid, userId)) {
                        repleaseItems.put(i, takeTwoEntity);
                    }
                }
            }
        }
        if (repleaseItems.size() == 0) {//找不到下线的userId对应的位置
            return;
        }
        for (Map.Entry<Integer, LiveTakeTwoEntity> repleaseEntity : repleaseItems.entrySet()) {
            removeItem=repleaseEntity.getKey();
            LiveTakeTwoEntity repleaseUser=repleaseEntity.getValue();
            Logger2.logInfo("女生已下线： index：" + removeItem+" 昵称："+repleaseUser.nickname);
            try {
                if (removeItem > -1&&repleaseUser!=null) {
                    if (entityList.contains(repleaseUser)) {
                        entityList.remove(repleaseUser);
                    }
                    if (viewType == 1) {//单人模式
                        // The card on screen is marked taken, its player released, tips hidden and
                        // the user tracked with tempIndex 7, so trackEntity's 6 s check can move
                        // on from it.
                        if (currentPosition == removeItem) {//单人模式当前展示的是下线用户
                            if(failedPushEntities.containsKey(repleaseUser.push_url)){
                                failedPushEntities.remove(repleaseUser.push_url);
                            }
                            if(entitiesByPushUrl!=null&& entitiesByPushUrl.containsKey(repleaseUser.push_url)){
                                entitiesByPushUrl.remove(repleaseUser.push_url);
                            }
                            repleaseUser.setState("1");
                            adapter.notifyItemChanged(removeItem);
                            if(playerByRoom!=null&&!TextUtils.isEmpty(repleaseUser.room_id)&&playerByRoom.containsKey(repleaseUser.room_id)){
                                playerByRoom.get(repleaseUser.room_id).release();
                            }
                            if (imageViews != null && imageViews.size() > 0) {
                                for (Map.Entry<Integer, ImageView> imageplayView : imageViews.entrySet()) {
                                    ImageView imgs = imageplayView.getValue();
                                    if (imgs != null) {
                                        imgs.setVisibility(View.GONE);
                                    }
                                }
                            }
                            repleaseUser.setPlayIndex(removeItem);
                            repleaseUser.setTempIndex(7);
                            trackEntity( repleaseUser);                       }else{
                            Logger2.logInfo("女生下线刷新 ,单人模式模式，看下线的位置是否删除，下线位置："
                                    + removeItem+" mCurrentSingle:"+currentPosition+"  下线昵称:"+repleaseUser.nickname+"  房间:"+repleaseUser.room_id);
                            // Example: current card 3 and the user at 5: 5 - 3 = 2 > 1, so the
                            // card is removed; at 4 it is only marked offline.
                            if ((removeItem - currentPosition) > 1) {//在当前展示位置之后超过一个位置，从列表中删除
                                adapter.removeItem(repleaseUser);
                            } else {//否则只更新状态
                                repleaseUser.setState("2");
                                adapter.notifyItemChanged(removeItem);
                            }
                        }
                    } else if (viewType == 3) {//列表模式
                        // A playing cell is marked taken, tracked with tempIndex 2 for replacement
                        // after 6 s, and its room stopped.
                        if (removeItem == playLeft || removeItem == playRight) {
                            repleaseUser.setState("1");
                            listAdapter.getAllData().set(removeItem,repleaseUser);
                            listAdapter.notifyItemChanged(removeItem);
                            if(failedPushEntities.containsKey(repleaseUser.push_url)){
                                failedPushEntities.remove(repleaseUser.push_url);
                            }
                            if(entitiesByPushUrl!=null&&entitiesByPushUrl.containsKey(repleaseUser.push_url)){
                                entitiesByPushUrl.remove(repleaseUser.push_url);
                            }
                            if (imageViews != null && imageViews.size() > 0) {
                                for (Map.Entry<Integer, ImageView> imageplayView : imageViews.entrySet()) {
                                    ImageView imgs = imageplayView.getValue();
                                    if (imgs != null) {
                                        imgs.setVisibility(View.GONE);
                                    }
                                }
                            }
                            repleaseUser.setPlayIndex(removeItem);
                            repleaseUser.setTempIndex(2);
                            trackEntity( repleaseUser);

                            stopRoom(-1, removeItem == playLeft ? leftRoomId : rightRoomId,2);
                            } else {
                            Logger2.logInfo("女生下线刷新 ,列表模式，看下线的位置是否删除，下线位置："
                                    + removeItem+" playRight:"+playRight+"  下线昵称:"+repleaseUser.nickname+"  房间:"+repleaseUser.room_id);
                            // More than 2 past playRight is removed, for example playRight 5 and
                            // the user at 8; nearer cells are marked offline.
                            if (removeItem - playRight>2) {
                                // Only the one row at the old index is reported as removed.
                                listAdapter.getAllData().remove(removeItem);
                                listAdapter.remove(repleaseUser);
                                listAdapter.notifyItemRemoved(removeItem);
                            } else {
                                repleaseUser.playIndex=removeItem;
                                repleaseUser.setState("2");
                                listAdapter.getAllData().set(removeItem,repleaseUser);
                                listAdapter.notifyItemChanged(removeItem);
                            }
                        }
                    }
                } else {
                    Logger2.logInfo("女生下线刷新,没有找到合适的位置进行替换， 模式："
                            + viewType + " ，userId: " + userId+"  removeItem:"+removeItem+"   repleaseEntity:"+repleaseUser);
                }
            } catch (Exception e) {
                Logger2.logInfo("女生下线刷新  单人/列表模式, removeItem:"+removeItem+"  error: " + e.getMessage());
            }
        }
    }

    public void handleUserCall(String data) {
        // Dual-mode handling of a call event. The user leaves the cache; if a slot shows them it
        // stops, is marked taken, queued in pendingPositions and its time reported. 4 s later
        // request 16 refills slots; 6 s later the page resumes and the entity leaves
        // entityByIndex.
        try {
            JSONObject jsonObject = new JSONObject(data);
            String userid = "";

            if (jsonObject.has("userid")) {
                userid = jsonObject.getString("userid");
            }
            if (StringUtils2.isBlank(userid)) {
                return;
            }
            for (int i = 0; i < entityList.size(); i++) {
                removeEntityByUserId(userid);
            }
            int position = -1;
            if (entityByIndex != null && entityByIndex.size() > 0) {
                for (Map.Entry<Integer, LiveTakeTwoEntity> takeTwoEntityEntry : entityByIndex.entrySet()) {
                    LiveTakeTwoEntity takeTwoEntity = takeTwoEntityEntry.getValue();
                    if (takeTwoEntity != null && TextUtils.equals(takeTwoEntity.userid, userid)) {
                        position = takeTwoEntityEntry.getKey();
                        matchedEntity = takeTwoEntity;
                        break;
                    }
                }
            }
            if (position != -1) {
                try {
                    if (failedPushEntities != null && failedPushEntities.containsKey(entityByIndex.get(position).push_url)) {
                        failedPushEntities.remove(entityByIndex.get(position).push_url);
                    }
                    if (entitiesByPushUrl != null&&entitiesByPushUrl.containsKey(entityByIndex.get(position).push_url)) {
                        entitiesByPushUrl.remove(entityByIndex.get(position).push_url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    hideVideoSlot(position);
                    if(playerControllers!=null&&playerControllers.length>0){
                        if(playerControllers[position]!=null){
                            playerControllers[position].stop();
                        }
                    }
                    setSlotState(position, 1);
                    pendingPositions.put(userid, position);
                    reportPlayDuration(entityByIndex.get(position).userid,joinTimes[position],entityByIndex.get(position).room_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LiveTakeTwoAudiceFragment2.accessCheckVisibleRange(LiveTakeTwoAudiceFragment2.this, 16);
                        }
                    }, 4000);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LiveTakeTwoAudiceFragment2.reloadFragment(LiveTakeTwoAudiceFragment2.this);
                            if (LiveTakeTwoAudiceFragment2.getMatchedEntity(LiveTakeTwoAudiceFragment2.this) != null
                                    && LiveTakeTwoAudiceFragment2.getEntityByPosition(LiveTakeTwoAudiceFragment2.this) != null) {
                                if (LiveTakeTwoAudiceFragment2.getEntityByPosition(LiveTakeTwoAudiceFragment2.this)
                                        .containsValue(LiveTakeTwoAudiceFragment2.getMatchedEntity(LiveTakeTwoAudiceFragment2.this))) {
                                    LiveTakeTwoAudiceFragment2.getEntityByPosition(LiveTakeTwoAudiceFragment2.this)
                                            .values().remove(LiveTakeTwoAudiceFragment2.getMatchedEntity(LiveTakeTwoAudiceFragment2.this));
                                }
                            }
                        }
                    }, 6000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopAllPlay() {
        // Stops playback of the current layout: single releases the current card, list marks cells
        // idle and stops players, dual resets both slots and reports their time.
        try {
            if (viewType == 1) {//单人模式
                releaseItem(false, currentPosition);
            } else if(viewType==3){//列表模式
                applyPlayState(0);
            }else{
                for (int i = 0; i < 2; i++) {
                    resetSlot(i);
                    reportPlayDuration(entityByIndex.get(i).userid,joinTimes[i],entityByIndex.get(i).room_id);
                }
            }
        } catch (Exception e) {
            Logger2.logInfo("stop AllPlay  mCurrentSingle：" + currentPosition+"  singleLastRoomid:" + lastSingleRoomId);
        }
    }

    public void setStatusText(String text) {
        try {
        if (TextChecker.isValid(text)) {
            noticeTipsText.setText(text);
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshSlots(int errorCode) {
        // Codes below 5 restart both slots; otherwise only a slot that is empty or idle (playstate
        // 0). Example: code 6 with slot 0 playing and slot 1 idle restarts slot 1 only.
        for (int i = 0; i < 2; i++) {
            if (errorCode < 5||entityByIndex.isEmpty()
                    ||entityByIndex.get(i)==null
                    || entityByIndex.get(i).playstate == 0) {
                startPlay(i, 4);
            }
        }
    }

    public void showCountdownDialog() {
        // Creates the dialog once. On timeout playback stops, the cache clears, a tone plays and
        // the phone vibrates; after ANSWER_DELAY_MILLIS the vibration stops, the dialog is
        // released and message 2 requests users with index 11.
        try {
        if (callDialog != null) {
            return;
        }

            callDialog = new CallDialog(getActivity());
            callDialog.setCallback(new CallDialog.Callback() {
                @Override
                public void onTimeout() {
                    stopAllPlay();
                    if (LiveTakeTwoAudiceFragment2.getEntityList(LiveTakeTwoAudiceFragment2.this) != null) {
                        LiveTakeTwoAudiceFragment2.getEntityList(LiveTakeTwoAudiceFragment2.this).clear();
                    }
                    callDialog.dismiss();
                    playOutgoingTone();
                    vibrateAlert();
                    answering = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (vibrator != null) {
                                vibrator.cancel();
                            }
                            if (callDialog != null) {
                                callDialog.release();
                            }
                            delayHandler.sendEmptyMessage(2);
                            answering = false;
                        }
                    }, LiveConstants.ANSWER_DELAY_MILLIS);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void resetSlot(int position) {
        // Returns the slot to its loading look and stops its player.
        try {
        resetSlot2(position);
        showLoadingSlot(position);
            if(playerControllers!=null&&playerControllers.length>0){
                if(playerControllers[position]!=null){
                    playerControllers[position].stop();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendEndMessage(int index) {
        Message msg = new Message();
        msg.what = 5;
        Bundle data = new Bundle();
        data.putInt("index", index);
        msg.setData(data);
        delayHandler.sendMessage(msg);
    }

    public void stopRotateAnimation(final View view) {
        try {
            if (view != null) {
                view.clearAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissCountdownDialog() {
        if (callDialog != null) {
            callDialog.dismiss();
            callDialog = null;
        }
    }

    public void startSpinAnimation(final View view) {
        // One full counter-clockwise turn in 500 ms.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, -360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        view.startAnimation(rotateAnimation);
    }

    public void setSlotIdle(int position) {
        setSlotState(position, 0);
    }

    public void setSlotState(int position, int state) {
        // 1 shows the red taken label with the user's avatar as cover; 0 shows the green waiting
        // label and hides cover and overlay. The slot entity's playstate and state string are set
        // to the same number.
        try {
            if (state == 1) {
                callStateTexts[position].setVisibility(View.VISIBLE);
                emptyLayouts[position].setVisibility(View.VISIBLE);
                callStateTexts[position].setText("已被抢呼");
                callStateTexts[position].setBackgroundResource(com.mm.michat.R.drawable.bg_videochat_state_red);
                loadHeadIcon(entityByIndex.get(position).headpho, coverImages[position]);
                coverImages[position].setVisibility(View.VISIBLE);
            } else {
                callStateTexts[position].setText("等待呼叫");
                callStateTexts[position].setBackgroundResource(com.mm.michat.R.drawable.bg_videochat_state_green);
                coverImages[position].setVisibility(View.GONE);
                emptyLayouts[position].setVisibility(View.GONE);
            }
            entityByIndex.get(position).playstate = state;
            entityByIndex.get(position).state = state + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initChatMode() {
        // Sets viewType from the stored mode, limited by the "videochatlist" argument when
        // present. Example: list "1,3" with stored 2 does not contain 2, so viewType becomes 1;
        // the labels are single and list and the switch shows since there are two.
        PreferenceStore ss = new PreferenceStore("common");
        viewType = ss.getIntWithDefault("video_chat_type", viewType);
        channel = getArguments().getString("videochatlist");
        if (TextUtils.isEmpty(channel)) {
            viewType = new PreferenceStore("common").getIntWithDefault("video_chat_type", viewType);
        } else {
            try {
                chatTypeTokens = channel.split(",");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (chatTypeTokens != null) {
                int count = chatTypeTokens.length;
                if (count > 0) {
                    chatTypeLabels = new String[count];
                    boolean contain = false;
                    for (int i = 0; i < count; i++) {
                        int token = StringUtils2.parseInt(chatTypeTokens[i]);
                        if (viewType == token) {
                            contain = true;
                        }
                        if (token == 1) {
                            chatTypeLabels[i] = "单人模式";
                        } else if (token == 3) {
                            chatTypeLabels[i] = "列表模式";
                        } else {
                            chatTypeLabels[i] = "双人模式";
                        }
                    }
                    if (!contain) {//当前模式不在可选列表中时，默认选择第一个模式
                        viewType = StringUtils2.parseInt(chatTypeTokens[0]);
                    }
                    if (count == 1) {//只有一种模式的时候，隐藏标签
                        modeSwitchLayout.setVisibility(View.GONE);
                    } else {
                        modeSwitchLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        String chatModeStr;
        if (viewType == 1) {
            chatModeStr = "单人模式";
            chooseSelectText.setText("单人模式");
        } else if (viewType == 3) {
            chatModeStr = "列表模式";
            chooseSelectText.setText("列表模式");
        } else {
            chatModeStr = "双人模式";
            chooseSelectText.setText("双人模式");
        }
        setChatModeLabel(chatModeStr);
    }

    public void sendJoinMessage(final String roomid, final String userid) {
        // Sends message as a chat message on a background task, once per second argument; skipped
        // when message or either argument is empty.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                if (LiveTakeTwoAudiceFragment2.getPendingRoomIds(LiveTakeTwoAudiceFragment2.this).contains(userid)) {//已经发过了
                    return null;
                }
                if (TextUtils.isEmpty(roomid) || TextUtils.isEmpty(userid)) {
                    return null;
                }
                LiveTakeTwoAudiceFragment2.getPendingRoomIds(LiveTakeTwoAudiceFragment2.this).add(userid);
                ChatSender sender = new ChatSender(roomid,1);
                CustomMessage msg = new CustomMessage(userid, LiveTakeTwoAudiceFragment2.getTipMessage(LiveTakeTwoAudiceFragment2.this), 2, "videochat_msg");
                sender.send(msg, null);
                return null;
            }
        });
    }

    public void sendLeaveMessage(final String roomid, final String userid) {
        // Sends the leave notice on a background task, with no once-only check.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                if (TextUtils.isEmpty(roomid)
                        || TextUtils.isEmpty(userid)) {
                    return null;
                }
                ChatSender sender = new ChatSender(roomid,1);
                CustomMessage msg = new CustomMessage(userid,"离开了房间", 3, "videochat_msg_notification");
                sender.send(msg, null);
                return null;
            }
        });
    }

    public void initClickListeners() {
        // Wires both slots; each tag holds the slot index.
        for (int i = 0; i < 2; i++) {
            itemLayouts[i].setTag(Integer.valueOf(i));
            videoViews[i].setTag(Integer.valueOf(i));
            headLayouts[i].setTag(Integer.valueOf(i));
            clickLayouts[i].setTag(Integer.valueOf(i));
            // Close click: stops the slot, marks it idle, reports time, resets the look, ends the
            // mic animation, drops the push url from the maps and plays the next cached user.
            itemLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        int index = (Integer) view.getTag();
                        AudioHelper.stopPlaying();
                        playerControllers[index].stopPlay();
                        ((LiveTakeTwoEntity) getEntityByPosition(LiveTakeTwoAudiceFragment2.this).get(index)).playstate = 0;
                        LiveTakeTwoAudiceFragment2 fragment = LiveTakeTwoAudiceFragment2.this;
                        forwardReportPlayDuration(fragment,
                                ((LiveTakeTwoEntity) getEntityByPosition(fragment).get(index)).userid,
                                getJoinTimes2(LiveTakeTwoAudiceFragment2.this)[index],
                                ((LiveTakeTwoEntity) getEntityByPosition(LiveTakeTwoAudiceFragment2.this).get(index)).room_id);
                        hidePlayView(index);
                        showLoadingSlot(index);
                        resetSlot2(index);
                        sendEndMessage(index);
                        if (getPlayerMap(LiveTakeTwoAudiceFragment2.this) != null
                                && getPlayerMap(LiveTakeTwoAudiceFragment2.this)
                                .containsKey(((LiveTakeTwoEntity) getEntityByPosition(LiveTakeTwoAudiceFragment2.this).get(index)).push_url)) {
                            getPlayerMap(LiveTakeTwoAudiceFragment2.this)
                                    .remove(((LiveTakeTwoEntity) getEntityByPosition(LiveTakeTwoAudiceFragment2.this).get(Integer.valueOf(index))).push_url);
                        }
                        getEntitiesByPushUrl(LiveTakeTwoAudiceFragment2.this)
                                .remove(((LiveTakeTwoEntity) getEntityByPosition(LiveTakeTwoAudiceFragment2.this).get(Integer.valueOf(index))).push_url);
                        startPlay(index, 1);
                        LinearLayout layout = extraLayout;
                        if (layout != null && layout.getVisibility() != View.GONE) {
                            extraLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            videoViews[i].setOnClickListener(videoClickListener);
            avatarViews[i].setTag(-300747386, Integer.valueOf(i));
            avatarViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setCalling(LiveTakeTwoAudiceFragment2.this, true);
                    int index = (Integer) view.getTag(-300747386);
                    ActivityRouter.openUserInfo(getContext(),
                            ((LiveTakeTwoEntity) getEntityByPosition(LiveTakeTwoAudiceFragment2.this).get(index)).userid);
                }
            });
            footerLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 消费点击事件，不做处理
                }
            });
            // Voice click: no clip gives a toast, zero volume another; otherwise other clips stop
            // and this one plays with its animation.
            clickLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        int index = (Integer) view.getTag();
                        String memosound = ((LiveTakeTwoEntity) getEntityByPosition(LiveTakeTwoAudiceFragment2.this).get(index)).getMemosound();
                        if (StringUtils2.isEmpty(memosound)) {
                            ToastUtils.showToast("对方未上传语音签名");
                        } else {
                            if (AudioHelper.getVolume(audioManager) <= 0) {
                                ToastUtils.showIconToast("请调大音量后播放", R.drawable.toast_volume_icon);
                                return;
                            }
                            AudioHelper.stopPlaying();
                            for (int slot = 0; slot < 2; slot++) {
                                sendEndMessage(slot);
                            }
                            sendStartMessage(index);
                            startPlayback(memosound, index);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void removeEntityByUserId(String userId) {
        try {
            // The iterator walks a snapshot, so removing from the list meanwhile is safe, and every
            // entry with a matching id is removed. A null userId matches entries whose userid is null.
            Iterator<LiveTakeTwoEntity> iter = entityList.iterator();

            while (iter.hasNext()) {
                LiveTakeTwoEntity entity = iter.next();

                if (TextUtils.equals(entity.getUserid(), userId)) {
                    entityList.remove(entity);
                }
            }
        } catch (Exception unused) {
            unused.printStackTrace();
        }
    }

    public void releasePlayers() {
        // Unregisters from EventBus, releases the slot players and sets them to null, then stops
        // the room players; startPlay cannot use the slots afterwards.
        try {
            EventBus.getDefault().unregister(this);
            for (int i = 0; i < 2; i++) {
                playerControllers[i].release();
                playerControllers[i] = null;
            }
            stopAllPlayers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void followUser(String userId) {
        // Follows userId. Success stores follow state "Y" and toasts; code -1 shows a network
        // toast, other codes the server message.
        if (userId == null) {
            return;
        }

        new FollowApi().follow(AccountManager.getInstance().getUserId(), userId, new HttpCallback<String>() {
            @Override
            public void onSuccess(String response) {
                UserInfoCache.setFollowState(userId, "Y");
                ToastUtils.showToast("关注成功");
                Logger2.logInfo("followFriend onSuccess");
            }

            @Override
            public void onFail(int code, String message) {
                Logger2.logInfo("followFriend error");

                if (code == -1) {
                    ToastUtils.showToast("网络连接失败");
                } else {
                    ToastUtils.showToast(message);
                }
            }
        });
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    public float getScreenBrightness() {
        // System brightness 0 to 255 as a fraction, so 128 gives about 0.50; 0.7 when the activity
        // is finishing or the setting is missing.
        if (getActivity().isFinishing() || getActivity().isDestroyed()) {
            return 0.7f;
        }

        int brightness;

        try {
            brightness = Settings.System.getInt(
                    getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS
            );
        } catch (Settings.SettingNotFoundException unused) {
            unused.printStackTrace();
            return 0.7f;
        }

        float result = brightness / 255.0F;
        return result;
    }

    @Override
    public void initView() {
        // Registers for EventBus; FLAG_SECURE keeps the window out of screenshots and non-secure
        // displays.
        EventBus.getDefault().register(this);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public void requestUserList(int index) {
        // Requests a page unless the page is inactive, a request is in flight, requests are
        // blocked or more than 2 failed. Single sends "2" and type 2, dual "2" and 0, list type 3
        // with "5" when playLeft + 4 exceeds the cell count, else "4": playLeft 2 with 5 cells
        // gives 6 > 5, so "5".
        if (callActive && !isRequesting && !isBlocked && retryCount <= 2) {
            isRequesting = true;
            int viewType = this.viewType;
            String sizeParam;
            int type;
            if (viewType == 1) {
                sizeParam = "2";
                type = 2;
            } else if (viewType == 3) {
                RecyclerAdapter<LiveTakeTwoEntity> adapter = this.listAdapter;
                int itemCount = adapter != null ? adapter.getCount() : 0;
                sizeParam = playLeft + 4 > itemCount ? "5" : "4";
                type = 3;
            } else {
                sizeParam = "2";
                type = 0;
            }
            lastLoadTime = SystemClock.elapsedRealtime();
            RoomApi api = RoomApi.getInstance();
            String userId = this.selectedUserId;
            api.getTakeTwoUserList(userId == null ? "" : userId, sizeParam, type, pageIndex, index, new HttpCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    setSelectedUserId(LiveTakeTwoAudiceFragment2.this, "");
                    LiveTakeTwoUserListJson json = JsonParser2.fromJson(response, LiveTakeTwoUserListJson.class);
                    // The tip limit and autotime are taken from the response before the request
                    // index goes to onPullResult; then the page advances and flags clear.
                    setCurrentPage2(LiveTakeTwoAudiceFragment2.this, json.getShowTipsNum());
                    setSelectedIndex(LiveTakeTwoAudiceFragment2.this, json.getAutotime());
                    dispatchUserListResult(LiveTakeTwoAudiceFragment2.this, json, index);
                    incrementPageIndex(LiveTakeTwoAudiceFragment2.this);
                    setRetryCount(LiveTakeTwoAudiceFragment2.this, 0);
                    setRefreshing(LiveTakeTwoAudiceFragment2.this, false);
                    setBlocked(LiveTakeTwoAudiceFragment2.this, false);
                }

                @Override
                public void onFail(int code, String message) {
                    setSelectedUserId(LiveTakeTwoAudiceFragment2.this, "");
                    setRefreshing(LiveTakeTwoAudiceFragment2.this, false);
                    // -3 and -101 count as failures; -98 blocks further requests.
                    if (code != -3 && code != -101) {
                        if (code == -98) {
                            setBlocked(LiveTakeTwoAudiceFragment2.this, true);
                        }
                    } else {
                        incrementRetryCount(LiveTakeTwoAudiceFragment2.this);
                    }
                }
            });
        }
    }

    @Override
    public void lazyFetchData() {
        // Order matters: the arrays are allocated before bindSlotViews fills them, and initPlayers
        // needs videoViews bound. Then the layout for viewType shows, stored tips state loads and
        // refreshList activates the page and loads users.
        tabIndex = getArguments().getInt("index");
        playerControllers = new PlayerHolder[2];
        livePlayers = new TXLivePlayer[2];
        videoViews = new TXCloudVideoView[2];
        itemLayouts = new RelativeLayout[2];
        nicknameTexts = new TextView[2];
        priceTexts = new TextView[2];
        ageTexts = new TextView[2];
        infoLayouts = new LinearLayout[2];
        loadingIndicators = new AVLoadingIndicatorView[2];
        loadingLayouts = new RelativeLayout[2];
        coverImages = new ImageView[2];
        emptyLayouts = new RelativeLayout[2];
        muteIcons = new ImageView[2];
        callFreeHintLayouts = new ConstraintLayout[2];
        freeHintTexts = new TextView[2];
        frameLayouts = new RelativeLayout[2];
        clickLayouts = new RelativeLayout[2];
        headLayouts = new RelativeLayout[2];
        footerLayouts = new LinearLayout[2];
        callStateTexts = new TextView[2];
        avatarViews = new CircleImageView[2];
        micIcons = new ImageView[2];
        bindSlotViews();
        initPlayers();
        initClickListeners();
        initAdapter();
        initSlots();
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        int viewType = this.viewType;
        if (viewType == 1) {
            layout_live_take_two_audice_fragment_type1.setVisibility(View.VISIBLE);
        } else if (viewType == 3) {
            layout_live_take_two_audice_fragment_type3.setVisibility(View.VISIBLE);
        } else {
            layout_live_take_two_audice_fragment_type2.setVisibility(View.VISIBLE);
        }
        isShowedSvgaTips = new PreferenceStore("common").getBoolean("isShowedSvgaTips");
        lastTipsTime = new PreferenceStore("common").getLong("lastShowTipsTime");
        showTipsNum = new PreferenceStore("common").getInt("showTipsNumApp");
        // The stored count resets after DateUtils.PERIOD_MILLIS.
        if (System.currentTimeMillis() - lastTipsTime > DateUtils.PERIOD_MILLIS) {
            showTipsNum = 0;
            new PreferenceStore("common").putInt("showTipsNumApp", 0);
        }
        Logger2.logDebug("isShowedSvgaTips:" + isShowedSvgaTips + "  lastShowTipsTime:" + lastTipsTime + "  showTipsNumApp:" + showTipsNum);
        refreshList(false);
        initAutoSwitch();
        isInitialized = true;
    }

    public void fetchUserList(int type, String extra, int index) {
        // Requests a page, even while one is in flight for indexes up to 4, 13 and 14. Single asks
        // "2"; list "6", but index 12 resets the page and indexes above 4 ask "3" for an odd cell
        // count, "2" for even, so 7 cells at index 9 ask "3"; dual asks "2" above 4, else "4".
        if (callActive && (!isRequesting || index <= 4 || index == 13 || index == 14) && !isBlocked && retryCount <= 2) {
            isRequesting = true;
            lastLoadTime = SystemClock.elapsedRealtime();
            // lastIndex takes the request index here.
            lastIndex = index;
            this.listType = type;
            int viewType = this.viewType;
            String sizeParam = "6";
            if (viewType != 1) {
                if (viewType == 3) {
                    this.listType = 3;
                    if (index == 12) {
                        pageIndex = 0;
                    } else if (index > 4) {
                        RecyclerAdapter<LiveTakeTwoEntity> adapter = this.listAdapter;
                        sizeParam = (adapter != null ? adapter.getCount() : 0) % 2 > 0 ? "3" : "2";
                    }
                } else if (index > 4) {
                    sizeParam = "2";
                } else {
                    sizeParam = "4";
                }
            } else {
                this.listType = 2;
                sizeParam = "2";
            }
            RoomApi api = RoomApi.getInstance();
            String userId = this.selectedUserId;
            api.getTakeTwoUserList(userId == null ? "" : userId, sizeParam, this.listType, pageIndex, index, new UserListCallback(this, index, type));
            return;
        }
        Logger2.logDebug("拉取网络数据返回了，type:" + type + " index:" + index);
    }

    public void loadHeadIcon(String url, ImageView target) {
        try {
            // Loads straight into the view, without placeholder.
            Glide.with(getContext())
                    .load(url)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .thumbnail(0.4f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(target);
        } catch (Exception unused) {
            Logger2.logDebug("showPrivateHeadIcon,e：" + unused.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        // Stops the layout's playback before releasing the players.
        super.onDestroy();
        stopAllPlay();
        releasePlayers();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(StartVideoChatEvent event) {
        // The next request sends this user id; each response resets it to "".
        selectedUserId = event.getUserId();
    }

    @Override
    public void onLoadMore() {
        // List mode only.
        if (viewType == 3) {
            RecyclerAdapter<LiveTakeTwoEntity> adapter = this.listAdapter;
            if (adapter != null) {
                adapter.setMore(R.layout.view_more2, this);
            }
            fetchUserList(0, "", 9);
        }
    }

    @Override
    public void onNoMoreShow() {
        if (viewType == 3) {
            RecyclerAdapter<LiveTakeTwoEntity> adapter = this.listAdapter;
            if (adapter != null) {
                adapter.setNoMore(R.layout.view_nomore_videochat_list, this);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());

        // Deactivates only while the video chat page is in front and no call or profile covers it.
        if (TextUtils.equals("videochat", callType) && !calling && callActive) {
            callActive = false;
            toggleLiveState(2);
        }

        recycleMemory();
    }

    @Override
    public void onRefresh() {
        if (viewType == 3) {
            fetchUserList(0, "", 12);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears calling and reactivates the video chat page.
        calling = false;
        MobclickAgent.onPageStart(getClass().getSimpleName());

        if (TextUtils.equals("videochat", callType) && !callActive) {
            callActive = true;
            toggleLiveState(1);
        }
    }

    public void showPlayView(int index) {
        try {
            videoViews[index].setVisibility(View.VISIBLE);
        } catch (Exception unused) {
            unused.printStackTrace();
        }
    }

    public String getUserIdFromJson(String json) {
        // The "userid" field or "" on any error.
        String userId = "";

        try {
            JSONObject root = new JSONObject(json);

            if (root.has("userid")) {
                userId = root.getString("userid");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return userId;
    }

    public void loadHeadIconColorPlaceholder(String url, ImageView target) {
        try {
            Glide.with(getContext())
                    .load(url)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .placeholder(R.color.live_black_or_white)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.head_default)
                    .into(target);
        } catch (Exception unused) {
            Logger2.logDebug("showPrivateHeadIcon,e：" + unused.getMessage());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void hidePlayView(int index) {
        try {
            videoViews[index].setVisibility(View.GONE);
        } catch (Exception unused) {
            unused.printStackTrace();
            Logger2.logInfo("hidePlayView index = " + unused.toString());
        }
    }

    public void loadPrivateHeadIcon(String url, ImageView target) {
        try {
            // Default avatar placeholder and a fallback image on error.
            Glide.with(getContext())
                    .load(url)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .placeholder(DefaultAvatarProvider.getInstance().getDefaultAvatar())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.head_default)
                    .into(target);
        } catch (Exception unused) {
            Logger2.logDebug("showPrivateHeadIcon,e：" + unused.getMessage());
        }
    }

    public void hideVideoSlot(int index) {
        try {
            // First-frame look: cover, tip, hint and spinner hidden.
            coverImages[index].setVisibility(View.GONE);
            muteIcons[index].setVisibility(View.GONE);
            callFreeHintLayouts[index].setVisibility(View.INVISIBLE);
            loadingLayouts[index].setVisibility(View.GONE);
            loadingIndicators[index].setVisibility(View.GONE);
            loadingIndicators[index].hide();
        } catch (Exception unused) {
            unused.printStackTrace();
        }
    }

    public void showLoadingSlot(int index) {
        try {
            // Loading look: cover and spinner shown, overlay and tip hidden.
            coverImages[index].setVisibility(View.VISIBLE);
            emptyLayouts[index].setVisibility(View.GONE);
            muteIcons[index].setVisibility(View.GONE);
            callFreeHintLayouts[index].setVisibility(View.INVISIBLE);
            loadingLayouts[index].setVisibility(View.VISIBLE);
            loadingIndicators[index].setVisibility(View.VISIBLE);
            loadingIndicators[index].show();
        } catch (Exception unused) {
            unused.printStackTrace();
        }
    }

    public void resetSlot2(int index) {
        try {
            // Clears the slot to its empty look.
            itemLayouts[index].setVisibility(View.VISIBLE);
            priceTexts[index].setVisibility(View.GONE);
            nicknameTexts[index].setVisibility(View.GONE);
            ageTexts[index].setVisibility(View.GONE);
            infoLayouts[index].setVisibility(View.GONE);
            videoViews[index].setVisibility(View.GONE);
            clickLayouts[index].setVisibility(View.GONE);
            callStateTexts[index].setVisibility(View.GONE);
            coverImages[index].setVisibility(View.GONE);
            muteIcons[index].setVisibility(View.GONE);
            callFreeHintLayouts[index].setVisibility(View.INVISIBLE);
            avatarViews[index].setVisibility(View.INVISIBLE);
            emptyLayouts[index].setVisibility(View.GONE);
        } catch (Exception ignored) {

        }
    }

    public void initPlayers() {
        // Needs videoViews bound by initViews.
        for (int i = 0; i < 2; i++) {
            livePlayers[i] = new TXLivePlayer(getActivity());
            playerControllers[i] = new PlayerHolder(livePlayers[i],videoViews[i]);
        }
    }

    public void showCallItem(int index, LiveTakeTwoEntity liveTakeTwoEntity) {
        try {

            itemLayouts[index].setVisibility(View.VISIBLE);
            infoLayouts[index].setVisibility(View.VISIBLE);
            ageTexts[index].setVisibility(View.VISIBLE);
            nicknameTexts[index].setVisibility(View.VISIBLE);
            priceTexts[index].setVisibility(View.VISIBLE);
            avatarViews[index].setVisibility(View.VISIBLE);
            coverImages[index].setVisibility(View.VISIBLE);

            loadPrivateHeadIcon(liveTakeTwoEntity.getHeadpho(), avatarViews[index]);
            loadHeadIconColorPlaceholder(liveTakeTwoEntity.getHeadpho(), coverImages[index]);

            if (!StringUtils2.isNullOrEmpty(liveTakeTwoEntity.getMemosound())) {
                clickLayouts[index].setVisibility(View.VISIBLE);
            } else {
                clickLayouts[index].setVisibility(View.GONE);
            }


            callStateTexts[index].setVisibility(View.VISIBLE);

            if (TextUtils.equals("1", liveTakeTwoEntity.getState())) {
                callStateTexts[index].setText("已被抢呼");
                callStateTexts[index].setBackgroundResource(R.drawable.bg_videochat_state_red);
            } else {
                callStateTexts[index].setText("等待呼叫");
                callStateTexts[index].setBackgroundResource(R.drawable.bg_videochat_state_green);
            }

            if (TextUtils.isEmpty(liveTakeTwoEntity.getAge()) || TextUtils.equals("0", liveTakeTwoEntity.getAge())) {
                ageTexts[index].setVisibility(View.GONE);
            } else {
                ageTexts[index].setText(liveTakeTwoEntity.getAge());
                ageTexts[index].setVisibility(View.VISIBLE);
            }
            nicknameTexts[index].setText(liveTakeTwoEntity.getNickname());
            priceTexts[index].setText(liveTakeTwoEntity.getPrice());
            onItemShown(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showItemBasics(int index) {
        try {
            itemLayouts[index].setVisibility(View.VISIBLE);
            ageTexts[index].setVisibility(View.VISIBLE);
            nicknameTexts[index].setVisibility(View.VISIBLE);
            priceTexts[index].setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onItemShown(int index) {

    }

    @Override
    public int getContentView() {
        return R.layout.live_take_two_audice_fragment2;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onNoMoreClick() {
    }

    public void showAttentionDialog(final String title, final String info) {
        new ConfirmDialog(getActivity(), R.style.CustomDialog, info, new ConfirmDialog.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    followUser(getLastPlayTag(LiveTakeTwoAudiceFragment2.this));
                } else {
                    dialog.dismiss();
                }
            }
        }).build().setNegativeColor("#9a9a9a").setPositiveColor("#ffce21").setPositiveText("关注").setNegativeText("取消").setTitle(title).show();
    }

    public void resumeCachedPlay() {
        // Single mode replays the current card or scrolls to the top; list replays the pair; dual
        // plays both slots from the cache or, with none cached, clicks the close button of filled
        // slots.
        try {
            if (viewType == 1) {
                if (currentPosition > -1 && currentItemView != null) {
                    playAtPositionBasic(currentPosition, currentItemView, false, true);
                } else {
                    if (layoutManager != null) {
                        recyclerView.getRecyclerView().smoothScrollToPosition(0);
                    }
                }
            } else if (viewType == 3) {
                applyPlayState(1);
            } else {
                Logger2.info("start AllPlay type_view == 2  缓存个数：" + entityList.size());
                if (entityList != null && entityList.size() > 0) {
                    for (int i = 0; i < 2; i++) {
                        startPlay(i, 0);
                    }
                } else {
                    if (entityByIndex != null && !entityByIndex.isEmpty()) {
                        for (Map.Entry<Integer, LiveTakeTwoEntity> entry : entityByIndex.entrySet()) {
                            int index = entry.getKey();
                            if (itemLayouts != null && itemLayouts[index] != null) {
                                itemLayouts[index].performClick();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CallEvent callEvent) {
        if (Build.VERSION.SDK_INT >= 18 && (getActivity().isFinishing() || getActivity().isDestroyed())) {
            return;
        }
        if (!callActive) {
            return;
        }
        // 0 while in front, so the check passes; otherwise events within 60 s of going to the
        // background pass.
        long now = idleStartTime > 0 ? System.currentTimeMillis() : 0;
        if (callEvent != null && now - idleStartTime <= 60 * 1000) {

            String userId = getUserIdFromJson(callEvent.json);

            if (TextUtils.isEmpty(userId)) {
                return;
            }
            // The user leaves the cache before the layout handles the event.
            removeCachedEntity(userId);


            if (viewType == 1 || viewType == 3) {
                onUserOffline(userId);
            } else {
                handleUserCall(callEvent.json);
            }
            updateSlotState(6);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(NetworkStateEvent networkStateEvent) {
        if (networkStateEvent != null) {
            // Connecting sets bullets up again while active; dropping destroys them.
            if (networkStateEvent.isConnected()) {
                networkState = 1;
                if (callActive) {
                    initBulletChat(true);
                }
            } else {
                networkState = 0;
                resetBulletChat();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(PlayStateEvent playStateEvent) {
        if (Build.VERSION.SDK_INT >= 18 && (getActivity().isFinishing() || getActivity().isDestroyed())) {
            return;
        }
        if (playStateEvent == null) {
            return;
        }
        // "videochat" activates; another type deactivates when active and is ignored otherwise.
        callType = playStateEvent.getType();
        if (TextUtils.equals("videochat", callType)) {
            callActive = true;
        } else {
            if (!callActive) {
                return;
            }
            callActive = false;
        }

        toggleLiveState(3);
        if (!callActive) {
            recycleMemory();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallBusyEvent busyEvent) {
        Logger2.debug("onEventBus LiveTakeTwoCallBusy");
        if (Build.VERSION.SDK_INT >= 18 && (getActivity().isFinishing() || getActivity().isDestroyed())) {
            return;
        }
        if (busyEvent == null) {
            return;
        }
        // Code 5 with an active page and a known callee offers to follow.
        if (busyEvent.code == 5 && callActive) {
            if (!TextUtils.isEmpty(callUserId)) {
                showAttentionDialog("提示", "下手太慢，被抢走了~ \r\n关注她，以后可以直接联系她~"); //被抢
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CallStateEvent callStateEvent) {
        if (callStateEvent != null) {
            try {
                // Leaving the foreground stops playback and records when.
                if (!callStateEvent.foreground) {
                    stopAllPlay();
                    idleStartTime = System.currentTimeMillis();//记录退后的时间
                } else {
                    idleStartTime = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallResetEvent callResetEvent) {
        Logger2.debug("onEventBus LiveTakeTwoCallBusy");
        if (Build.VERSION.SDK_INT >= 18 && (getActivity().isFinishing() || getActivity().isDestroyed())) {
            return;
        }
        if (callResetEvent == null) {
            return;
        }
        try {
            // Stops both slot players and reports their time.
            for (int i = 0; i < 2; i++) {
                if (playerControllers!=null&&playerControllers[i]!=null){
                    playerControllers[i].stopPlay();
                }
                reportPlayDuration(entityByIndex.get(i).userid, joinTimes[i], entityByIndex.get(i).room_id);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Static accessors for the state that the callbacks and UserListCallback read.
     */
    public static boolean isAutoRefresh(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.autoRefresh;
    }

    public static int getViewType(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.viewType;
    }

    public static Map getFailedPushEntities(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.failedPushEntities;
    }

    public static Map getMultiPlayActiveEntities(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.pendingEntities;
    }

    public static PlayStateListener getPlayStateListener(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.playStateListener;
    }

    public static Map getPlayerMap(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.playerByRoom;
    }

    public static ActionListener accessItemCallback(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.actionListener;
    }

    public static boolean setBulletShowing(LiveTakeTwoAudiceFragment2 fragment, boolean showing) {
        fragment.bulletShowing = showing;
        return showing;
    }

    public static int accessSetLastVisiblePosition(LiveTakeTwoAudiceFragment2 fragment, int lastVisiblePosition) {
        fragment.lastVisiblePosition = lastVisiblePosition;
        return lastVisiblePosition;
    }

    public View findViewById(int id) {
        // Searches the fragment's root layout, so it works once that root is inflated.
        return rootLayout.findViewById(id);
    }

    /**
     * A user whose tips are on (showtips 1) gets the call tip on their slot 3 s after playing.
     */
    private void refreshSlot(int index, int showtips) {
        if (showtips == 1) {
            sendDelayedMessage(index, showtips);
        }
    }

    /**
     * Starts the list's playing pair on the cells left and right.
     */
    private void updatePlayPositions(int left, int right, int index) {
        resolvePlayPair(left, right, index, left, right);
    }

    /**
     * The modes the chooser offers are those the arguments name; label is the current one.
     */
    private void setChatModeLabel(String label) {
        pageTag = label;
        tagList = chatTypeLabels;
    }

    private void updateStartButton(String text, boolean show) {
        // Sets the start button's text and shows or hides it.
        btn_start.setText(text);
        btn_start.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * State 2: a page of users arrived, so the no-user view goes.
     */
    private void updateLoadState(int state) {
        loaded = state == 2;
        if (loaded) {
            layout_no_user.setVisibility(View.GONE);
        }
    }

    /**
     * After a call event the dual mode's slots are filled again; the other modes replace their
     * entries themselves.
     */
    private void updateSlotState(int code) {
        if (viewType != 1 && viewType != 3) {
            refreshSlots(code);
        }
    }

    private void bindSlotViews() {
        // initViews first, since the tags need the bound icons.
        initViews();
        for (int i = 0; i < 2; i++) {
            // The shake of a slot's call tip reports the slot by this tag.
            muteIcons[i].setTag(i);
        }
    }

    private void onViewsInitialized() {
        // initChatMode runs before setupEntryLayout and adjustLayoutForScreen, which rely on the
        // views it sets.
        initChatMode();
        setupEntryLayout();
        adjustLayoutForScreen();
    }

    /**
     * A failed play in list mode goes to the action listener as action 3, with the player's code
     * and the cell's position.
     */
    private void initAdapter() {
        playStateListener = new PlayStateListener() {
            @Override
            public void onPlayStateChanged(int type, LiveTakeTwoEntity entity, int code, int position) {
                actionListener.onAction(type, entity, code, position);
            }
        };
    }

    private void initSlots() {
        // Marks the page as video chat, enables dual mode and creates the maps the play paths
        // need; lazyFetchData calls it after the listeners are wired.
        callType = "videochat";
        doubleEnabled = true;
        failedPushEntities = new ConcurrentHashMap<>();
        singlePlayEntities = new ConcurrentHashMap<>();
        pendingRoomIds = new CopyOnWriteArrayList<>();
        timeByUserId = new ConcurrentHashMap<>();
        entityByUserId = new ConcurrentHashMap<>();
    }

    /**
     * The page is the video chat page from here on: the tips state and count stored before are
     * taken up and the first users are loaded; with clear, the users kept before go first.
     */
    private void refreshList(boolean clear) {
        if (clear) {
            entityList.clear();
        }
        autoRefresh = isShowedSvgaTips;
        lastIndex = showTipsNum;
        callActive = true;
        checkNetworkAndLoad();
    }

    /**
     * Entries that have played their time are switched to the next user.
     */
    private void initAutoSwitch() {
        playMode = 1;
    }
}

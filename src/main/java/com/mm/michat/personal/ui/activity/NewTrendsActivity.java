/*
 * Shows a trends feed for the signed-in user or for the user in the "userid" extra, in a
 * pull-to-refresh list with paging, text and video rows, inline video auto-play and a watch
 * tracker. initView builds the adapter and the empty and error views, then calls onRefresh, which
 * loads page 0 and replaces all rows; onLoadMore appends later pages. trendsList is kept in the
 * same order as the adapter, because the EventBus handlers edit models in trendsList and then
 * redraw rows by index. If the signed-in user's own refresh fails, a cached response from the
 * local database is shown instead. Hello and chat callbacks find a user's first row and mark it as
 * clicked.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.TextMessage;
import com.mm.michat.chat.model.ChatupGiftMessageInfo;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.share.TrendShareNewBottomDialog;
import com.mm.michat.common.widget.AlxUrlRoundButton;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.widget.UserHellowView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.MyUserInfoForSelfModel;
import com.mm.michat.personal.model.MyUserInfoForSelfModel_Table;
import com.mm.michat.personal.model.SayHellowModel;
import com.mm.michat.personal.model.TrendsModel;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ImageViewerLauncher;
import unnamed.JsonParser2;
import unnamed.TextTrendsViewHolder;
import unnamed.TrendsWatchManager;
import org.greenrobot.eventbus.EventBus;
import unnamed.DeepLinkRouter;
import unnamed.TrendVideoViewHolder;
import bolts.Continuation;
import unnamed.ActionResult;
import unnamed.StartVideoChatEvent;
import unnamed.TrendsItemListener;
import bolts.Task;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ApiParams;
import unnamed.ActivityRouter;
import unnamed.BaseViewHolder2;
import unnamed.RecyclerAdapter;
import unnamed.DensityUtil;
import unnamed.TrendsEvents;
import unnamed.ChatMessageListener;
import unnamed.ChatSender;
import unnamed.ChatLauncher;
import unnamed.VideoPlayManager;
import unnamed.HttpCallback;
import unnamed.StringUtils2;
import unnamed.Logger2;
import unnamed.TrendsApi;
import unnamed.ToastUtils;

public class NewTrendsActivity extends MichatBaseActivity  implements RecyclerAdapter.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener,
        UserHellowView.HelloCallback, ChatMessageListener {
  @BindView(R.id.iv_topback)
  public ImageView ivTopback;
  @BindView(R.id.tv_centertitle)
  public AppCompatTextView tvCentertitle;
  @BindView(R.id.arb_addtrends)
  public AlxUrlRoundButton arbAddtrends;
  @BindView(R.id.rl_titlebar)
  public RelativeLayout rlTitlebar;
  @BindView(R.id.easyrecyclerview)
  public EasyRecyclerView easyrecyclerview;
  /**
   * Obtained in initView under trendsTag; started in onResume and stopped in onPause or when the
   * watched row scrolls out of view.
   */
  public TrendsWatchManager trendsWatcher;
  private String userId;
  private boolean isSelf;
  /**
   * Zero-based page index sent to getTrendsList; onRefresh resets it to 0 and each load-more
   * raises it by one.
   */
  private int itemsPosition;
  /**
   * Raised by every onRefresh so that load-more callbacks started before that refresh can tell
   * they are stale and drop their results.
   */
  private int refreshGeneration;
  public VideoPlayManager videoPlayManager;
  /**
   * The same tag is given to both view-holder types and to TrendsWatchManager, so they all refer
   * to one watch entry.
   */
  private String trendsTag = "trendlist";
  public RelativeLayout errorLayout;
  public ImageView emptyImage;
  public TextView emptyText;
  public View emptyView;
  public View errorView;
  public RoundButton reloadButton;
  public RelativeLayout emptyLayout;
  @Override
  public void getIntentData() {
    super.getIntentData();
    // initView calls userId.equals, so the "userid" extra must be present or the screen fails to
    // start.
    userId = getIntent().getStringExtra("userid");
  }

  public TrendsApi trendsApi = new TrendsApi();
  /**
   * Holds the same models in the same order as trendsAdapter, and the two are always cleared and
   * filled together. TrendsDealEvent and onItemClick index this list with adapter positions, so
   * the order must match.
   */
  private List<TrendsModel> trendsList = new ArrayList<>();
  private RecyclerAdapter<TrendsModel> trendsAdapter;
  public TrendsItemListener trendsListener = new TrendsItemListener() {

    @Override
    public void onUserClick(TrendsModel model) {
      // A live link wins over everything else; otherwise isshow "4" starts a video chat, and any
      // other value opens the profile.
      if (!TextUtils.isEmpty(model.go_to_live)) {
        DeepLinkRouter.openUrl(model.go_to_live, NewTrendsActivity.this);
      } else {
        if (TextUtils.equals(model.isshow, "4")) {
          // The target user is posted on the bus first, then the video chat deep link is opened.
          EventBus.getDefault().post(new StartVideoChatEvent(model.userid));
          DeepLinkRouter.openUrl("in://video_chat", NewTrendsActivity.this);
        } else {
          OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
          otherUserInfoReqParam.userid = model.userid;
          // The small head photo is passed in the midleheadpho field of the profile request.
          otherUserInfoReqParam.midleheadpho = model.smallheadpho;
          ActivityRouter.openUserInfo("", NewTrendsActivity.this, otherUserInfoReqParam);
        }
      }
    }

    @Override
    public void onShareClick(final TrendsModel model) {
      TrendShareNewBottomDialog shareNewDialog = new TrendShareNewBottomDialog(NewTrendsActivity.this,model);
      shareNewDialog.setShareFrom("trends");
      shareNewDialog.showDialog(getSupportFragmentManager());

    }

    @Override
    public void onMoreClick(final TrendsModel model) {}

    @Override
    public void onPictureClick(TrendsModel model, boolean showMask, boolean fromVideo, int position) {
      if (showMask) {
        // With the mask shown, only the first picture is used, as a video url and cover, so
        // pictures must not be empty here.
        ImageViewerLauncher.openVideoPreview(NewTrendsActivity.this,model.pictures.get(0).url, model.pictures.get(0).converurl);
      } else {
        ImageViewerLauncher.openImageViewer(NewTrendsActivity.this,model.userid, model.pictures, position, fromVideo);
      }
    }

    @Override
    public void onContentClick(TrendsModel model, int position) {
      ActivityRouter.openTrendDetail(NewTrendsActivity.this, model, "", position);
    }

    @Override
    public void onLikeClick(final TrendsModel model) {
      TrendsApi api = new TrendsApi();
      // The request always sends "Y", so this path only ever adds a like.
      api.likeTrend(model.trendid, "Y", new HttpCallback<String>() {
        @Override
        public void onSuccess(String data) {
          // The row index is found on the UI thread and then passed to the continuation, which
          // redraws that row. If the trend is no longer in the adapter, -1 is returned and nothing
          // is redrawn.
          Task.call(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
              if (trendsAdapter != null) {
                for (int i = 0; i < trendsAdapter.getCount(); i++) {
                  TrendsModel trendsModel = trendsAdapter.getItem(i);
                  if (TextUtils.equals(model.trendid, trendsModel.trendid)) {
                    return i;
                  }
                }
              }
              return -1;
            }
          }, Task.UI_THREAD_EXECUTOR).continueWith(new Continuation<Integer, Object>() {
            @Override
            public Object then(Task<Integer> task) throws Exception {
              int index = task.getResult();
              // The bounds check guards against the list shrinking between the search and the
              // redraw.
              if (index >= 0 && index < trendsAdapter.getCount()) {
                trendsAdapter.notifyItemChanged(index);
              }
              return null;
            }
          }, Task.UI_THREAD_EXECUTOR);
          // This event also reaches TrendsDealEvent in this activity, which counts the like
          // (evaluationok and is_up) on the matching rows in trendsList.
          EventBus.getDefault().post(new TrendsEvents.TrendsDealEvent(model.trendid, "update_like", true));
        }

        @Override
        public void onFail(int ret, String msg) {
          ToastUtils.show(msg);
        }
      });
    }

    @Override
    public void onCommentClick(TrendsModel data, int position) {
      ActivityRouter.openTrendDetail(NewTrendsActivity.this, data,"",position  );
    }

    @Override
    public void onLiveClick(TrendsModel data) {
      // Same routing as onUserClick, except that when there is no live link and isshow is not "4"
      // nothing happens.
      if (!TextUtils.isEmpty(data.go_to_live)) {
        DeepLinkRouter.openUrl(data.go_to_live, NewTrendsActivity.this);
      } else {
        if (TextUtils.equals(data.isshow, "4")) {
          EventBus.getDefault().post(new StartVideoChatEvent(data.userid));
          DeepLinkRouter.openUrl("in://video_chat", NewTrendsActivity.this);
        }
      }
    }
  };

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void isAddTrends(TrendsEvents.AddTrendsEvent addTrendsEvent) {
    // A successful publish reloads the list from page 0 so the new trend appears.
    if (addTrendsEvent.isAdded()) {
      onRefresh();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void RefreshTrends(TrendsEvents.TrendsRefreshEvent event) {
    String userid = event.getUserId();
    // Refreshes only for events about the signed-in user, whichever user's list is on screen; a
    // null user id in the event would throw here.
    if (userid.equals(UserSession.getInstance().getUserid())) {
      onRefresh();
    }
  }
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void TrendsDealEvent(TrendsEvents.TrendsDealEvent refreshEvent) {

    try {
      // Bus events can still arrive while the activity is finishing, after its views are gone.
      if (this.isDestroyed() || this.isFinishing()) {
        return;
      }

      String trends_id = refreshEvent.getTrendId();


      // Every row with the matching trend id is updated, not only the first one.
      for (int i = 0; i < trendsList.size(); i++) {
        final TrendsModel trendModel = trendsList.get(i);

        if (trendModel.trendid.equals(trends_id)) {
          String updateType = refreshEvent.getUpdateType();
          if ("update_like".equals(updateType)) {
            // evaluationok is a numeric string; for example "5" liked becomes "6" with is_up "1",
            // and unliked becomes "4" with is_up "0". A value that is not a number throws, and the
            // catch below drops the whole update.
            int count = Integer.parseInt(trendModel.evaluationok);

            if (refreshEvent.isLike()) {
              trendModel.is_up = "1";
              trendModel.evaluationok = "" + ++count;
            } else {
              trendModel.is_up = "0";
              trendModel.evaluationok = "" + --count;
            }
          } else if ("update_discuss".equals(updateType)) {
            // For a discuss update only the comment count is replaced, taken from the event.
            trendModel.comments = String.valueOf(refreshEvent.getCommentCount());
          }
          // The non-empty payload makes the adapter take the partial bind path, which redraws only
          // the like and comment counters and the like animation.
          trendsAdapter.notifyItemChanged(i, 1);
        }
      }
    } catch (Exception e) {
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void TrendsFollowEvent(TrendsEvents.TrendsFollowEvent followEvent) {

    String user_id = followEvent.getUserId();

    // Only the isfollow field changes and no notify call is made, so rows show the new value when
    // they are next bound.
    for (int i = 0; i < trendsList.size(); i++) {
      final TrendsModel trendModel = trendsList.get(i);
      if (trendModel.userid.equals(user_id)) {
        if (followEvent.isFollow()) {
          trendModel.isfollow = "Y";
        } else {
          trendModel.isfollow = "N";
        }
      }
    }
  }

  private void stopTrendsWatch() {
    if (trendsWatcher != null) {
      // Watching is re-enabled before the tagged watch is stopped.
      trendsWatcher.setWatchEnabled(true);
      trendsWatcher.stopWatch(trendsTag);
    }
  }

  private void releaseTrendsWatch() {
    if (trendsWatcher != null) {
      // Releases the shared entry for trendsTag through the static manager; the instance null
      // check only makes sure obtain ran in initView.
      TrendsWatchManager.releaseWatch(trendsTag);
    }
  }

  @Override
  public int getLayoutResId() {
    return R.layout.activity_newtrendslist;
  }

  @Override
  public void initData() {

  }

  @Override
  public void initView() {
    setImmersive(getResources().getColor(R.color.transparent0), false);



    // isSelf decides the title, the empty text, whether the add button shows, and whether a failed
    // refresh falls back to the cache.
    if (userId.equals(UserSession.getInstance().getUserid())) {
      isSelf = true;
    } else {
      isSelf = false;
    }
    trendsAdapter = new RecyclerAdapter<TrendsModel>(NewTrendsActivity.this, trendsList) {
      @Override
      public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 builds a text row and 1 builds a video row; getViewType below only ever
        // returns these two values.
        if (viewType == Integer.valueOf("0")) {
          return new TextTrendsViewHolder(parent, trendsListener, NewTrendsActivity.this,
                  trendsTag);
        } else {
          if (viewType == Integer.valueOf("1")) {
            return new TrendVideoViewHolder(parent, trendsListener, NewTrendsActivity.this,
                    trendsTag);
          }
        }
        return null;
      }

      @Override
      public int getViewType(int position) {
        TrendsModel trendsModel = getItem(position);
        int vType = 0;
        // isvideo "1" maps to the video type; "0" and any other value fall back to the text type
        // 0.
        if (trendsModel.isvideo.equals("0")) {
          vType = Integer.valueOf("0");
        } else {
          if (trendsModel.isvideo.equals("1")) {
            vType = Integer.valueOf("1");
          }
        }
        return vType;
      }


      @Override
      public void onBindViewHolder(BaseViewHolder2 holder, int position, List<Object> payloads) {
        // A full bind runs when there is no payload; any payload, such as the 1 sent by
        // TrendsDealEvent, only refreshes the counters.
        if (payloads.isEmpty()) {
          Logger2.debug("--------------------------no  payloads");
          onBindViewHolder(holder, position);
        } else {
          Logger2.debug("--------------------------false  payloads");
          TrendsModel model = trendsAdapter.getAllData().get(position);
          if (model != null) {
            if (model.isvideo.equals("0")) {
              if (holder instanceof TextTrendsViewHolder) {
                // A count of "0" shows a label in place of the number.
                if (!TextUtils.equals(model.evaluationok, "0")) {
                  ((TextTrendsViewHolder) holder).likeCountText.setText(model.evaluationok);
                } else {
                  ((TextTrendsViewHolder) holder).likeCountText.setText("点赞");
                }

                if (!TextUtils.equals(model.comments, "0")) {
                  ((TextTrendsViewHolder) holder).commentCountText.setText(model.comments);
                } else {
                  ((TextTrendsViewHolder) holder).commentCountText.setText("评论");
                }

                // A liked row shows frame 17 of the like animation; an empty or any other is_up
                // shows frame 0.
                if (!StringUtils2.isEmpty(model.is_up)) {
                  if ("1".equals(model.is_up)) {
                    ((TextTrendsViewHolder) holder).likeAnimView.setFrame(17);
                  } else {
                  ((TextTrendsViewHolder) holder).likeAnimView.setFrame(0);
                  }
                } else {
                    ((TextTrendsViewHolder) holder).likeAnimView.setFrame(0);
                }
              }
            } else if (model.isvideo.equals("1")) {
              if (holder instanceof TrendVideoViewHolder) {
                if (!TextUtils.equals(model.evaluationok, "0")) {
                  ((TrendVideoViewHolder) holder).likeCountText.setText(model.evaluationok);
                } else {
                  ((TrendVideoViewHolder) holder).likeCountText.setText("点赞");
                }
                if (!TextUtils.equals(model.comments, "0")) {
                  ((TrendVideoViewHolder) holder).commentCountText.setText(model.comments);
                } else {
                  ((TrendVideoViewHolder) holder).commentCountText.setText("评论");
                }//是否被赞过 1 被赞过 0没被赞

                if (!StringUtils2.isEmpty(model.is_up)) {
                  if ("1".equals(model.is_up)) {
                    ((TrendVideoViewHolder) holder).likeAnimView.setFrame(17);
                  } else {
                  ((TrendVideoViewHolder) holder).likeAnimView.setFrame(0);
                  }
                } else {
                    ((TrendVideoViewHolder) holder).likeAnimView.setFrame(0);
                }
              }
            }
          }
        }
      }
    };
    // Scrolling to the more footer calls onLoadMore on this activity.
    trendsAdapter.setMore(R.layout.view_more, this);
    // Clicking the error row resumes load-more.
    trendsAdapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {

      @Override
      public void onErrorShow() {
      }

      @Override
      public void onErrorClick() {
        trendsAdapter.resumeMore();
      }
    });
    trendsAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int i) {

        // Video trends open the video detail screen; every other isvideo value opens the normal
        // detail screen.
        if (TextUtils.equals("1", trendsList.get(i).isvideo)) {
          ActivityRouter.openVideoTrendDetail(NewTrendsActivity.this, trendsList.get(i),trendsList.get(i).trendid,i,0);
        } else {
          ActivityRouter.openTrendDetail(NewTrendsActivity.this, trendsList.get(i),trendsList.get(i).trendid,i);
        }
      }
    });




    errorView = easyrecyclerview.getErrorView();
    errorLayout = errorView.findViewById(R.id.layout_error);
    reloadButton = errorView.findViewById(R.id.rb_reloading);
    emptyView = easyrecyclerview.getEmptyView();
    emptyLayout = emptyView.findViewById(R.id.layout_empty);
    emptyImage = emptyView.findViewById(R.id.iv_empty);
    emptyText = emptyView.findViewById(R.id.tv_empty);
    emptyImage.setImageResource(R.drawable.ic_empty_people);
    emptyText.setTextColor(Color.BLACK);
    emptyText.setLineSpacing(0, 1);
    errorLayout.setBackgroundColor(Color.WHITE);
    emptyLayout.setBackgroundColor(Color.WHITE);
    // The reload button on the error view starts a full refresh from page 0.
    reloadButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onRefresh();
      }
    });

    // The video cover is 150dp wide and as tall as the screen minus 180dp; for example a 1920px
    // screen at density 3 gives 1920 - 540 = 1380px.
    int coverWidth = DensityUtil.dp2px(this, 150);
    int coverHeight = DensityUtil.getScreenHeight(this) - DensityUtil.dp2px(this, 180);
    videoPlayManager = new VideoPlayManager(R.id.trendvideo_view, coverWidth, coverHeight);
    trendsWatcher = TrendsWatchManager.obtain(trendsTag);
    trendsWatcher.setWatchEnabled(true);
    easyrecyclerview.getRecyclerView().setOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The play manager is told when scrolling starts and stops so it can decide which video
        // plays.
        videoPlayManager.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        recyclerView.getLayoutManager().getItemCount();
        int visibleCount;
        int firstPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();


        // This is last minus first, so rows 3 to 5 give 2 rather than 3.
        visibleCount = lastPosition - firstPosition;

        videoPlayManager.onScrolled(recyclerView, firstPosition, lastPosition, visibleCount);

        if (trendsWatcher != null) {
          int watchIndex = trendsWatcher.getWatchPosition();
          // stop watching once the watched item is more than one row out of view
          if (watchIndex >= 0 && (watchIndex < firstPosition - 1 || watchIndex > lastPosition + 1)) {
            stopTrendsWatch();
          }
        }
      }
    });

    if (isSelf) {
      arbAddtrends.setVisibility(View.VISIBLE);
      tvCentertitle.setText("个人动态");
      emptyText.setText("暂无动态" + "\n" + "快点击右上角发一条吧");
    } else {
      tvCentertitle.setText("动态");
      emptyText.setText("暂无动态");
      arbAddtrends.setVisibility(View.GONE);
    }

    easyrecyclerview.setLayoutManager(new LinearLayoutManagerWrapper(NewTrendsActivity.this));
    // The adapter shows a progress view until the first result arrives.
    easyrecyclerview.setAdapterWithProgress(trendsAdapter);

    easyrecyclerview.setRefreshListener(this);
    onRefresh();
  }



  @Override
  public void onLoadMore() {
    // The page counter is advanced before the request. The first load-more after a refresh
    // therefore asks for page 1, and a failed request steps it back.
    itemsPosition++;
    // The generation is captured now and compared in the callbacks, so a page that arrives after a
    // newer refresh is not appended to the new list.
    final int generation = refreshGeneration;
    trendsApi.getTrendsList(userId, itemsPosition, new HttpCallback<List<TrendsModel>>() {
      @Override
      public void onSuccess(List<TrendsModel> data) {
        if (isFinishing() || isDestroyed() || generation != refreshGeneration) {
          return;
        }

        if (null == data || data.size() == 0) {
          // An empty page ends paging; the footer no longer asks for more.
          trendsAdapter.stopMore();
        } else {
          trendsList.addAll(data);
          trendsAdapter.addAll(data);
        }

      }

      @Override
      public void onFail(int ret, String msg) {
        if (isFinishing() || isDestroyed() || generation != refreshGeneration) {
          return;
        }
        // The page index is stepped back so that the next attempt asks for the same page again.
        itemsPosition--;
        trendsAdapter.stopMore();
        // The error footer is shown; tapping it calls resumeMore, which retries load-more.
        trendsAdapter.setError(R.layout.view_adaptererror);
      }
    });
  }

  @Override
  public void onRefresh() {
    itemsPosition = 0;
    // Bumping the generation makes any load-more still in flight discard its result when it
    // returns.
    refreshGeneration++;
    easyrecyclerview.showProgress();
    trendsApi.getTrendsList(userId, itemsPosition, new HttpCallback<List<TrendsModel>>() {
      @Override
      public void onSuccess(List<TrendsModel> data) {
        // Refresh callbacks check only the lifecycle and not the generation, so with two quick
        // refreshes the later reply to arrive is the one shown.
        if (isFinishing() || isDestroyed()) {
          return;
        }

        // The adapter and the list are cleared together to keep their positions aligned.
        trendsAdapter.clear();
        trendsList.clear();
        easyrecyclerview.showRecycler();
        if (null == data || data.size() == 0) {
          // showEmpty runs after showRecycler, so an empty reply ends on the empty view.
          easyrecyclerview.showEmpty();
        } else {
          trendsList.addAll(data);
          trendsAdapter.addAll(trendsList);
        }

        // The short delay gives the RecyclerView time to lay out the new rows before auto-play
        // picks a visible video.
        easyrecyclerview.postDelayed(new Runnable() {
          @Override
          public void run() {
            videoPlayManager.autoPlay(easyrecyclerview.getRecyclerView());
          }
        }, 100);

      }

      @Override
      public void onFail(int ret, String msg) {
        if (isFinishing() || isDestroyed()) {
          return;
        }

        if (isSelf) {//如果是自己请求失败 查看缓存
          // Reads the single cached row of the trends type from the local database.
          MyUserInfoForSelfModel myUserInfoForSelfModels = new Select().from(MyUserInfoForSelfModel.class)
                  .where(MyUserInfoForSelfModel_Table.type.eq(((ApiParams.ParamsKey) null).trendsType)).querySingle();
          if (myUserInfoForSelfModels != null) {
            String json = myUserInfoForSelfModels.responsejson;
            if (null != json) {
              // The cached response is parsed in the same way as a live reply: the envelope first,
              // then its data as a list of TrendsModel.
              ActionResult actionResult = JsonParser2.parse(json);
              List<TrendsModel> responseList = new ArrayList<>();
              Gson gson = new Gson();
              responseList = gson.fromJson(actionResult.getData(),
                      new TypeToken<List<TrendsModel>>() {
                      }.getType());

              // picturesJson and shareJson are filled by serialising pictures and share again, so
              // the models carry both the object and the JSON forms.
              for (TrendsModel model : responseList) {
                String picture = gson.toJson(model.pictures);
                String share = gson.toJson(model.share);
                model.picturesJson = picture;
                model.shareJson = share;
              }
              trendsAdapter.clear();
              trendsList.clear();
              easyrecyclerview.showRecycler();
              if (null == responseList || responseList.size() == 0) {
                // An empty cached list shows the error view rather than the empty view, since the
                // request itself failed.
                easyrecyclerview.showError();
              } else {
                trendsList.addAll(responseList);
                trendsAdapter.addAll(trendsList);
              }
            } else {
              easyrecyclerview.showError();
            }
          } else {
            easyrecyclerview.showError();
          }
        } else {
          easyrecyclerview.showError();
        }
      }
    });

  }


  @Override
  public void onResume() {
    super.onResume();
    // Watching resumes whenever the screen returns to the foreground, and stops again in onPause.
    startTrendsWatch();
  }

  private void startTrendsWatch() {
    if (trendsWatcher != null) {
      trendsWatcher.setWatchEnabled(true);
      trendsWatcher.startWatch(trendsTag);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    stopTrendsWatch();
  }

  @Override
  public boolean hasTitleBar() {
    return false;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the register call in onCreate, so the bus no longer delivers events to this
    // destroyed activity.
    EventBus.getDefault().unregister(this);
    releaseTrendsWatch();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binds the @BindView fields and @OnClick handlers, then registers for the @Subscribe handlers
    // above.
    ButterKnife.bind(this);
    EventBus.getDefault().register(this);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @OnClick({R.id.iv_topback, R.id.arb_addtrends})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_topback:
        finish();
        break;
      case R.id.arb_addtrends:
        // Opens the add-trends screen with argument 1; a successful post comes back as an
        // AddTrendsEvent, which triggers a refresh.
        ImageViewerLauncher.openAddTrends(NewTrendsActivity.this,1);
        break;
    }
  }

  @Override
  public void onHelloOperate(final int chatTyep, int operateType, final String userid, final String nickName, final String headphoto,
                final String freeVideoNum, int requestId, final String freeText) {
    // The checks run in order: a requestId of 1 or 2, or an operateType of 3, always opens the
    // chat, even when operateType is 1 or 2.
    if (requestId == 1 || requestId == 2 || operateType == 3) {

      ChatLauncher.startChat(NewTrendsActivity.this, userid,"recommend_userlist");
    } else if (operateType == 1) {
      // A free text is sent as a text message of type "5"; when the text is empty, nothing is
      // sent.
      if (!TextUtils.isEmpty(freeText)) {
        ChatSender sender = new ChatSender(userid, 1);
        TextMessage textmsgChat  = new TextMessage(freeText,"5");
        sender.send(textmsgChat,null);
      }
    } else if (operateType == 2) {
      sayHello(userid, nickName, headphoto);
    }
  }

  @Override
  public void onHelloComplete(int type, final String userid) {
    // Marks the first row of that user with isClicked 2 on the UI thread. The found index is not
    // used for a redraw, so the row shows the change when it is next bound.
    Task.call(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        for (int i = 0; i < trendsAdapter.getCount(); i++) {
          TrendsModel trendsModel = trendsAdapter.getItem(i);
          if (TextUtils.equals(trendsModel.userid, userid)) {
            trendsModel.isClicked = 2;
            return i;
          }
        }
        return -1;
      }
    }, Task.UI_THREAD_EXECUTOR);
  }

  public void sayHello(final String userid, final String nickName, final String headphoto) {
    TrendsApi api = TrendsApi.getInstance();
    api.sayHello(userid, new HttpCallback<SayHellowModel>() {
      @Override
      public void onSuccess(final SayHellowModel data) {
        if (null == data) {
          return;
        }

        // Only status "1" opens the chat; any other status does nothing.
        if (TextUtils.equals(data.status, "1")) {
          ChatLauncher.startChat(NewTrendsActivity.this, userid, "recommend_userlist");
        }

      }

      @Override
      public void onFail(int ret, String msg) {
        // A ret of -1 is a network failure. A ret of 502 treats msg as a deep link to open. Any
        // other code shows msg, or a fixed message when msg is null.
        if (ret == -1) {
          ToastUtils.show("网络连接失败，请检查您的网络");
        } else {
          if (msg != null) {
            if (ret == 502) {
              DeepLinkRouter.openUrl(msg,NewTrendsActivity.this);
            } else {
              ToastUtils.show(msg);
            }
          } else {
            ToastUtils.show("礼物赠送失败");
          }
        }
      }
    });
  }

  @Override
  public void onSendMessageResult(int i, int cmd, final ChatMessage data) {
    // A result of 0 is a successful send. The first row of the receiving user is then marked with
    // isClicked 1 and redrawn through the same find-then-notify pattern used in onLikeClick.
    if (i == 0) {
      final String noticeUserid = data.getMessage().getUserID();
      Task.call(new Callable<Integer>() {
        @Override
        public Integer call() throws Exception {
          if (trendsAdapter != null) {
            for (int i = 0; i < trendsAdapter.getCount(); i++) {
              TrendsModel trendsModel = trendsAdapter.getItem(i);
              if (TextUtils.equals(trendsModel.userid, noticeUserid)) {
                trendsModel.isClicked = 1;
                return i;
              }
            }
          }
          return -1;
        }
      }, Task.UI_THREAD_EXECUTOR).continueWith(new Continuation<Integer, Object>() {
        @Override
        public Object then(Task<Integer> task) throws Exception {

          int index = task.getResult();
          if (index >= 0 && index < trendsAdapter.getCount()) {
            trendsAdapter.notifyItemChanged(index);
          }

          return null;
        }
      }, Task.UI_THREAD_EXECUTOR);
    } else if (cmd == 120006) {
      ToastUtils.show("对方账户异常:" + cmd);
    }
  }
  public void sendHelloMessages(SayHellowModel hellowModel, String friendid, String nickName, String headpho) {
    // A gift message is built only when a gift id is set. It carries the gift fields, the
    // signed-in user as sender and the given friend as target.
    if (!TextUtils.isEmpty(hellowModel.giftid)) {

      ChatupGiftMessageInfo chatupGiftMessageInfo = new ChatupGiftMessageInfo();
      chatupGiftMessageInfo.setGiftid(hellowModel.giftid);
      chatupGiftMessageInfo.setCount(hellowModel.giftnum);
      chatupGiftMessageInfo.setGifturl(hellowModel.gifturl);
      chatupGiftMessageInfo.setName(hellowModel.giftname);

      chatupGiftMessageInfo.setSendHeadpho(UserSession.getInstance().getSelfSmallHeadpho());
      chatupGiftMessageInfo.setSendNickname(UserSession.getInstance().getNickname());
      chatupGiftMessageInfo.setSendUserid(UserSession.getInstance().getUserid());


      chatupGiftMessageInfo.setTargetHeadpho(headpho);
      chatupGiftMessageInfo.setTargetNickname(nickName);
      chatupGiftMessageInfo.setTargetUserid(friendid);

      CustomMessage giftMessage = new CustomMessage(chatupGiftMessageInfo);
      ChatSender sender = new ChatSender(friendid, 1);
      sender.send(giftMessage,null);

    }




    // The hello text is sent as a text message of type "16" after any gift, so a model with both
    // sends two messages to the same friend.
    if (!TextUtils.isEmpty(hellowModel.hellowstr)) {

      ChatSender sender = new ChatSender(friendid, 1);
      TextMessage textmsgChat  = new TextMessage(hellowModel.hellowstr,"16");
      sender.send(textmsgChat,null);

    }
  }

}

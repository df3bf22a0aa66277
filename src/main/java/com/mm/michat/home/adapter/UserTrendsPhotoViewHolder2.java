package com.mm.michat.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.mm.michat.common.share.TrendShareNewBottomDialog;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.model.TrendsModel;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActivityRouter;
import unnamed.DeepLinkRouter;
import unnamed.HttpCallback;
import unnamed.ImageViewerLauncher;
import unnamed.TextTrendsViewHolder;
import unnamed.ToastUtils;
import unnamed.TrendsApi;
import unnamed.TrendsEvents;
import unnamed.TrendsItemListener;

/**
 * A picture trend (isvideo "0") of a user's trends: the trend row, whose taps it handles itself
 * (see {@link RowActions}).
 */
public class UserTrendsPhotoViewHolder2 extends TextTrendsViewHolder {

    /** The trend's isvideo value, which is also the list's view type for it. */
    public static final String VIEW_TYPE = "0";
    public static final String TYPE = VIEW_TYPE;
    public static final String ITEM_TYPE = VIEW_TYPE;

    public UserTrendsPhotoViewHolder2(ViewGroup parent, FragmentManager fragmentManager, String type, String source) {
        super(parent, new RowActions(parent.getContext(), fragmentManager, source), null, type);
    }

    /**
     * What a user's trend row does on its own: the avatar opens the author's page, a picture the
     * pictures (a video the video), the text and the comments the trend's page; a like goes to
     * the server and is announced to the lists (TrendsDealEvent); share opens the share dialog
     * marked with the source.
     */
    public static class RowActions implements TrendsItemListener {
        private final Context context;
        private final FragmentManager fragmentManager;
        private final String source;

        public RowActions(Context context, FragmentManager fragmentManager, String source) {
            this.context = context;
            this.fragmentManager = fragmentManager;
            this.source = source;
        }

        @Override
        public void onAvatarClick(TrendsModel model) {
            OtherUserInfoReqParam param = new OtherUserInfoReqParam();
            param.userid = model.userid;
            param.midleheadpho = model.smallheadpho;
            ActivityRouter.openUserInfo(source, context, param);
        }

        @Override
        public void onShareClick(TrendsModel model) {
            TrendShareNewBottomDialog dialog = new TrendShareNewBottomDialog(context, model);
            dialog.setSource(source);
            dialog.show(fragmentManager);
        }

        @Override
        public void onPictureClick(TrendsModel model, boolean isVideo, boolean showUserInfo, int index) {
            if (isVideo) {
                ActivityRouter.openVideoTrend(context, model, model.trendid, index, 0);
            } else {
                ImageViewerLauncher.showImages(context, model.userid, model.pictures, index, showUserInfo);
            }
        }

        @Override
        public void onCommentClick(TrendsModel model, int index) {
            ActivityRouter.openTrendDetail(context, model, model.trendid, index);
        }

        @Override
        public void onLikeClick(final TrendsModel model) {
            TrendsApi.getInstance().likeTrend(model.trendid, "Y", new HttpCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    EventBus.getDefault().post(new TrendsEvents.TrendsDealEvent(model.trendid, "update_like", true));
                }

                @Override
                public void onFail(int code, String message) {
                    ToastUtils.show(message);
                }
            });
        }

        @Override
        public void onContentClick(TrendsModel model, int index) {
            ActivityRouter.openTrendDetail(context, model, model.trendid, index);
        }

        @Override
        public void onLiveClick(TrendsModel model) {
            if (model.go_to_live != null && !model.go_to_live.isEmpty()) {
                DeepLinkRouter.openUrl(model.go_to_live, context);
            }
        }

        @Override
        public void onMoreClick(TrendsModel model) {
        }
    }
}

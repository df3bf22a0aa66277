package com.mm.michat.liveroom.fragment;

import com.mm.michat.liveroom.model.LiveTakeTwoUserListJson;

import unnamed.HttpCallback;
import unnamed.JsonParser2;

/**
 * The answer to the video chat page's user list request: one page of users, handed to the page's
 * single, list or dual mode with the request's index, after which the next request asks for the
 * following page. A failure ends the request; codes -3 and -101 count as a retryable failure and
 * -98 blocks further requests.
 */
public class UserListCallback extends HttpCallback<String> {
    private final LiveTakeTwoAudiceFragment2 fragment;
    private final int index;

    public UserListCallback(LiveTakeTwoAudiceFragment2 fragment, int index, int type) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onSuccess(String response) {
        LiveTakeTwoAudiceFragment2.setRefreshing(fragment, false);
        if (!fragment.isViewPrepared) {
            return;
        }
        LiveTakeTwoUserListJson json = JsonParser2.fromJson(response, LiveTakeTwoUserListJson.class);
        LiveTakeTwoAudiceFragment2.setRetryCount(fragment, 0);
        LiveTakeTwoAudiceFragment2.setBlocked(fragment, false);
        LiveTakeTwoAudiceFragment2.incrementPageIndex(fragment);
        int viewType = LiveTakeTwoAudiceFragment2.getViewType(fragment);
        if (viewType == 1) {
            LiveTakeTwoAudiceFragment2.accessHandleUserListResponse(fragment, json, index);
        } else if (viewType == 3) {
            LiveTakeTwoAudiceFragment2.accessOnListPullResult(fragment, json, index);
        } else {
            LiveTakeTwoAudiceFragment2.accessOnDualPullResult(fragment, json, LiveTakeTwoAudiceFragment2.getPageNo(fragment), index);
        }
    }

    @Override
    public void onFail(int code, String message) {
        LiveTakeTwoAudiceFragment2.setRefreshing(fragment, false);
        if (code == -3 || code == -101) {
            LiveTakeTwoAudiceFragment2.incrementRetryCount(fragment);
        } else if (code == -98) {
            LiveTakeTwoAudiceFragment2.setBlocked(fragment, true);
        }
    }
}

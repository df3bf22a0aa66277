/*
 * Shows the room's online users in a RecyclerView built in code, with no layout file. onCreateView
 * wires the adapter and the click handler and starts one load. On success the load replaces the
 * rows and posts the count. Each new view loads again, so coming back to the tab fetches the list
 * afresh. The adapter is a field, so the views of one fragment all share it.
 */
package com.mm.michat.zego.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;
import com.mm.michat.login.entity.UserSession;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import unnamed.ApiClient;
import unnamed.BusEvent;
import unnamed.DefaultAvatarProvider;
import unnamed.HttpCallback;
import unnamed.OnlineCountEvent;
import unnamed.StringUtils2;

/**
 * The users online in a live room, as a tab of the room's ranking dialog. Once loaded it posts
 * their count (OnlineCountEvent); a tap on a user asks the room to show the user's card.
 */
public class OnlineUserFragment extends Fragment {

    /**
     * The room id travels in the arguments, so it survives the fragment being recreated.
     */
    public static OnlineUserFragment newInstance(String roomId) {
        Bundle args = new Bundle();
        args.putString("room_id", roomId);
        OnlineUserFragment fragment = new OnlineUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rows start empty, and each successful load replaces them all through setList.
     */
    private final BaseQuickAdapter<LiveOnlineMemberEntity, BaseViewHolder> adapter =
            new BaseQuickAdapter<LiveOnlineMemberEntity, BaseViewHolder>(R.layout.live_online_member_item, new ArrayList<LiveOnlineMemberEntity>()) {
                @Override
                protected void convert(BaseViewHolder holder, LiveOnlineMemberEntity member) {
                    ImageView head = holder.getView(R.id.riv_headpho);
                    // A head image that is missing or fails to load falls back to the default
                    // avatar for the member's sex.
                    Glide.with(head.getContext()).load(member.headUrl)
                            .error(DefaultAvatarProvider.getInstance().getDefaultAvatar(member.sex)).into(head);
                    // Shows the nickname, or the user number when the nickname is empty.
                    holder.setText(R.id.nickname, StringUtils2.isEmpty(member.nickName) ? member.usernum : member.nickName);
                    // Only sex "1" counts as a man; any other value, null included, hides the man
                    // mark and shows the lady mark.
                    boolean man = "1".equals(member.sex);
                    holder.setGone(R.id.tv_man, !man);
                    holder.setGone(R.id.tv_lady, man);
                }
            };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        // The listener takes the member from the adapter at the tapped position, so it matches the
        // list as it is now, and posts it with the "check_other_info" tag.
        adapter.setOnItemClickListener((quickAdapter, view, position) ->
                EventBus.getDefault().post(new BusEvent("check_other_info", adapter.getItem(position))));
        load();
        return list;
    }

    private void load() {
        // The anchor asks with their own id, a viewer with the anchor's.
        String userId = LiveConstants.isAnchor ? UserSession.getInstance().getUserid() : LiveConstants.liveListInfo.anchor;
        // Missing arguments give an empty room id rather than null.
        String roomId = getArguments() == null ? "" : getArguments().getString("room_id", "");
        LiveOnlineMemberEntityReqParam param = new LiveOnlineMemberEntityReqParam();
        ApiClient.getInstance().getLiveOnlineMemberList(param, "1", userId, roomId, new HttpCallback<LiveOnlineMemberEntityReqParam>() {
            @Override
            public void onSuccess(LiveOnlineMemberEntityReqParam data) {
                // A null answer or a null list keeps the old rows and posts no count.
                if (data == null || data.alldataList == null) {
                    return;
                }
                adapter.setList(data.alldataList);
                // The count is the size of the returned list: 12 members posts 12.
                EventBus.getDefault().post(new OnlineCountEvent(data.alldataList.size()));
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
    }
}

package com.mm.michat.home.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.personal.entity.MyGuardListContentModel;
import com.mm.michat.zego.utils.KKTimeUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

import unnamed.BaseViewHolder2;
import unnamed.LiveUtils;

/**
 * A row of a guard list tab: the user's head and name, and the date until which the guard holds.
 */
public class MyGuardListShowHolder extends BaseViewHolder2<MyGuardListContentModel.GuardListData> {
    private final ImageView headImage;
    private final TextView nameText;
    private final TextView validityText;

    public MyGuardListShowHolder(ViewGroup parent, String guardType, String title) {
        super(parent, R.layout.item_myguardlist_show);
        headImage = $(R.id.iv_guard_head);
        nameText = $(R.id.tv_guard_name);
        validityText = $(R.id.tv_guard_validity);
    }

    @Override
    public void setData(MyGuardListContentModel.GuardListData guard) {
        LiveUtils.loadHeadImage(guard.headpho, headImage);
        nameText.setText(TextUtils.isEmpty(guard.nickname) ? guard.userid : guard.nickname);
        // validity is the guard's end in epoch seconds, shown as its date.
        validityText.setText(TextUtils.isEmpty(guard.validity) ? "" : "有效期至 "
                + KKTimeUtils.millis2String(Long.parseLong(guard.validity) * 1000L, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)));
    }
}

/*
 * Shows a centered dialog built from a parcelable entity passed as the "data" argument, with a
 * title, a content text, a background image and two or three buttons. onCreate reads the entity
 * and onCreateView styles the window. onViewCreated then fills the views, and it leaves the layout
 * untouched when no entity was passed. Each button opens the page for its own link from the
 * entity, with the link type worked out from the link itself, and then closes the dialog.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.zego.model.UserUpgradeEntity;

import unnamed.ImageViewerLauncher;
import unnamed.LinkTypeParser;
import unnamed.LiveUtils;
import androidx.annotation.NonNull;

public class UserUpgradeDialog extends BaseDialogFragment {

    @Override
    public int getContentLayOut() {
        return R.layout.dialog_user_upgrade;
    }

    @BindView(R.id.iv_bg)
    public ImageView iv_bg;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_next_grade)
    public TextView tv_next_grade;
    @BindView(R.id.tv_check)
    public TextView tv_check;
    @BindView(R.id.tv_sure)
    public TextView tv_sure;
    @BindView(R.id.tv_go_upgrade)
    public TextView tv_go_upgrade;
    @BindView(R.id.view_go_upgrade)
    public View view_go_upgrade;

    private  UserUpgradeEntity data;
    @Override
    public boolean isEasyCancel() {
        return true;
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            // Stays null when there are no arguments or no "data" key; onViewCreated then returns
            // before touching any view.
            data = getArguments().getParcelable("data");
        }
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Wrap-content size and centered gravity make this a floating card rather than a
            // full-width bottom sheet.
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            lp.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @OnClick({R.id.tv_check, R.id.tv_sure,R.id.tv_go_upgrade})
    public void onViewClick(View v) {
        // Each of the three bound buttons picks its own link: tv_check takes the negative one,
        // tv_sure the positive one and tv_go_upgrade the middle one. All three share the same web
        // title and right-side name and link.
        String shortLink = "";
        switch (v.getId()) {
            case R.id.tv_check:
                shortLink = data.negativeShortLink;
                break;
            case R.id.tv_sure:
                shortLink = data.positiveShortLink;
                break;
            case R.id.tv_go_upgrade:
                shortLink = data.middleShortLink;
                break;
        }
        // LinkTypeParser derives the type from the same link string that is passed alongside it.
        ImageViewerLauncher.openLinkPage(mContext, LinkTypeParser.getLinkType(shortLink),shortLink,data.webTitle,data.webRightName,data.webRightLink);
        dismiss();
    }

    @Override
    public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (data == null) return;
        banCancel();
        tv_title.setText(data.hintTitle);
        tv_next_grade.setText(data.hintContent);
        tv_check.setText(data.negativeName);
        tv_sure.setText(data.positiveName);
        // A non-empty image URL replaces the built-in background.
        if (!TextUtils.isEmpty(data.imgUrl)){
            LiveUtils.loadImageNoMemCache(data.imgUrl,iv_bg);
        }else {
            iv_bg.setImageResource(R.drawable.bg_user_upgrade);
        }
        // The middle button and its companion view are made visible only for a non-empty
        // middleName; otherwise their visibility stays as the layout sets it.
        if (!TextUtils.isEmpty(data.middleName)){
            tv_go_upgrade.setText(data.middleName);
            tv_go_upgrade.setVisibility(View.VISIBLE);
            view_go_upgrade.setVisibility(View.VISIBLE);
        }

    }
}

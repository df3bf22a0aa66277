/*
 * A tag row for a user that is filled in three steps: builder() inflates the view_user_tag layout
 * into this view and caches its children, chained setters only record values, and addUserTag()
 * pushes them to the screen. All of the level, guard, fan-medal and pretty-url rendering is
 * delegated to LiveUtils.setGuardLevelView together with the cached views. The only logic done
 * here is showing or hiding the first-punch icon. builder() must run before addUserTag(), because
 * the cached views stay null until then.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.opensource.svgaplayer.SVGAImageView;

import unnamed.LiveUtils;
import androidx.annotation.Nullable;

public class UserTagView extends RelativeLayout {
    private LinearLayout ll_level_bg;
    private ImageView iv_guard_logo,iv_first_punch;
    private TextView tv_level;
    private FrameLayout fl_fans_medal;
    private View view_medal_bg;
    private ImageView iv_fans_medal;
    private LinearLayout ll_fans_level;
    private TextView tv_fans_name;
    private SVGAImageView iv_pretty_url;
    /**
     * All of these stay null until the matching setter is called, except that guard_id is
     * normalised to "0" when it is set empty. None of the setters touches a view.
     */
    private String msgid, user_level, guard_id, fans_medal_name, fans_medal_level, first_punch;
    private String pretty_url;

    public UserTagView(Context context) {
        this(context, null);
    }

    public UserTagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No constructor inflates anything, so a view made from XML or code shows nothing until
     * builder() is called.
     */
    public UserTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Attaches the inflated layout to this view as its root. Each call therefore adds another copy
     * of the children.
     */
    public UserTagView builder(){
        LayoutInflater factory = LayoutInflater.from(getContext());
        factory.inflate(R.layout.view_user_tag, this);

        ll_level_bg = findViewById(R.id.ll_level_bg);
        iv_guard_logo = findViewById(R.id.iv_guard_logo);
        iv_first_punch = findViewById(R.id.iv_first_punch);
        tv_level = findViewById(R.id.tv_level);

        fl_fans_medal = findViewById(R.id.fl_fans_medal);
        view_medal_bg = findViewById(R.id.view_medal_bg);
        iv_fans_medal = findViewById(R.id.iv_fans_medal);
        ll_fans_level = findViewById(R.id.ll_fans_level);
        tv_fans_name = findViewById(R.id.tv_fans_name);
        iv_pretty_url = findViewById(R.id.iv_pretty_url);

        return this;
    }

    /**
     * Before builder() the background field is still null, so this call does nothing instead of
     * failing.
     */
    public UserTagView hideUserLevel(){
        if (ll_level_bg != null) {
            ll_level_bg.setVisibility(GONE);
        }
        return this;
    }

    public UserTagView setUserLevel(String user_level) {
        this.user_level = user_level;
        return this;
    }

    public UserTagView setGuardId(String guard_id) {
        // Both null and "" become "0", so the guard id passed on is never empty once set. For
        // example, "" becomes "0" while "3" is kept.
        this.guard_id = TextUtils.isEmpty(guard_id) ? "0" : guard_id;
        return this;
    }


    public UserTagView setFanMedalLevel(String fanMedalLevel) {
        fans_medal_level = fanMedalLevel;
        return this;
    }

    public UserTagView setFanMedalName(String fanMedalName) {
        fans_medal_name = fanMedalName;
        return this;
    }

    public UserTagView setPrettyurl(String url) {
        pretty_url = url;
        return this;
    }

    public UserTagView setFirstPunch(String first_punch){
        this.first_punch = first_punch;
        return this;
    }

    /**
     * Reads the values as they stand at call time, so setters called afterwards have no effect
     * until this runs again.
     */
    public void addUserTag() {

        LiveUtils.setGuardLevelView(getContext(), user_level, guard_id, ll_level_bg, tv_level, iv_guard_logo,
                fl_fans_medal, view_medal_bg, iv_fans_medal, ll_fans_level, tv_fans_name, fans_medal_name, fans_medal_level, iv_pretty_url, pretty_url, null, "");
        // Only the exact string "1" shows the icon. A null, "0" or any other value hides it, and a
        // null first_punch is handled because the constant is the receiver.
        if("1".equals(first_punch)){
            iv_first_punch.setVisibility(VISIBLE);
        } else {
            iv_first_punch.setVisibility(GONE);
        }
    }
}

/*
 * Looks up thirteen views of a LiveTakeTwoAudiceFragment2 by id and stores each in its field,
 * typed as the field's class. unbind sets the same thirteen fields to null and then drops the
 * target. Any view added to one side has to be added to the other, or the fragment keeps a
 * reference to a destroyed view.
 */
package com.mm.michat.liveroom.fragment;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

/**
 * Binds the views of LiveTakeTwoAudiceFragment2 by id and clears them on unbind.
 */
public class LiveTakeTwoAudiceFragment2_ViewBinding<T extends LiveTakeTwoAudiceFragment2> implements Unbinder {
  public T target;

  public LiveTakeTwoAudiceFragment2_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup throws at bind time if the layout has no view with that id or the view
    // is of another class. Every one of these ids must exist in the inflated layout.
    target.btn_start = finder.findRequiredViewAsType(source, R.id.btn_start, "field 'btn_start'", RoundButton.class);
    // The grid is the androidx GridLayout, so the layout must use that class and not
    // android.widget.GridLayout, or the cast check fails.
    target.layout_grid = finder.findRequiredViewAsType(source, R.id.layout_grid, "field 'layout_grid'", GridLayout.class);
    // The first two mode containers are RelativeLayout and the third is a LinearLayout. Changing a
    // container's type in the layout means changing the type here and in the field.
    target.layout_live_take_two_audice_fragment_type1 = finder.findRequiredViewAsType(source, R.id.layout_live_take_two_audice_fragment_type1, "field 'layout_live_take_two_audice_fragment_type1'", RelativeLayout.class);
    target.layout_live_take_two_audice_fragment_type2 = finder.findRequiredViewAsType(source, R.id.layout_live_take_two_audice_fragment_type2, "field 'layout_live_take_two_audice_fragment_type2'", RelativeLayout.class);
    target.layout_live_take_two_audice_fragment_type3 = finder.findRequiredViewAsType(source, R.id.layout_live_take_two_audice_fragment_type3, "field 'layout_live_take_two_audice_fragment_type3'", LinearLayout.class);
    target.layout_no_user = finder.findRequiredViewAsType(source, R.id.layout_no_user, "field 'layout_no_user'", RelativeLayout.class);
    target.layout_top_title = finder.findRequiredViewAsType(source, R.id.layout_top_title, "field 'layout_top_title'", RelativeLayout.class);
    target.layout_videochat_empty = finder.findRequiredViewAsType(source, R.id.layout_videochat_empty, "field 'layout_videochat_empty'", RelativeLayout.class);
    target.rb_button_again = finder.findRequiredViewAsType(source, R.id.rb_button_again, "field 'rb_button_again'", RoundButton.class);
    // The two lists are separate EasyRecyclerView instances under different ids.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.recyclerView_list = finder.findRequiredViewAsType(source, R.id.recyclerView_list, "field 'recyclerView_list'", EasyRecyclerView.class);
    target.rl_bottom = finder.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    target.rl_bullet_animal = finder.findRequiredViewAsType(source, R.id.rl_bullet_animal, "field 'rl_bullet_animal'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn_start = null;
    target.layout_grid = null;
    target.layout_live_take_two_audice_fragment_type1 = null;
    target.layout_live_take_two_audice_fragment_type2 = null;
    target.layout_live_take_two_audice_fragment_type3 = null;
    target.layout_no_user = null;
    target.layout_top_title = null;
    target.layout_videochat_empty = null;
    target.rb_button_again = null;
    target.recyclerView = null;
    target.recyclerView_list = null;
    target.rl_bottom = null;
    target.rl_bullet_animal = null;

    // Clearing target last is what makes a repeated unbind fail at the check above.
    this.target = null;
  }
}

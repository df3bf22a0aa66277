/*
 * Binds BeautySettingActivity's views to its public fields by id and sends clicks on the back,
 * camera-switch and save buttons to onViewClicked. The constructor looks up each required view
 * through the Finder, which throws if a view is missing or has the wrong type. It keeps the three
 * clickable views so unbind can detach their listeners. unbind clears every field and listener and
 * may be called only once.
 */
package com.faceunity.ui;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.faceunity.nama.ui.CameraFocus;
import com.faceunity.nama.ui.VerticalSeekBar;
import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlRoundButton;

public class BeautySettingActivity_ViewBinding<T extends BeautySettingActivity> implements Unbinder {
  public T target;

  /**
   * Holds the back button so unbind can remove its click listener. The next two fields do the same
   * for the camera-switch and save buttons.
   */
  private View view2131362519;

  private View view2131362520;

  private View view2131361937;

  public BeautySettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mGlSurfaceView = finder.findRequiredViewAsType(source, R.id.fu_base_gl_surface, "field 'mGlSurfaceView'", GLSurfaceView.class);
    target.clRoot = finder.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
    target.fuBaseTopBackground = finder.findRequiredViewAsType(source, R.id.fu_base_top_background, "field 'fuBaseTopBackground'", ImageView.class);
    // Clickable views are looked up with findRequiredView and then castView. The plain View is
    // kept for its listener field, and the typed view goes to the activity.
    view = finder.findRequiredView(source, R.id.fu_base_back, "field 'fuBaseBack' and method 'onViewClicked'");
    target.fuBaseBack = finder.castView(view, R.id.fu_base_back, "field 'fuBaseBack'", ImageButton.class);
    view2131362519 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on back or
    // save calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fu_base_camera_change, "field 'fuBaseCameraChange' and method 'onViewClicked'");
    target.fuBaseCameraChange = finder.castView(view, R.id.fu_base_camera_change, "field 'fuBaseCameraChange'", ImageButton.class);
    view2131362520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.photographFocus = finder.findRequiredViewAsType(source, R.id.photograph_focus, "field 'photographFocus'", CameraFocus.class);
    target.photographLightSeek = finder.findRequiredViewAsType(source, R.id.photograph_light_seek, "field 'photographLightSeek'", VerticalSeekBar.class);
    target.photographLightLayout = finder.findRequiredViewAsType(source, R.id.photograph_light_layout, "field 'photographLightLayout'", LinearLayout.class);
    target.beautyControlView = finder.findRequiredViewAsType(source, R.id.beauty_control_view, "field 'beautyControlView'", MyBeautyControlView.class);
    view = finder.findRequiredView(source, R.id.arb_savebeautyparameter, "field 'arbSavebeautyparameter' and method 'onViewClicked'");
    target.arbSavebeautyparameter = finder.castView(view, R.id.arb_savebeautyparameter, "field 'arbSavebeautyparameter'", AlxUrlRoundButton.class);
    view2131361937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here instead of touching views
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGlSurfaceView = null;
    target.clRoot = null;
    target.fuBaseTopBackground = null;
    target.fuBaseBack = null;
    target.fuBaseCameraChange = null;
    target.photographFocus = null;
    target.photographLightSeek = null;
    target.photographLightLayout = null;
    target.beautyControlView = null;
    target.arbSavebeautyparameter = null;

    // Removing the listeners drops their references to the activity held by these views.
    view2131362519.setOnClickListener(null);
    view2131362519 = null;
    view2131362520.setOnClickListener(null);
    view2131362520 = null;
    view2131361937.setOnClickListener(null);
    view2131361937 = null;

    this.target = null;
  }
}

/*
 * Binds a QqEmoticonsKeyBoard's views by resource id and wires its button clicks. The constructor
 * looks up each view through the Finder, stores it in the target's field, and gives eight views a
 * debouncing click listener that calls a target method. unbind undoes this: it nulls the target's
 * sixteen view fields, detaches the eight listeners and clears target. It must follow the
 * constructor once, because a second call throws.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsKeyBoard;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;
import com.mm.michat.chat.ui.keyboard.widget.FuncLayout;

/**
 * Binds the views of QqEmoticonsKeyBoard by id and routes clicks to btnQuickreply, btn_call_audio,
 * btn_camera, btn_emoticon, btn_image, btn_plug, btn_sendgifts, btn_voice; the clicked views are
 * kept so unbind can detach the listeners.
 */
public class KeyboardUnbinder<T extends QqEmoticonsKeyBoard> implements Unbinder {
  /**
   * The constructor sets this and unbind clears it; null means the bindings are already released,
   * and unbind checks for it.
   */
  public T target;

  /**
   * Each of these eight fields holds a view that got a click listener, so that unbind can detach
   * that listener later.
   */
  private View viewBtnVoice;

  private View viewBtnEmoticon;

  private View viewBtnSendgifts;

  private View viewBtnImage;

  private View viewBtnCallAudio;

  /**
   * Holds the btn_call_video view, whose clicks call the target's btn_camera method.
   */
  private View viewBtnCallVideo;

  private View viewBtnQuickreply;

  private View viewBtnPlug;

  /**
   * Binds everything at once. Each Finder lookup passes a description of the field or method the
   * view serves, which the Finder can use if the id cannot be resolved.
   */
  public KeyboardUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Lookup and cast are separate steps because the raw view is used twice: for the target's
    // field and for the listener kept for unbind.
    view = finder.findRequiredView(source, R.id.btn_voice, "field 'btnVoice' and method 'btn_voice'");
    target.btnVoice = finder.castView(view, R.id.btn_voice, "field 'btnVoice'", Button.class);
    viewBtnVoice = view;
    // The listener captures the final constructor parameter target, not the field, so it keeps
    // reaching the target until it is detached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_voice();
      }
    });
    // Views that need no click handler are looked up and cast in a single typed call, and no
    // reference to them is kept here.
    target.etChat = finder.findRequiredViewAsType(source, R.id.et_chat, "field 'etChat'", EmoticonsEditText.class);
    target.btnTalk = finder.findRequiredViewAsType(source, R.id.btn_talk, "field 'btnTalk'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_emoticon, "field 'btnEmoticon' and method 'btn_emoticon'");
    target.btnEmoticon = finder.castView(view, R.id.btn_emoticon, "field 'btnEmoticon'", Button.class);
    viewBtnEmoticon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_emoticon();
      }
    });
    target.btnPlus = finder.findRequiredViewAsType(source, R.id.btn_plus, "field 'btnPlus'", Button.class);
    target.btnSend = finder.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
    target.lyKvml = finder.findRequiredViewAsType(source, R.id.ly_kvml, "field 'lyKvml'", FuncLayout.class);
    view = finder.findRequiredView(source, R.id.btn_sendgifts, "field 'btn_sendgifts' and method 'btn_sendgifts'");
    target.btn_sendgifts = finder.castView(view, R.id.btn_sendgifts, "field 'btn_sendgifts'", ImageView.class);
    viewBtnSendgifts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_sendgifts();
      }
    });
    target.btn_sendgifts2 = finder.findRequiredViewAsType(source, R.id.btn_sendgifts2, "field 'btn_sendgifts2'", ImageView.class);
    view = finder.findRequiredView(source, R.id.btn_image, "field 'btnImage' and method 'btn_image'");
    target.btnImage = finder.castView(view, R.id.btn_image, "field 'btnImage'", ImageView.class);
    viewBtnImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_image();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_call_audio, "field 'btn_call_audio' and method 'btn_call_audio'");
    target.btn_call_audio = finder.castView(view, R.id.btn_call_audio, "field 'btn_call_audio'", ImageView.class);
    viewBtnCallAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_call_audio();
      }
    });
    // The id btn_call_video is routed to btn_camera, so a tap on the video-call button runs the
    // camera handler.
    view = finder.findRequiredView(source, R.id.btn_call_video, "field 'btnCallVideo' and method 'btn_camera'");
    target.btnCallVideo = finder.castView(view, R.id.btn_call_video, "field 'btnCallVideo'", ImageView.class);
    viewBtnCallVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_camera();
      }
    });
    target.llAllbottom = finder.findRequiredViewAsType(source, R.id.ll_allbottom, "field 'llAllbottom'", ConstraintLayout.class);
    view = finder.findRequiredView(source, R.id.btn_quickreply, "field 'btnQuickreply' and method 'btnQuickreply'");
    target.btnQuickreply = finder.castView(view, R.id.btn_quickreply, "field 'btnQuickreply'", ImageView.class);
    viewBtnQuickreply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnQuickreply();
      }
    });
    target.layoutFreevideo = finder.findRequiredViewAsType(source, R.id.layout_freevideo, "field 'layoutFreevideo'", ConstraintLayout.class);
    target.tvFreevideotitle = finder.findRequiredViewAsType(source, R.id.tv_freevideotitle, "field 'tvFreevideotitle'", TextView.class);
    // btn_plug is looked up only for its click, so the target gets no field for it; unbind
    // therefore detaches its listener but has no target field to null.
    view = finder.findRequiredView(source, R.id.btn_plug, "method 'btn_plug'");
    viewBtnPlug = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_plug();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Repeating unbind fails here with IllegalStateException instead of a NullPointerException on
    // the already-cleared view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears all sixteen fields the constructor set on the target, so the target no longer
    // references these views after unbind.
    target.btnVoice = null;
    target.etChat = null;
    target.btnTalk = null;
    target.btnEmoticon = null;
    target.btnPlus = null;
    target.btnSend = null;
    target.lyKvml = null;
    target.btn_sendgifts = null;
    target.btn_sendgifts2 = null;
    target.btnImage = null;
    target.btn_call_audio = null;
    target.btnCallVideo = null;
    target.llAllbottom = null;
    target.btnQuickreply = null;
    target.layoutFreevideo = null;
    target.tvFreevideotitle = null;

    // Setting the listener to null matters even though target is cleared afterwards: each listener
    // captured target itself. Until it is removed, the view still reaches the target.
    viewBtnVoice.setOnClickListener(null);
    viewBtnVoice = null;
    viewBtnEmoticon.setOnClickListener(null);
    viewBtnEmoticon = null;
    viewBtnSendgifts.setOnClickListener(null);
    viewBtnSendgifts = null;
    viewBtnImage.setOnClickListener(null);
    viewBtnImage = null;
    viewBtnCallAudio.setOnClickListener(null);
    viewBtnCallAudio = null;
    viewBtnCallVideo.setOnClickListener(null);
    viewBtnCallVideo = null;
    viewBtnQuickreply.setOnClickListener(null);
    viewBtnQuickreply = null;
    viewBtnPlug.setOnClickListener(null);
    viewBtnPlug = null;

    // Done last, after both the target's fields and the views are cleared; a later unbind then
    // fails at the null check.
    this.target = null;
  }
}

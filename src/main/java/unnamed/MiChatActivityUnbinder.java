/*
 * Looks up MiChatActivity's message list and emoticon keyboard by id when it is built, and nulls
 * both on unbind so the activity stops holding them.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsKeyBoard;
import com.mm.michat.chat.ui.widget.MessageListView;

/**
 * Binds MiChatActivity's message list and keyboard by id; unbind clears them.
 */
public class MiChatActivityUnbinder<T extends MiChatActivity> implements Unbinder {
  public T target;

  public MiChatActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup throws, with the quoted field name, if the id is absent or the view is
    // not of the given class.
    target.msgListview = finder.findRequiredViewAsType(source, R.id.msg_listview, "field 'msgListview'", MessageListView.class);
    target.keyboard = finder.findRequiredViewAsType(source, R.id.keyboard, "field 'keyboard'", QqEmoticonsKeyBoard.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.msgListview = null;
    target.keyboard = null;

    this.target = null;
  }
}

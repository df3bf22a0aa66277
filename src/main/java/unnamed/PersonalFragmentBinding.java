/*
 * Looks up PersonalFragment's head image, name, number and three count text views, plus its two
 * menu containers, by id. It then sets one debouncing listener each on the follow, fans and friend
 * rows, all forwarding to onViewClicked. Those three rows have no fields in the fragment. This
 * binder holds the only references to them, which unbind uses to take the listeners off.
 */
package unnamed;

import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.PersonalFragment;

/**
 * Binds PersonalFragment's header and counts, and routes taps on the three counts to
 * onViewClicked. unbind may run only once.
 */
public class PersonalFragmentBinding<T extends PersonalFragment> implements Unbinder {
  public T target;

  /**
   * The ll_follow row, referenced nowhere else since the fragment has no field for it; unbind
   * needs it to remove the listener.
   */
  private View viewLlFollow;

  private View viewLlFans;

  private View viewLlFriend;

  /**
   * A missing id or a wrong view type throws from the Finder, so the layout needs all eleven ids
   * used here.
   */
  public PersonalFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.ivHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvUsernum = finder.findRequiredViewAsType(source, R.id.tv_usernum, "field 'tvUsernum'", TextView.class);
    target.tvFollowNum = finder.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'tvFollowNum'", TextView.class);
    target.tvFansNum = finder.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
    target.tvFriendNum = finder.findRequiredViewAsType(source, R.id.tv_friend_num, "field 'tvFriendNum'", TextView.class);
    target.glBoxmenu = finder.findRequiredViewAsType(source, R.id.gl_boxmenu, "field 'glBoxmenu'", GridLayout.class);
    target.llLinemenu = finder.findRequiredViewAsType(source, R.id.ll_linemenu, "field 'llLinemenu'", LinearLayout.class);
    // Found as a plain View with no cast, since only its clicks are used and no field receives it.
    view = finder.findRequiredView(source, R.id.ll_follow, "method 'onViewClicked'");
    viewLlFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClicked receives the row itself, which is what separates follow, fans and friend
        // taps, as all three share this handler.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fans, "method 'onViewClicked'");
    viewLlFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_friend, "method 'onViewClicked'");
    viewLlFriend = view;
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
    // A second call throws here, because this.target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.tvNickname = null;
    target.tvUsernum = null;
    target.tvFollowNum = null;
    target.tvFansNum = null;
    target.tvFriendNum = null;
    target.glBoxmenu = null;
    target.llLinemenu = null;

    // Clearing the listeners lets the rows drop the handlers, which still reference the fragment
    // through the captured target.
    viewLlFollow.setOnClickListener(null);
    viewLlFollow = null;
    viewLlFans.setOnClickListener(null);
    viewLlFans = null;
    viewLlFriend.setOnClickListener(null);
    viewLlFriend = null;

    this.target = null;
  }
}

package unnamed;

import androidx.fragment.app.DialogFragment;

/**
 * Base of dialogs that build their own view and window in onCreateView.
 */
public class SimpleDialogFragment extends DialogFragment {
}

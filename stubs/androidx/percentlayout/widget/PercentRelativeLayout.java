package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Stands in for androidx.percentlayout's PercentRelativeLayout, which Maven Central does not
 * serve. The app's layouts give its children no percent sizes, so it lays them out as a
 * RelativeLayout does.
 */
public class PercentRelativeLayout extends RelativeLayout {

    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

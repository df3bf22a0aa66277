package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

/**
 * A timer on the main thread that ticks every interval and tells its observers, on each tick,
 * which positions of the bound list are on screen, so that only visible rows redraw.
 */
public class TimerRunnable extends Observable implements Runnable {

    /** The positions of the list that are on screen at a tick. */
    public static class VisibleRange {
        public final int firstPosition;
        public final int lastPosition;

        public VisibleRange(int firstPosition, int lastPosition) {
            this.firstPosition = firstPosition;
            this.lastPosition = lastPosition;
        }
    }

    private final long intervalMillis;
    private final boolean tickAtStart;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<Observer> registered = new HashSet<>();
    private RecyclerView recyclerView;
    private boolean running;

    /** tickAtStart: the first tick comes at start rather than one interval later. */
    public TimerRunnable(long intervalMillis, boolean tickAtStart) {
        this.intervalMillis = intervalMillis;
        this.tickAtStart = tickAtStart;
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public boolean isRegistered(Observer observer) {
        return registered.contains(observer);
    }

    public void register(Observer observer) {
        registered.add(observer);
        addObserver(observer);
    }

    /** Starts ticking; a timer that already runs goes on as it is. */
    public void start() {
        if (running) {
            return;
        }
        running = true;
        handler.postDelayed(this, tickAtStart ? 0 : intervalMillis);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (!running) {
            return;
        }
        setChanged();
        notifyObservers(visibleRange());
        handler.postDelayed(this, intervalMillis);
    }

    private VisibleRange visibleRange() {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return new VisibleRange(0, -1);
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager linear = (LinearLayoutManager) manager;
            return new VisibleRange(linear.findFirstVisibleItemPosition(), linear.findLastVisibleItemPosition());
        }
        return new VisibleRange(0, recyclerView.getAdapter().getItemCount() - 1);
    }
}

/*
 * Narrows the return types of the four ScheduledExecutorService scheduling methods to
 * ListenableScheduledFuture. An executor that also implements ListeningExecutorService therefore
 * returns futures that accept completion listeners for both immediate and delayed tasks.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.util.concurrent.ListenableScheduledFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@GwtCompatible
public interface ListeningScheduledExecutor extends ScheduledExecutorService, ListeningExecutorService {

    @Override
    public <V> ListenableScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit);

    @Override
    public ListenableScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit);

    /**
     * The periodic variants also return listenable futures.
     */
    @Override
    public ListenableScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit);

    @Override
    public ListenableScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit);
}

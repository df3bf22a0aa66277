package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * A second event bus, apart from EventBus.getDefault(), for subscribers that listen to events
 * local to a list page. A subscriber may be on both buses at once.
 */
public class LocalEventManager {
    private static final LocalEventManager INSTANCE = new LocalEventManager();
    private final EventBus bus = EventBus.builder().build();

    public static LocalEventManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Object subscriber) {
        if (!bus.isRegistered(subscriber)) bus.register(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void addListener(Object subscriber) {
        register(subscriber);
    }

    public void removeListener(Object subscriber) {
        unregister(subscriber);
    }
}

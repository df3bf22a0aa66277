package unnamed;

import com.mm.michat.home.entity.PopNotificationEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The popups waiting to be shown (a search filter, a trend-posting prompt, a hint), highest
 * priority first and, among equal priorities, in the order they came.
 */
public class NotificationCenter {

    private static final NotificationCenter INSTANCE = new NotificationCenter();
    private final List<PopNotificationEntity> pending = new ArrayList<>();

    public static NotificationCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void add(PopNotificationEntity entity) {
        int i = 0;
        while (i < pending.size() && pending.get(i).getPriority() >= entity.getPriority()) {
            i++;
        }
        pending.add(i, entity);
    }

    public void addNotification(PopNotificationEntity entity) {
        add(entity);
    }

    public void postNotification(PopNotificationEntity entity) {
        add(entity);
    }

    /** The newest waiting popup of the given kind, left in the queue; null when there is none. */
    public synchronized PopNotificationEntity find(int type) {
        PopNotificationEntity found = null;
        for (PopNotificationEntity entity : pending) {
            if (entity.getNotiFicationType() == type) {
                found = entity;
            }
        }
        return found;
    }
}

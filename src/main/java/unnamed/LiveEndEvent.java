package unnamed;

import com.mm.michat.liveroom.model.LiveListInfo;
import java.util.List;

/**
 * Posted when a live ended, with other lives to recommend.
 */
public class LiveEndEvent {
    private final List<LiveListInfo> liveList;

    public LiveEndEvent(List<LiveListInfo> liveList) {
        this.liveList = liveList;
    }

    public List<LiveListInfo> getLiveList() {
        return liveList;
    }
}

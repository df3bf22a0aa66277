/*
 * Base track that holds a name, a mutable entry list and a duration map keyed by TrackKey, all
 * exposed through public fields and the Track getters. Total duration is the sum of the per-sample
 * durations from getSampleDurations. Captions, chapters, metadata and sizes return null here.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseTrack implements Track {
    public List<Entry> entries = new ArrayList<Entry>();
    public Map<TrackKey, long[]> durationMap = new HashMap<TrackKey, long[]>();
    public String name;

    public BaseTrack(String name) {
        this.name = name;
    }

    @Override
    public List<Entry> getEntries() {
        return entries;
    }

    @Override
    public long getDuration() {
        // Sums the deltas from getSampleDurations in whatever unit they carry; e.g. {1024, 1024,
        // 512} gives 2560, and an empty array gives 0.
        long duration = 0;
        for (long delta: getSampleDurations()) {
            duration += delta;
        }
        return duration;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Map<TrackKey, long[]> getDurationMap() {
        return durationMap;
    }

    @Override
    public List<Captions.Caption> getCaptions() {
        return null;
    }

    @Override
    public List<Chapters.Chapter> getChapters() {
        return null;
    }

    @Override
    public TrackMeta getMeta() {
        return null;
    }

    @Override
    public long[] getSizes() {
        return null;
    }

}

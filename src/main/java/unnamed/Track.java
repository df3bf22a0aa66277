/*
 * Describes a media track through its entries, per-sample durations and sizes, total duration,
 * name, captions, chapters and metadata.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface Track {
    List<Entry> getEntries();

    long[] getSampleDurations();

    long getDuration();

    String getName();

    Map<TrackKey, long[]> getDurationMap();

    List<Captions.Caption> getCaptions();

    List<Chapters.Chapter> getChapters();

    TrackMeta getMeta();

    long[] getSizes();
}

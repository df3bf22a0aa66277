/*
 * Lists every resource the offline downloader must cache for an HLS stream. A multivariant
 * manifest contributes each variant's media playlist URL; a single media playlist contributes its
 * own base URI. Each playlist is loaded, and the playlist itself, its initialization segments, its
 * encryption keys and its media segments are all emitted as timed Segment entries. One set of key
 * URIs is shared across all playlists, so a key used by several variants is fetched once.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.offline.SegmentDownloader;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.util.UriUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;

public final class HlsSegmentDownloader extends SegmentDownloader<HlsPlaylist> {

  public HlsSegmentDownloader(MediaItem mediaItem, CacheDataSource.Factory cacheFactory) {
    // Runnable::run runs the download work on the calling thread.
    this(mediaItem, cacheFactory, Runnable::run);
  }

  public HlsSegmentDownloader(MediaItem mediaItem, CacheDataSource.Factory cacheFactory, Executor executor) {
    this(mediaItem, new HlsPlaylistParser(), cacheFactory, executor);
  }

  public HlsSegmentDownloader(MediaItem mediaItem,
                              ParsingLoadable.Parser<HlsPlaylist> manifestParser,
                              CacheDataSource.Factory cacheFactory,
                              Executor executor) {
    super(mediaItem, manifestParser, cacheFactory, executor);
  }

  @Override
  public List<Segment> getSegments(DataSource dataSource, HlsPlaylist project, boolean removing) throws IOException, InterruptedException {

    ArrayList<DataSpec> dataSpecs = new ArrayList<>();

    // Every variant URL becomes a playlist to fetch and walk below.
    if (project instanceof HlsMultivariantPlaylist) {
      addUrisToPlaylist(((HlsMultivariantPlaylist) project).mediaPlaylistUrls, dataSpecs);
    } else {
      // A media playlist has no variants, so it is fetched again by its own URI as the only entry.
      dataSpecs.add(getCompressibleDataSpec(Uri.parse(project.baseUri)));
    }

    ArrayList<Segment> segments = new ArrayList<>();
    HashSet<Uri> set = new HashSet<>();

    for (DataSpec dataSpec : dataSpecs) {
      // The playlist file is added at time 0 so that it is cached along with its segments.
      segments.add(new Segment(0, dataSpec));
      HlsMediaPlaylist playlist;
      try {
        // During removal, a playlist that fails to load is skipped so the other playlists' files
        // can still be removed. During download, the failure is rethrown.
        playlist = (HlsMediaPlaylist) getManifest(dataSource, dataSpec, removing);
      } catch (IOException ioException) {
        if (!removing) {
          throw ioException;
        } else {
          continue;
        }
      }
      // The check compares references, so an init segment shared by consecutive segments is added
      // once. For segments s0 and s1 using init A, then s2 using B, the order is A, s0, s1, B, s2.
      HlsMediaPlaylist.Segment initSegment = null;

      List<HlsMediaPlaylist.Segment> hlsSegments = playlist.segments;
      for (int i = 0; i < hlsSegments.size(); i++) {
        HlsMediaPlaylist.Segment segment = hlsSegments.get(i);
        HlsMediaPlaylist.Segment currentSegment = segment.initializationSegment;
        if (currentSegment != null && currentSegment != initSegment) {
          initSegment = currentSegment;
          addSegmentWithKey(playlist, currentSegment, set, segments);
        }
        addSegmentWithKey(playlist, segment, set, segments);
      }
    }

    return segments;
  }

  private void addUrisToPlaylist(List<Uri> uris, List<DataSpec> dataSpecs) {
    for (int i = 0; i < uris.size(); i++) {
      dataSpecs.add(getCompressibleDataSpec(uris.get(i)));
    }
  }

  private void addSegmentWithKey(HlsMediaPlaylist playlist,
                                 HlsMediaPlaylist.Segment segment,
                                 HashSet<Uri> set,
                                 ArrayList<Segment> segments) {

    String uriString = ((HlsPlaylist) playlist).baseUri;
    // The absolute start is the playlist start plus the segment's offset. For example, 10 000 000
    // µs plus 4 000 000 µs gives 14 000 000 µs.
    long startTime = playlist.startTimeUs + segment.relativeStartTimeUs;
    String key = segment.fullSegmentEncryptionKeyUri;
    if (key != null) {
      Uri keyUri = UriUtil.resolveToUri(uriString, key);
      // add returns false for a key URI already seen in any playlist, so each key appears once.
      if (set.add(keyUri)) {
        segments.add(new Segment(startTime, getCompressibleDataSpec(keyUri)));
      }
    }
    Uri segmentUri = UriUtil.resolveToUri(uriString, segment.url);
    // The byte range lets several segments point at different slices of one file.
    DataSpec dataSpec = new DataSpec(segmentUri, segment.byteRangeOffset, segment.byteRangeLength);
    segments.add(new Segment(startTime, dataSpec));
  }

}

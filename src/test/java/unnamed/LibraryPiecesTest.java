/*
 * Exercises the logic-bearing helper classes of package unnamed under Robolectric, one test for
 * each, calling them as their callers would. The tests cover a topological sort, zip extraction
 * confined to its target folder, a diffing list adapter, product equality, thread-local state
 * holders, track duration, and Lottie blur-effect parsing. They also cover the message tip popup,
 * receiver registration, a surface wrapper, and the segment listing of an HLS downloader. Tests
 * share only the application context; each builds its own inputs, temporary folders included.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.BlurEffect;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.mm.michat.R;
import com.mm.michat.common.BroadcastReceiver.ScreenBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okio.Buffer;

/** The library pieces in package unnamed that hold logic, each called as its callers would. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    /**
     * The application context from Robolectric, used to open the database of the HLS cache.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void topologicalSortOrdersEdgesAndRejectsACycle() {
        // Edges 2 to 0, 0 to 1 and 3 to 1 over four vertices; several orders are valid, so the
        // asserts check only that each source comes before its target.
        TopologicalGraph graph = new TopologicalGraph(4);
        graph.addEdge(2, 0);
        graph.addEdge(0, 1);
        graph.addEdge(3, 1);
        List<Integer> order = graph.topologicalSort();
        // Every vertex appears, including 3, which has only an outgoing edge.
        assertEquals(4, order.size());
        assertTrue(order.indexOf(2) < order.indexOf(0));
        assertTrue(order.indexOf(0) < order.indexOf(1));
        assertTrue(order.indexOf(3) < order.indexOf(1));

        // The edge 1 to 2 closes the cycle 2, 0, 1, 2, so no order exists and the sort must throw.
        graph.addEdge(1, 2);
        try {
            graph.topologicalSort();
            fail("a cycle sorts");
        } catch (IllegalStateException expected) {
        }
    }

    /**
     * Builds an in-memory zip from alternating names and texts; the array must have even length,
     * and a name ending in a slash becomes a directory entry.
     */
    private static byte[] zip(String... namesAndTexts) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // try-with-resources closes the zip stream, which writes its central directory, before the
        // bytes are taken.
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes("UTF-8"));
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    @Test
    public void unzipWritesEntriesAndRejectsOnesOutsideTheTarget() throws IOException {
        File target = Files.createTempDirectory("unzip").toFile();
        // The directory entry a/ comes before the file inside it.
        ZipExtractor.unzip(new ByteArrayInputStream(zip("a/", "", "a/b.txt", "hello")), target.getPath());
        assertEquals("hello", new String(Files.readAllBytes(new File(target, "a/b.txt").toPath()), "UTF-8"));

        File inner = new File(target, "inner");
        try {
            // Extracted into target/inner, the entry ../evil.txt resolves to target/evil.txt,
            // which lies outside the target, so unzip must throw an IOException.
            ZipExtractor.unzip(new ByteArrayInputStream(zip("../evil.txt", "x")), inner.getPath());
            fail("an entry outside the target was written");
        } catch (IOException expected) {
        }
        // The rejection must come before any bytes are written, so no file appears beside inner.
        assertFalse(new File(target, "evil.txt").exists());
    }

    @Test
    public void listAdapterDiffsASubmittedListIntoNotifications() {
        List<String> changes = new ArrayList<>();
        // Items match by first letter and contents by full text, so a1 and a2 are the same item
        // with changed contents.
        AsyncDifferConfig<String> config = new AsyncDifferConfig.Builder<>(new DiffUtil.ItemCallback<String>() {
            @Override
            public boolean areItemsTheSame(@NonNull String a, @NonNull String b) {
                return a.charAt(0) == b.charAt(0);
            }

            @Override
            public boolean areContentsTheSame(@NonNull String a, @NonNull String b) {
                return a.equals(b);
            }
        }).setBackgroundThreadExecutor(Runnable::run).build();
        AtomicReference<List<String>> committed = new AtomicReference<>();
        // onCurrentListChanged records the list actually committed, which lags behind submitList
        // until the main looper runs.
        ListAdapterBase<String, RecyclerView.ViewHolder> adapter = new ListAdapterBase<String, RecyclerView.ViewHolder>(config) {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {};
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public void onCurrentListChanged(@NonNull List<String> previousList, @NonNull List<String> currentList) {
                committed.set(currentList);
            }
        };
        // Records each notification the adapter emits as its kind, start and count.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                changes.add("insert " + start + "+" + count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                changes.add("remove " + start + "+" + count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                changes.add("change " + start + "+" + count);
            }
        });
        // Submitting onto an empty adapter inserts both items at 0; the second list is then diffed
        // against the first.
        adapter.submitList(Arrays.asList("a1", "b1"));
        adapter.submitList(Arrays.asList("a2", "c1"));
        // Runs the posted diff result, so the second list is committed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("a2", "c1"), committed.get());
        assertEquals(2, adapter.getItemCount());
        assertEquals("c1", adapter.getItem(1));
        assertTrue(changes.toString(), changes.contains("insert 0+2"));
        // a1 to a2 is the same item with new contents, hence a change at 0.
        assertTrue(changes.toString(), changes.contains("change 0+1"));
        // b1 and c1 differ in their first letter, so b1 goes and c1 arrives at 1; either
        // notification is accepted.
        assertTrue(changes.toString(), changes.contains("remove 1+1") || changes.contains("insert 1+1"));
    }

    /**
     * Builds a product in which only the normalized id, the weight and the brand vary.
     */
    private static ProductResult product(String normalizedId, String weight, String brand) {
        return new ProductResult(normalizedId, "p1", brand, "d", "c", weight, "KG", "EUR", "m", "red",
                null, null, null, null, Collections.singletonMap("k", "v"));
    }

    @Test
    public void productsAreEqualWhatever_theirNormalizedIdAndWeight() {
        ProductResult one = product("001", "1", "A");
        // A different normalized id and weight still compare equal and hash alike; a different
        // brand does not.
        assertEquals(one, product("002", "2", "A"));
        assertEquals(one.hashCode(), product("002", "2", "A").hashCode());
        assertNotEquals(one, product("001", "1", "B"));
        // The display result is the normalized id, and a null id comes out as the text null.
        assertEquals("001", one.getDisplayResult());
        assertEquals("null", product(null, "1", "A").getDisplayResult());
    }

    @Test
    public void stateHoldersAreKeptApartPerThread() throws Exception {
        // The counter and the stack from this factory keep their state per thread.
        StateFactory factory = new ThreadLocalStateFactory();
        Counter counter = factory.createCounter();
        StackHolder stack = factory.createStackHolder();
        counter.increment();
        stack.getStack().push("main");
        // The array lets the lambda hand its results back, and join makes the thread's writes
        // visible here.
        boolean[] otherThread = new boolean[2];
        Thread thread = new Thread(() -> {
            otherThread[0] = counter.isActive();
            otherThread[1] = stack.getStack().isEmpty();
        });
        thread.start();
        thread.join();
        // The other thread sees neither the main thread's increment nor its push.
        assertFalse(otherThread[0]);
        assertTrue(otherThread[1]);
        assertTrue(counter.isActive());
        // One decrement after one increment makes the counter inactive again.
        counter.decrement();
        assertFalse(counter.isActive());
        stack.reset();
        assertTrue(stack.getStack().isEmpty());
    }

    @Test
    public void trackDurationSumsItsSamples() {
        long[][] samples = {{10, 10, 20}};
        // Reading samples[0] on each call lets the test swap the durations and see getDuration
        // recompute.
        BaseTrack track = new BaseTrack("t") {
            @Override
            public long[] getSampleDurations() {
                return samples[0];
            }
        };
        // 10 + 10 + 20 = 40.
        assertEquals(40, track.getDuration());
        samples[0] = new long[0];
        // An empty sample array sums to 0.
        assertEquals(0, track.getDuration());
    }

    @Test
    public void effectsKeepTheLastBlurOfTypeZero() throws IOException {
        // Three effects: a type-0 blur of 3, a type-1 effect of 9, and a type-0 blur of 5.
        String json = "{\"nm\":\"x\",\"ef\":[{\"ty\":0,\"v\":{\"a\":0,\"k\":3}},{\"ty\":1,\"v\":{\"a\":0,\"k\":9}},"
                + "{\"ty\":0,\"v\":{\"a\":0,\"k\":5}}]}";
        JsonReader reader = JsonReader.of(new Buffer().writeUtf8(json));
        // parseEffects reads the object's fields, so the reader is placed inside the object first.
        reader.beginObject();
        BlurEffect blur = EffectParser.parseEffects(reader, new LottieComposition());
        assertNotNull(blur);
        // The later type-0 blur replaces the first one and the type-1 value is never taken; the
        // static value's single keyframe holds 5.
        assertEquals(5f, blur.getBlurriness().getKeyframes().get(0).startValue, 0f);

        JsonReader none = JsonReader.of(new Buffer().writeUtf8("{\"ef\":[{\"ty\":2,\"v\":{\"a\":0,\"k\":1}}]}"));
        none.beginObject();
        // A list with no type-0 effect yields null.
        assertNull(EffectParser.parseEffects(none, new LottieComposition()));
    }

    @Test
    public void tipShowsTheSenderAndHides() {
        // Shown over a visible screen: the countdown's first tick hides a tip of an app in the background.
        org.robolectric.android.controller.ActivityController<android.app.Activity> screen =
                org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup();
        PopWindowTipUtils.showPopupWindow(screen.get(), "hi there", "", "42");
        // Stopping the countdown keeps the tip showing while the checks run.
        PopWindowTipUtils.stopCountdown();
        assertTrue(PopWindowTipUtils.isPopupShowing());
        List<View> views = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        // The tip's view is the last window added.
        View tip = views.get(views.size() - 1);
        // With an empty name, the user id is shown before the colon.
        assertEquals("42 :", ((TextView) tip.findViewById(R.id.nick_name)).getText().toString());
        PopWindowTipUtils.updateContent("second", "Ann", "42");
        // updateContent rewrites the same view, now with the given name.
        assertEquals("Ann :", ((TextView) tip.findViewById(R.id.nick_name)).getText().toString());
        PopWindowTipUtils.hidePopupWindow();
        assertFalse(PopWindowTipUtils.isPopupShowing());
        // The user id is still held after the tip hides.
        assertEquals("42", PopWindowTipUtils.getUserId());
        screen.pause().stop().destroy();
    }

    @Test
    public void registrarListensForTheScreenAndTheForcedClose() {
        // run registers the receivers on the application.
        new ReceiverRegistrar().run();
        boolean screen = false;
        // Searches the application's receivers for a screen receiver whose filter takes screen-off
        // broadcasts.
        for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper
                : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof ScreenBroadcastReceiver
                    && wrapper.intentFilter.hasAction(Intent.ACTION_SCREEN_OFF)) {
                screen = true;
            }
        }
        assertTrue(screen);
        // Some registered receiver must match the forced-close action.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent("live_take_two_force_close")).isEmpty());
    }

    @Test
    public void surfaceWrapperServesTheSurfaceItWasGiven() throws Exception {
        // Builds a real Surface for the wrapper to hold.
        android.view.Surface surface = new android.view.Surface(new android.graphics.SurfaceTexture(0));
        ImmediateSurface wrapper = new ImmediateSurface(surface);
        // getSurface returns a future, and its value must be the very surface passed in.
        assertTrue(wrapper.getSurface().get() == surface);
        wrapper.close();
    }

    /**
     * Reads a field by reflection; getField finds public fields only, inherited ones included.
     */
    private static Object field(Object segment, String name) throws Exception {
        java.lang.reflect.Field f = segment.getClass().getField(name);
        f.setAccessible(true);
        return f.get(segment);
    }

    /** A media playlist gives itself, its key once, and each segment at its start time. */
    @Test
    public void hlsSegmentsListThePlaylistItsKeyOnceAndItsSegments() throws Exception {
        File dir = Files.createTempDirectory("hls").toFile();
        File file = new File(dir, "media.m3u8");
        // A playlist with a target duration of 4, one AES-128 key, and two 4-second segments.
        Files.write(file.toPath(), ("#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:0\n"
                + "#EXT-X-KEY:METHOD=AES-128,URI=\"key.bin\"\n#EXTINF:4.0,\nseg0.ts\n#EXTINF:4.0,\nseg1.ts\n#EXT-X-ENDLIST\n").getBytes("UTF-8"));
        android.net.Uri uri = android.net.Uri.fromFile(file);
        com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist playlist =
                new com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser().parse(uri, new java.io.FileInputStream(file));
        // The downloader needs a cache-backed source factory; NoOpCacheEvictor never evicts, and
        // the database provider holds the cache index.
        com.google.android.exoplayer2.upstream.cache.SimpleCache cache = new com.google.android.exoplayer2.upstream.cache.SimpleCache(
                new File(dir, "cache"), new com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor(),
                new com.google.android.exoplayer2.database.StandaloneDatabaseProvider(context));
        try {
            HlsSegmentDownloader downloader = new HlsSegmentDownloader(com.google.android.exoplayer2.MediaItem.fromUri(uri),
                    new com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory().setCache(cache));
            // Asks the downloader for the segments of the already parsed playlist, reading through
            // a plain file source.
            List<?> segments = downloader.getSegments(new com.google.android.exoplayer2.upstream.FileDataSource(), playlist, false);
            List<String> seen = new ArrayList<>();
            // Each segment exposes its DataSpec and its start time as public fields, which are
            // read by reflection.
            for (Object segment : segments) {
                com.google.android.exoplayer2.upstream.DataSpec spec = (com.google.android.exoplayer2.upstream.DataSpec) field(segment, "dataSpec");
                seen.add(spec.uri.getLastPathSegment() + "@" + field(segment, "startTimeUs"));
            }
            // The playlist comes first, then the key once though both segments use it, then the
            // segments at 0 and at 4,000,000 microseconds, after the first segment's 4.0 seconds.
            assertEquals(Arrays.asList("media.m3u8@0", "key.bin@0", "seg0.ts@0", "seg1.ts@4000000"), seen);
        } finally {
            // Releasing frees the cache folder, which a SimpleCache holds for one instance at a
            // time.
            cache.release();
        }
    }
}

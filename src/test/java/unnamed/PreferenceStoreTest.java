/*
 * Checks the tag-keyed preference store. Values written by one instance are read back by a new
 * instance with the same tag, while another tag sees none of them and falls back to the given
 * default. Values in a SharedPreferences file named like the tag are moved into the store and
 * removed from that file.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The preference store keeps what one instance writes for the next one under the same tag, takes
 * over values left in the old SharedPreferences file, and keeps tags apart.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    @Test
    public void valuesLastAcrossInstancesAndTagsStayApart() {
        PreferenceStore first = new PreferenceStore(PreferenceStore.COMMON);
        first.putInt("count", 3);
        // Written with putString2 and read back with getString, so both must reach the same value.
        first.putString2("name", "小明");
        first.putBoolean("flag", true);

        PreferenceStore second = new PreferenceStore(PreferenceStore.COMMON);
        assertEquals(3, second.getInt("count"));
        assertEquals("小明", second.getString("name"));
        assertTrue(second.getBoolean("flag"));
        assertFalse(new PreferenceStore("other").hasKey("count"));
        assertEquals(7, new PreferenceStore("other").getIntWithDefault("count", 7));
    }

    @Test
    public void oldSharedPreferencesAreMovedIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("legacy", Context.MODE_PRIVATE)
                .edit().putString("city", "杭州").commit();
        assertEquals("杭州", new PreferenceStore("legacy").getString("city"));
        // The old file is emptied once the store takes over its values.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("legacy", Context.MODE_PRIVATE).getAll().isEmpty());
    }
}

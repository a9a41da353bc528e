package com.quanevan.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * Settings objects (the privacy answer among them) are kept field by field and read back by a new
 * object of the same class.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigStoreTest {

    public static class Settings extends ConfigBase {
        public boolean isAllowPravicy;
        public String language;
        public List<String> recent;
        public Settings nested;

        public Settings(Context context) {
            super(context);
            load();
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedFieldsAreReadBackAndClearForgetsThem() {
        Settings s = new Settings(context);
        assertFalse(s.isAllowPravicy);
        s.isAllowPravicy = true;
        s.language = "en";
        s.recent = Arrays.asList("math", "art");
        s.save();

        Settings again = new Settings(context);
        assertTrue(again.isAllowPravicy);
        assertEquals("en", again.language);
        assertEquals(Arrays.asList("math", "art"), again.recent);

        again.language = null;
        again.save();
        assertNull(new Settings(context).language);

        again.clear();
        assertFalse(new Settings(context).isAllowPravicy);
    }

    @Test
    public void singleKeysLiveBesideTheObjectAndANestedConfigIsNotWritten() {
        Settings s = new Settings(context);
        s.saveByKey("session_online", "token-1");
        s.nested = new Settings(context);
        s.save();
        assertEquals("token-1", s.getStringValueByKey("session_online"));
        assertNull(new Settings(context).nested);
        assertFalse(s.getBooleanValueByKey("missing"));
        assertTrue(s.getBooleanValueByKey("missing", true));
    }
}

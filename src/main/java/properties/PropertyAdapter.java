package properties;

import com.quanevan.common.config.PropertiesReader;

/**
 * Gives PropertyInjector the values of a properties resource by key.
 */
public class PropertyAdapter {

    private final PropertiesReader reader;

    public PropertyAdapter(PropertiesReader reader) {
        this.reader = reader;
    }

    public boolean has(String key) {
        return reader.contains(key);
    }

    public String getString(String key) {
        return reader.readString(key, null);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return reader.readBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return reader.readInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return reader.readLong(key, defaultValue);
    }
}

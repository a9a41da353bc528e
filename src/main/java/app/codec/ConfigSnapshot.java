/*
 * Copies a builder's eleven settings into public final fields once, so reassigning builder fields
 * later leaves the snapshot unchanged.
 */
package app.codec;

import config.ConfigBuilder;

public final class ConfigSnapshot
{

    public final String title;
    public final String subtitle;
    public final String url;
    public final String tag;
    public final Mode mode;
    public final String label;
    public final Boolean enabled;
    public final Boolean visible;
    public final Boolean active;
    public final Integer priority;
    public final Integer limit;

    /**
     * Nulls pass through because every field is boxed. A builder value of another runtime type
     * throws ClassCastException partway through.
     */
    public ConfigSnapshot(ConfigBuilder builder)
    {
        title = (String) builder.title;
        subtitle = (String) builder.subtitle;
        url = (String) builder.url;
        tag = (String) builder.tag;
        mode = (Mode) builder.mode;
        label = (String) builder.label;
        enabled = (Boolean) builder.enabled;
        visible = (Boolean) builder.visible;
        active = (Boolean) builder.active;
        priority = (Integer) builder.priority;
        limit = (Integer) builder.limit;
    }
}

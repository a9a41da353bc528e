/*
 * Enumerates four image formats and keeps an entry list of them, built once from values() when the
 * class loads.
 */
package app.imageformat;

public enum ImageFormat {
    Png,
    Jpeg,
    AnyExceptGif,
    Gif;

    private static final enumtypes.EntryList $ENTRIES = enumutil.EnumEntryFactory.create(values());

    public static enumtypes.EntryList getEntries() {
        return $ENTRIES;
    }
}

/*
 * Enumerates four result constants and keeps an entry list of them, created once from values()
 * when the class loads.
 */
package app.state;

public enum RegistrationResult {
    SUCCESSFUL,
    REREGISTER,
    CANCELLED,
    ALREADY_SELECTED;

    private static final enumtypes.EntryList $ENTRIES = enumutil.EnumEntryFactory.create(values());

    public static enumtypes.EntryList getEntries() {
        return $ENTRIES;
    }
}

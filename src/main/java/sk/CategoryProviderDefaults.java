package sk;

/**
 * The answers a CategoryProvider gives when it does not work them out itself: the provider's own
 * class name as its key, and kind 0 (no particular kind).
 */
public final class CategoryProviderDefaults {

    private CategoryProviderDefaults() {
    }

    public static String getCategoryKey(CategoryProvider provider) {
        return provider.getClass().getSimpleName();
    }

    public static int getCategoryKind(CategoryProvider provider) {
        return 0;
    }
}

package app.dispatch3;

/**
 * String joining used by the COS uploader for its base path.
 */
public final class FileCheckHolder {
    private FileCheckHolder() {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}

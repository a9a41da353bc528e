package utils;

import android.text.TextUtils;

/**
 * An app version such as "3.12.1". Versions compare part by part as numbers; a missing part counts
 * as 0 and a part that is not a number compares as 0.
 */
public class AppVersion implements Comparable<AppVersion> {

    public final String versionStr;
    private final int[] parts;

    public AppVersion(String version) {
        versionStr = version == null ? "" : version.trim();
        String[] texts = TextUtils.isEmpty(versionStr) ? new String[0] : versionStr.split("\\.");
        parts = new int[texts.length];
        for (int i = 0; i < texts.length; i++) {
            try {
                parts[i] = Integer.parseInt(texts[i].replaceAll("\\D.*$", ""));
            } catch (NumberFormatException e) {
                parts[i] = 0;
            }
        }
    }

    public boolean isEmpty() {
        return parts.length == 0;
    }

    @Override
    public int compareTo(AppVersion other) {
        int n = Math.max(parts.length, other.parts.length);
        for (int i = 0; i < n; i++) {
            int a = i < parts.length ? parts[i] : 0;
            int b = i < other.parts.length ? other.parts[i] : 0;
            if (a != b) return a < b ? -1 : 1;
        }
        return 0;
    }

    @Override
    public String toString() {
        return versionStr;
    }
}

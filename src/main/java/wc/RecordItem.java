package wc;

import android.text.TextUtils;

/**
 * One sentence's take in a recorder: the recorded file, a copy kept before a re-record, the file
 * made from it for merging (slowed or padded), whether the take was recorded slowed or ran past
 * its window (extend), and the window length in ms.
 */
public class RecordItem {
    public String path;
    public String backupPath;
    public String processedPath;
    public boolean slow;
    public boolean extend;
    public long duration;

    public boolean hasAudio() {
        return !TextUtils.isEmpty(path);
    }

    /** Forgets the take; the files themselves are left to the caller. */
    public void clear() {
        path = null;
        backupPath = null;
        processedPath = null;
        slow = false;
        extend = false;
        duration = 0;
    }
}

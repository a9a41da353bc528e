package result;

import android.content.Intent;

/**
 * A picker's listener that puts what was picked into the picker's result intent.
 */
public interface ResultProvider {
    void putResult(Intent intent);
}

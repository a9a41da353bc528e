package selection;

import android.content.Intent;

/**
 * The listener a picker screen builds from its caller's creator: it takes the picked shares and,
 * when the picker closes, writes what was picked into the result intent.
 */
public interface SelectionListener extends ShareSelectListener {

    void saveToIntent(Intent intent);
}

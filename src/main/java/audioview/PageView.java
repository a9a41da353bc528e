package audioview;

import android.content.Context;
import android.widget.RelativeLayout;

/** The view of a page or of one of its points in the reader, marked while its take is recorded. */
public class PageView extends RelativeLayout {
    public boolean recording;

    public PageView(Context context) {
        super(context);
    }
}

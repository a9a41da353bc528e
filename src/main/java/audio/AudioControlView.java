package audio;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.service.media.model.SPagePointRead;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

import z8.PointItemView;

/**
 * A pool of point-read point views shared by the pages of a picture pager: a page takes the views
 * for its points and gives back those it no longer needs. Views are reused last in, first out.
 */
public class AudioControlView {

    private static final int POINT_RADIUS = 8;

    private final LinkedList<PointItemView> pool = new LinkedList<>();
    private final WeakReference<Context> context;

    public AudioControlView(Context context) {
        this(context, false);
    }

    /** The flag of this form (the picture-and-audio step's pager) changes nothing in the pool. */
    public AudioControlView(Context context, boolean consumeClick) {
        this.context = new WeakReference<>(context);
    }

    /**
     * A pooled view, else a new one; choose mode (consumeClick) gives new views a checkbox. Null
     * once the context is gone.
     */
    public PointItemView obtain(SPagePointRead pointRead, boolean consumeClick) {
        if (!pool.isEmpty()) {
            return pool.pop();
        }
        Context ctx = context.get();
        if (ctx == null) {
            return null;
        }
        TextView indexText = new TextView(ctx);
        indexText.setWidth(0);
        indexText.setHeight(0);
        indexText.setTextColor(Color.WHITE);
        indexText.setGravity(Gravity.CENTER);
        ImageView checkBox = consumeClick ? new ImageView(ctx) : null;
        return new PointItemView(new ImageView(ctx), indexText, checkBox, new ImageView(ctx), POINT_RADIUS);
    }

    public void recycle(PointItemView item) {
        if (item != null && !pool.contains(item)) {
            pool.push(item);
        }
    }

    public void clear() {
        pool.clear();
    }
}

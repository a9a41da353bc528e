package dot;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.IntSupplier;

/**
 * The views that show red dots, each with the dots bound to it. A view shows the sum of their
 * counts. A dot view is hidden at zero, otherwise a plain dot, or on a text view the number ("99+"
 * above 99) when a dot was bound to it with its count. An entry (a tab, a button, a row) stays as it
 * is and carries the dot as a badge on its top right corner while the sum is above zero. Views are
 * held weakly, so a closed screen's views drop out.
 */
class DotBoard {

    private static final class Binding {
        final Map<Object, IntSupplier> sources = new LinkedHashMap<>();
        boolean showCount;
        boolean entry;
    }

    private final Map<View, Binding> views = new WeakHashMap<>();

    void bind(View view, Object key, IntSupplier count, boolean showCount, boolean entry) {
        if (view == null) return;
        Binding binding = views.get(view);
        if (binding == null) {
            binding = new Binding();
            views.put(view, binding);
        }
        binding.sources.put(key, count);
        binding.showCount |= showCount;
        binding.entry |= entry;
        show(view, binding);
    }

    void unbind(View view, Object key) {
        Binding binding = views.get(view);
        if (binding != null) binding.sources.remove(key);
    }

    void showAll() {
        for (Map.Entry<View, Binding> e : views.entrySet()) show(e.getKey(), e.getValue());
    }

    private static void show(View view, Binding binding) {
        int total = 0;
        for (IntSupplier count : binding.sources.values()) total += count.getAsInt();
        String text = binding.showCount ? (total > 99 ? "99+" : String.valueOf(total)) : "";
        if (binding.entry) {
            if (total > 0) view.setForeground(new Badge(view.getResources().getDisplayMetrics().density, text));
            else if (view.getForeground() instanceof Badge) view.setForeground(null);
            return;
        }
        if (total <= 0) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        if (view instanceof TextView) ((TextView) view).setText(text);
    }

    /** An entry's dot: red, with the number in white when it has one. */
    static final class Badge extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;
        private final String text;

        Badge(float density, String text) {
            this.density = density;
            this.text = text;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            float radius = (text.isEmpty() ? 4 : 8) * density;
            float x = bounds.right - radius, y = bounds.top + radius;
            paint.setColor(0xFFF44336);
            canvas.drawCircle(x, y, radius, paint);
            paint.setColor(0xFFFFFFFF);
            paint.setTextSize(10 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, x, y - (paint.ascent() + paint.descent()) / 2, paint);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}

package dot;

import android.view.View;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.IntSupplier;

/**
 * The views that show red dots, each with the dots bound to it. A view shows the sum of their
 * counts: hidden at zero, otherwise a plain dot, or on a text view the number ("99+" above 99)
 * when a dot was bound to it with its count. Views are held weakly, so a closed screen's views drop out.
 */
class DotBoard {

    private static final class Binding {
        final Map<Object, IntSupplier> sources = new LinkedHashMap<>();
        boolean showCount;
    }

    private final Map<View, Binding> views = new WeakHashMap<>();

    void bind(View view, Object key, IntSupplier count, boolean showCount) {
        if (view == null) return;
        Binding binding = views.get(view);
        if (binding == null) {
            binding = new Binding();
            views.put(view, binding);
        }
        binding.sources.put(key, count);
        binding.showCount |= showCount;
        show(view, binding);
    }

    /** Takes the dot off every view it was bound to. */
    void unbind(Object key) {
        for (Map.Entry<View, Binding> e : views.entrySet()) {
            if (e.getValue().sources.remove(key) != null) show(e.getKey(), e.getValue());
        }
    }

    void showAll() {
        for (Map.Entry<View, Binding> e : views.entrySet()) show(e.getKey(), e.getValue());
    }

    private static void show(View view, Binding binding) {
        int total = 0;
        for (IntSupplier count : binding.sources.values()) total += count.getAsInt();
        if (total <= 0) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        if (view instanceof TextView) ((TextView) view).setText(binding.showCount ? (total > 99 ? "99+" : String.valueOf(total)) : "");
    }
}

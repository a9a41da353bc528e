package whiteboard;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tracking.ClickTracker;

/**
 * The whiteboard's tool bar, built into a container: pen colours (7), pen sizes (3), the pen and
 * eraser tools, undo and clear, and the page history (previous/next). Each tap goes to the
 * listener with the index of what was chosen; the chosen colour and size stay marked.
 */
public class WhiteboardFunc {

    public interface Listener {
        void onColorSelected(int which, boolean check);

        void onSizeSelected(int which, boolean check);

        void onTapHeld(int type, boolean isTapHeld);

        void onToolSelected(int which, boolean check);

        void onPreviousTap();

        void onNextTap();

        void onBack();

        void onClear();
    }

    public static final int TOOL_PEN = 0, TOOL_ERASER = 1;
    /** The swatch colours, in the order the colour indexes name. */
    static final int[] SWATCHES = {0xFF000000, 0xFF1E88E5, 0xFFFF0000, 0xFF43A047, 0xFF8E24AA, 0xFFFDD835, 0xFFFFFFFF};
    static final int SIZE_COUNT = 3;

    private final Listener listener;
    private final ViewGroup container;
    private final LinearLayout bar;
    private final List<View> colorButtons = new ArrayList<>();
    private final List<View> sizeButtons = new ArrayList<>();
    private final List<View> toolButtons = new ArrayList<>();
    private final View previousButton, nextButton;

    public WhiteboardFunc(Context context, Listener listener, ViewGroup container, boolean historyVisible, boolean toolsVisible) {
        this.listener = listener;
        this.container = container;
        bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < SWATCHES.length; i++) {
            final int which = i;
            View swatch = new View(context);
            swatch.setBackgroundColor(SWATCHES[i]);
            swatch.setOnClickListener(v -> {
                ClickTracker.onClick(v);
                mark(colorButtons, which);
                listener.onColorSelected(which, true);
            });
            add(swatch, colorButtons);
        }
        for (int i = 0; i < SIZE_COUNT; i++) {
            final int which = i;
            View size = label(context, String.valueOf(SIZE_COUNT - i));
            size.setOnClickListener(v -> {
                ClickTracker.onClick(v);
                mark(sizeButtons, which);
                listener.onSizeSelected(which, true);
            });
            add(size, sizeButtons);
        }
        String[] tools = {"✎", "⌫"};
        for (int i = 0; i < tools.length; i++) {
            final int which = i;
            View tool = label(context, tools[i]);
            tool.setOnClickListener(v -> {
                ClickTracker.onClick(v);
                mark(toolButtons, which);
                listener.onToolSelected(which, true);
            });
            add(tool, toolButtons);
            tool.setVisibility(toolsVisible ? View.VISIBLE : View.GONE);
        }
        View undo = label(context, "↶");
        undo.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            listener.onBack();
        });
        add(undo, null);
        View clear = label(context, "✕");
        clear.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            listener.onClear();
        });
        add(clear, null);
        previousButton = label(context, "‹");
        previousButton.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            listener.onPreviousTap();
        });
        add(previousButton, null);
        nextButton = label(context, "›");
        nextButton.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            listener.onNextTap();
        });
        add(nextButton, null);
        setHistoryVisible(historyVisible);
        mark(colorButtons, 0);
        mark(sizeButtons, 1);
        mark(toolButtons, TOOL_PEN);
    }

    private static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        return view;
    }

    private void add(View view, List<View> group) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        bar.addView(view, params);
        if (group != null) {
            group.add(view);
        }
    }

    private static void mark(List<View> group, int which) {
        for (int i = 0; i < group.size(); i++) {
            group.get(i).setSelected(i == which);
        }
    }

    /** Puts the bar into its container. */
    public void show() {
        if (bar.getParent() == null) {
            container.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        container.setVisibility(View.VISIBLE);
    }

    public void hide() {
        container.setVisibility(View.GONE);
    }

    /** Enables the colour and the size buttons. */
    public void setToolsEnabled(boolean colorsEnabled, boolean sizesEnabled) {
        for (View v : colorButtons) {
            v.setEnabled(colorsEnabled);
        }
        for (View v : sizeButtons) {
            v.setEnabled(sizesEnabled);
        }
    }

    /** Enables the previous/next page buttons. */
    public void setHistoryEnabled(boolean enabled) {
        previousButton.setEnabled(enabled);
        nextButton.setEnabled(enabled);
    }

    public void setHistoryVisible(boolean visible) {
        previousButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        nextButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

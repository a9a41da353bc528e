package subview;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import resources.ResourceUtils2;

/**
 * The tab bar of a split screen. Each tab is a button bound to a page; clicking a button shows its
 * page in the container and hides the others, and restyles the buttons (background, text colour,
 * cursor view) to show which one is selected.
 */
public class ItemListView implements View.OnClickListener {

    /** "Not set" for a tab's colours and backgrounds: the button keeps its look. */
    public static final int NO_BACKGROUND = -2;
    /** As a tab's colour: use the dialog title colours and switch the text between bold and normal. */
    public static final int DIALOG_STYLE = -3;

    static class Tab {
        View button;
        View cursor;
        ListItem page;
        String label;
        /** A bound view: its page is attached but stays hidden while the tab is selected. */
        boolean childView;
        int normalImg = NO_BACKGROUND;
        int selectedImg = NO_BACKGROUND;
        int normalColor = NO_BACKGROUND;
        int selectedColor = NO_BACKGROUND;
    }

    /** Told when a tab is selected, by a click or by select, and of each tab left hidden then. */
    public interface ItemActionListener {
        void onItemClick(View view, ListItem item);

        default void onHide(View view, ListItem item) {
        }

        default void onItemLongClick(View view, ListItem item) {
        }
    }

    /** Told when a tab is selected, with the tab's label (null when it has none) and its page. */
    public interface OnSelectListener {
        void onSelected(String title, ListItem item);
    }

    /** A tab as the screens see it: its label and its page. */
    public static class Entry {
        public final String title;
        public final ListItem item;

        Entry(String title, ListItem item) {
            this.title = title;
            this.item = item;
        }
    }

    private final ViewGroup container;
    private final List<Tab> tabs = new ArrayList<>();
    private ItemActionListener listener;
    private OnSelectListener selectListener;

    private final int titleColor = ResourceUtils2.getColor(R.color.tab_left_title_color_normal);
    private final int titleColorSelected = ResourceUtils2.getColor(R.color.tab_left_title_color_selected);
    private final int dialogTitleColor = ResourceUtils2.getColor(R.color.tab_left_dialog_title_color_normal);
    private final int dialogTitleColorSelected = ResourceUtils2.getColor(R.color.tab_left_dialog_title_color_selected);

    /** Sets the margins (pixels) around the container the pages are shown in. */
    public void setMargins(int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = container.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
            container.setLayoutParams(params);
        }
    }

    public ItemListView(ViewGroup container) {
        this.container = container;
    }

    /**
     * A tab whose button changes between the two backgrounds.
     */
    public void addTab(View button, int normalImg, int selectedImg, ListItem page) {
        add(button, null, page, null, false, NO_BACKGROUND, NO_BACKGROUND, normalImg, selectedImg, null);
    }

    /**
     * A tab whose button keeps its look.
     */
    public void addPage(View button, int normalImg, int selectedImg, ListItem page) {
        addTab(button, normalImg, selectedImg, page);
    }

    public void addItem(View button, int normalImg, int selectedImg, ListItem page) {
        addTab(button, normalImg, selectedImg, page);
    }

    public void addSubview(View button, int normalImg, int selectedImg, ListItem page) {
        addTab(button, normalImg, selectedImg, page);
    }

    /**
     * A tab whose button keeps its look, known by its label (the identity TabSelectListener gets).
     */
    public void addSubview(View button, ListItem page, boolean childView, String label) {
        add(button, null, page, label, childView, NO_BACKGROUND, NO_BACKGROUND, NO_BACKGROUND, NO_BACKGROUND, null);
    }

    /** A level below the tab's own page: attached, hidden until its screen shows it (as TabSubviewManager.addSubview). */
    public void addPlainTab(View button, ListItem page) {
        add(button, null, page, null, true, NO_BACKGROUND, NO_BACKGROUND, NO_BACKGROUND, NO_BACKGROUND, null);
    }

    public void bindView(View button, ListItem page, boolean childView) {
        add(button, null, page, null, childView, NO_BACKGROUND, NO_BACKGROUND, NO_BACKGROUND, NO_BACKGROUND, null);
    }

    public void addButton(View button, View cursor, int selectedColor, int normalColor, int normalImg, int selectedImg,
                          ListItem page, View.OnClickListener listener) {
        add(button, cursor, page, null, false, selectedColor, normalColor, normalImg, selectedImg, listener);
    }

    public void addTextButton(TextView button, View cursor, int normalImg, int selectedImg, ListItem page,
                              View.OnClickListener listener) {
        add(button, cursor, page, null, false, NO_BACKGROUND, NO_BACKGROUND, normalImg, selectedImg, listener);
    }

    public void addLabeledButton(TextView button, View cursor, int normalImg, int selectedImg, ListItem page, String label,
                                 View.OnClickListener listener) {
        add(button, cursor, page, label, false, NO_BACKGROUND, NO_BACKGROUND, normalImg, selectedImg, listener);
    }

    /**
     * A listener given here replaces the tab bar's own handler: such a tab switches pages only if
     * the listener calls select.
     */
    private void add(View button, View cursor, ListItem page, String label, boolean childView, int selectedColor,
                     int normalColor, int normalImg, int selectedImg, View.OnClickListener listener) {
        Tab tab = new Tab();
        tab.button = button;
        tab.cursor = cursor;
        tab.page = page;
        tab.label = TextUtils.isEmpty(label) ? null : label;
        tab.childView = childView;
        tab.selectedColor = selectedColor;
        tab.normalColor = normalColor;
        tab.normalImg = normalImg;
        tab.selectedImg = selectedImg;
        button.setOnClickListener(listener != null ? listener : this);
        if (normalImg != NO_BACKGROUND) {
            button.setBackground(drawable(normalImg));
        }
        tabs.add(tab);
    }

    private static Drawable drawable(int resId) {
        return resId > 0 ? ResourceUtils2.getDrawable(resId) : null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    /**
     * The index of the first tab with this label, or -1.
     */
    public int indexOf(String label) {
        for (int i = 0; i < tabs.size(); i++) {
            if (TextUtils.equals(tabs.get(i).label, label)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The page of the tab shown now, or null.
     */
    public ListItem getCurrentPage() {
        for (Tab tab : tabs) {
            if (tab.page != null && tab.page.isShowing()) {
                return tab.page;
            }
        }
        return null;
    }

    public ListItem getCurrentSubview() {
        return getCurrentPage();
    }

    public ListItem getSelectedItem() {
        return getCurrentPage();
    }

    /**
     * The index of the tab shown now, or -1.
     */
    public int getSelectedIndex() {
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            if (tab.page != null && tab.page.isShowing()) {
                return i;
            }
        }
        return -1;
    }

    public List<Entry> getItems() {
        List<Entry> items = new ArrayList<>();
        for (Tab tab : tabs) {
            items.add(new Entry(tab.label, tab.page));
        }
        return items;
    }

    public void forEachItem(BiConsumer<String, ListItem> action) {
        for (Tab tab : tabs) {
            action.accept(tab.label, tab.page);
        }
    }

    public void showPage(int index) {
        select(index);
    }

    /**
     * Selects the tab at index from code; a TabSelectListener hears it as onTabSelected.
     */
    public void showSubview(int index) {
        selectingByCode = true;
        try {
            select(index);
        } finally {
            selectingByCode = false;
        }
    }

    public void setCurrentItem(int index) {
        select(index);
    }

    public void setCurrentPage(int index) {
        select(index);
    }

    public void selectIndex(int index) {
        select(index);
    }

    /**
     * Selects the tab at index as a click on its button would. An index out of range is ignored.
     */
    public void select(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        onClick(tabs.get(index).button);
    }

    @Override
    public void onClick(View v) {
        for (Tab tab : tabs) {
            if (tab.page == null) {
                continue;
            }
            if (tab.button == v) {
                show(tab);
                if (listener != null) {
                    listener.onItemClick(v, tab.page);
                }
                if (selectListener != null) {
                    selectListener.onSelected(tab.label, tab.page);
                }
            } else {
                hide(tab);
                if (listener != null) {
                    listener.onHide(tab.button, tab.page);
                }
            }
        }
    }

    private void show(Tab tab) {
        if (tab.selectedImg != NO_BACKGROUND) {
            tab.button.setBackground(drawable(tab.selectedImg));
            if (tab.button instanceof TextView) {
                TextView text = (TextView) tab.button;
                if (tab.selectedColor == DIALOG_STYLE) {
                    text.setTextColor(dialogTitleColorSelected);
                    text.setTypeface(null, Typeface.BOLD);
                } else if (tab.selectedColor != NO_BACKGROUND) {
                    text.setTextColor(tab.selectedColor);
                } else {
                    text.setTextColor(titleColorSelected);
                }
            }
            if (tab.cursor != null) {
                tab.cursor.setVisibility(View.VISIBLE);
            }
        }
        tab.button.setSelected(true);
        // The page is built on its first selection.
        tab.page.attachTo(container);
        tab.page.setVisibility(tab.childView ? View.GONE : View.VISIBLE);
        tab.page.onShowTab(true);
    }

    private void hide(Tab tab) {
        if (tab.selectedImg != NO_BACKGROUND) {
            tab.button.setBackground(drawable(tab.normalImg));
            if (tab.button instanceof TextView) {
                TextView text = (TextView) tab.button;
                if (tab.selectedColor == DIALOG_STYLE) {
                    text.setTextColor(dialogTitleColor);
                    text.setTypeface(null, Typeface.NORMAL);
                } else if (tab.normalColor != NO_BACKGROUND) {
                    text.setTextColor(tab.normalColor);
                } else {
                    text.setTextColor(titleColor);
                }
            }
            if (tab.cursor != null) {
                tab.cursor.setVisibility(View.GONE);
            }
        }
        tab.button.setSelected(false);
        tab.page.setVisibility(View.GONE);
        tab.page.onShowTab(false);
    }

    /** Told of a selected tab, with its button and its label: a click on it, or a showSubview. */
    public interface TabSelectListener {
        void onTabClicked(View btn, String identity);

        void onTabSelected(View btn, String identity);
    }

    private boolean selectingByCode;

    /** Takes the place of the ItemActionListener. */
    public void setTabSelectListener(TabSelectListener tabListener) {
        setListener((view, item) -> {
            String label = null;
            for (Tab tab : tabs) {
                if (tab.page == item) {
                    label = tab.label;
                }
            }
            if (selectingByCode) {
                tabListener.onTabSelected(view, label);
            } else {
                tabListener.onTabClicked(view, label);
            }
        });
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public void setItemActionListener(ItemActionListener listener) {
        setListener(listener);
    }

    public void setActionListener(ItemActionListener listener) {
        setListener(listener);
    }

    public void setOnItemActionListener(ItemActionListener listener) {
        setListener(listener);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnTabChangeListener(OnSelectListener listener) {
        setOnSelectListener(listener);
    }

    public void setOnSubviewChangedListener(OnSelectListener listener) {
        setOnSelectListener(listener);
    }

    public void setItemBinder(OnSelectListener listener) {
        setOnSelectListener(listener);
    }

    /**
     * Left and right are scaled as widths, top and bottom as heights.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        if (container != null) {
            dimens.DimenHelper scaler = AppContext.flags.screen.getScaler();
            container.setPadding(scaler.scaleWidth(left), scaler.scaleHeight(top), scaler.scaleWidth(right),
                    scaler.scaleHeight(bottom));
        }
    }

    public void pause() {
        for (Tab tab : tabs) {
            if (tab.page != null) tab.page.pause();
        }
    }

    public void resume() {
        for (Tab tab : tabs) {
            if (tab.page != null) tab.page.resume();
        }
    }

    public void stop() {
        for (Tab tab : tabs) {
            if (tab.page != null) tab.page.stop();
        }
    }

    public void destroy() {
        for (Tab tab : tabs) {
            if (tab.page != null) tab.page.destroy();
        }
        tabs.clear();
    }

    public void release() {
        destroy();
    }
}

package titlebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.tyty.inst.customView.TabMenuTop;

/**
 * A title bar whose title is a row of options (tabs). With one option and no selection asked for
 * it shows that option as a plain title and has no option group; otherwise the options are tabs
 * in a TabMenuTop, the option group, one of them selected.
 */
public class MultiOptionTitleBar extends TitleBar {
    private final CharSequence[] options;
    private final boolean selectable;
    private Integer tabColor;
    private boolean singleMode;
    private TabMenuTop tabMenu;

    public MultiOptionTitleBar(CharSequence... options) {
        this(false, options);
    }

    public MultiOptionTitleBar(boolean selectable, CharSequence... options) {
        super(options.length > 0 ? options[0] : null);
        this.options = options;
        this.selectable = selectable || options.length > 1;
    }

    /**
     * showBack: whether the back button is shown.
     */
    public MultiOptionTitleBar(boolean selectable, boolean showBack, CharSequence... options) {
        this(selectable, options);
        setBackVisible(showBack);
    }

    /**
     * Options whose selected tab is drawn in color.
     */
    public MultiOptionTitleBar(int color, CharSequence... options) {
        this(false, options);
        this.tabColor = color;
    }

    @Override
    protected void onBind(View parent) {
        if (!selectable || singleMode) {
            return;
        }
        tabMenu = parent.findViewById(com.quanevan.tyty.inst.R.id.title_bar_tabs);
        titleView.setVisibility(View.GONE);
        tabMenu.setVisibility(View.VISIBLE);
        String[] titles = new String[options.length];
        for (int i = 0; i < options.length; i++) {
            titles[i] = String.valueOf(options[i]);
        }
        tabMenu.addTabs(titles);
        if (tabColor != null) {
            for (int i = 0; i < titles.length; i++) {
                View tab = tabMenu.getTabTextView(i);
                if (tab instanceof TextView) {
                    ((TextView) tab).setTextColor(tabColor);
                }
            }
        }
        tabMenu.selectTab(0);
    }

    /**
     * Shows the first option as a plain title instead of tabs; set before the bar is bound.
     */
    public void setSingleMode(boolean single) {
        singleMode = single;
    }

    /**
     * The tabs, or null when the options are shown as a plain title.
     */
    public TabMenuTop getTabMenu() {
        return tabMenu;
    }

    /**
     * Shows or hides the options.
     */
    public void setShowMenu(boolean show) {
        if (tabMenu != null) {
            tabMenu.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public int getOptionCount() {
        return options.length;
    }

    public CharSequence getTitle(int index) {
        return options[index];
    }

    /**
     * The view of the option at index: its tab, or the title when there are no tabs.
     */
    public View getOptionView(int index) {
        return tabMenu != null ? tabMenu.getTabTextView(index) : titleView;
    }

    public void setOptionText(int index, CharSequence text) {
        options[index] = text;
        View view = getOptionView(index);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    /**
     * The text view of the option with that text, or null.
     */
    public TextView getTextView(CharSequence text) {
        for (int i = 0; i < options.length; i++) {
            if (String.valueOf(options[i]).contentEquals(text)) {
                View view = getOptionView(i);
                return view instanceof TextView ? (TextView) view : null;
            }
        }
        return null;
    }

    private View customTitle;

    /**
     * Inflates the layout as the bar's own title (a search box, say), in the title's place; it
     * shows once showCustomTitle(true) is called.
     */
    public View inflateCustomTitle(Context context, int layoutRes) {
        LinearLayout bar = (LinearLayout) root;
        if (customTitle != null) bar.removeView(customTitle);
        customTitle = LayoutInflater.from(context).inflate(layoutRes, bar, false);
        bar.addView(customTitle, bar.indexOfChild(titleView), new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        customTitle.setVisibility(View.GONE);
        return customTitle;
    }

    /**
     * Inflates the layout as the bar's custom title and shows it at once, beside whatever the bar
     * shows besides (the search screens keep their options with it).
     */
    public View inflate(Context context, int layoutRes) {
        View view = inflateCustomTitle(context, layoutRes);
        view.setVisibility(View.VISIBLE);
        return view;
    }

    /** Shows the custom title in place of the title and the options, or the other way round. */
    public void showCustomTitle(boolean show) {
        if (customTitle == null) return;
        customTitle.setVisibility(show ? View.VISIBLE : View.GONE);
        boolean tabs = tabMenu != null;
        titleView.setVisibility(show || tabs ? View.GONE : View.VISIBLE);
        if (tabs) tabMenu.setVisibility(show ? View.GONE : View.VISIBLE);
    }
}

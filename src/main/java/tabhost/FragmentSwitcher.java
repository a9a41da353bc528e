package tabhost;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quanevan.common.UI.TabFragment;

import java.util.ArrayList;
import java.util.List;

import resources.ResourceUtils2;

/**
 * Tabs of a split screen whose pages are fragments. Clicking a tab button adds its fragment to the
 * container the first time and shows it, hides the other tabs' fragments, tells each fragment
 * whether it is visible, and restyles the buttons.
 */
public class FragmentSwitcher implements View.OnClickListener {

    static class Tab {
        View button;
        View cursor;
        TabFragment fragment;
        boolean styled;
        int normalBg;
        int selectedBg;
        int selectedTextColor;
        int normalTextColor;
    }

    private final FragmentManager fragmentManager;
    private final int containerId;
    private final List<Tab> tabs = new ArrayList<>();
    private boolean newStyle;
    private boolean switchEnabled = true;
    private View.OnClickListener switchListener;

    public FragmentSwitcher(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    /**
     * In the new style the selected tab's text is bold.
     */
    public void setNewStyle(boolean newStyle) {
        this.newStyle = newStyle;
    }

    /**
     * While enabled, the switch listener hears of each tab click; the tabs switch either way.
     */
    public void setSwitchEnabled(boolean enabled) {
        this.switchEnabled = enabled;
    }

    /**
     * Told of every tab switch while the switch is enabled, with the button of the tab now shown.
     */
    /** Told the button and fragment of the tab that became selected. */
    public interface OnTabChangeListener {
        void onTabChanged(View tab, TabFragment fragment);
    }

    private OnTabChangeListener tabChangeListener;

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.tabChangeListener = listener;
    }

    public void setSwitchListener(View.OnClickListener listener) {
        this.switchListener = listener;
    }

    /**
     * A tab whose button changes between two backgrounds (0: none).
     */
    public void addTab(View button, View cursor, int normalBg, int selectedBg, TabFragment fragment, View.OnClickListener listener) {
        Tab tab = new Tab();
        tab.normalBg = normalBg;
        tab.selectedBg = selectedBg;
        add(tab, button, cursor, fragment, listener);
    }

    /**
     * A tab whose selected button gets the background bgRes and text colour selectedColor, and the
     * colour normalColor otherwise. dotRes (0: none) is the cursor's background.
     */
    public void addStyledTab(View button, View cursor, int selectedColor, int normalColor, int bgRes, int dotRes,
                             TabFragment fragment, View.OnClickListener listener) {
        Tab tab = new Tab();
        tab.styled = true;
        tab.selectedTextColor = selectedColor;
        tab.normalTextColor = normalColor;
        tab.selectedBg = bgRes;
        if (cursor != null && dotRes != 0) {
            ResourceUtils2.setBackground(cursor, dotRes);
        }
        add(tab, button, cursor, fragment, listener);
    }

    /**
     * A listener given here replaces the switcher's own handler for that button.
     */
    private void add(Tab tab, View button, View cursor, TabFragment fragment, View.OnClickListener listener) {
        tab.button = button;
        tab.cursor = cursor;
        tab.fragment = fragment;
        button.setOnClickListener(listener != null ? listener : this);
        tabs.add(tab);
        restyle(tab, false);
    }

    public void removeTab(TabFragment fragment) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).fragment == fragment) {
                tabs.remove(i);
                return;
            }
        }
    }

    /** Forgets every tab; the fragments stay where they are. */
    public void clear() {
        tabs.clear();
    }

    public int getTabCount() {
        return tabs.size();
    }

    /**
     * Selects the tab at index as a click on its button would. An index out of range is ignored.
     */
    public void select(int index) {
        if (index >= 0 && index < tabs.size()) {
            onClick(tabs.get(index).button);
        }
    }

    @Override
    public void onClick(View v) {
        Tab selected = null;
        for (Tab tab : tabs) {
            if (tab.button == v && tab.fragment != null) {
                selected = tab;
            }
        }
        if (selected == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Tab tab : tabs) {
            Fragment fragment = tab.fragment;
            if (tab == selected) {
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    transaction.add(containerId, fragment);
                }
            } else if (fragment != null && fragment.isAdded()) {
                transaction.hide(fragment);
            }
            restyle(tab, tab == selected);
        }
        transaction.commitNowAllowingStateLoss();
        for (Tab tab : tabs) {
            if (tab.fragment != null) {
                tab.fragment.onVisibilityChanged(tab == selected);
            }
        }
        if (tabChangeListener != null) {
            tabChangeListener.onTabChanged(v, selected.fragment);
        }
        if (switchEnabled && switchListener != null) {
            switchListener.onClick(v);
        }
    }

    private void restyle(Tab tab, boolean selected) {
        tab.button.setSelected(selected);
        if (tab.styled) {
            if (selected && tab.selectedBg != 0) {
                ResourceUtils2.setBackground(tab.button, tab.selectedBg);
            } else {
                tab.button.setBackground(null);
            }
            if (tab.button instanceof TextView) {
                ((TextView) tab.button).setTextColor(selected ? tab.selectedTextColor : tab.normalTextColor);
            }
        } else {
            int bg = selected ? tab.selectedBg : tab.normalBg;
            if (bg != 0) {
                ResourceUtils2.setBackground(tab.button, bg);
            } else {
                tab.button.setBackground(null);
            }
        }
        if (newStyle && tab.button instanceof TextView) {
            ((TextView) tab.button).setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
        if (tab.cursor != null) {
            tab.cursor.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
    }
}

package presenter;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.customView.ColorFiltButton;

import java.util.ArrayList;
import java.util.List;

import refresh.Refreshable;
import subview.ListItem;

/**
 * A page with a header row of its own: tabs on the left, each showing one page in the frame below,
 * and title buttons on the right. The subclass adds its buttons in onInitView and its tabs in
 * onCreateTabs, both once, when the view is first built; the first tab is shown then. release()
 * releases every tab page and then calls onRelease.
 */
public abstract class ReleasablePresenter extends ListItem implements Refreshable {

    public interface OnTabChangedListener {
        void onTabChanged(View page, int index);
    }

    public interface ResultListener {
        void onResult(int requestCode, Object result);
    }

    private final List<ListItem> pages = new ArrayList<>();
    private final List<TextView> tabs = new ArrayList<>();
    private final SparseArray<ResultListener> resultListeners = new SparseArray<>();
    private LinearLayout tabRow;
    private LinearLayout buttonRow;
    private FrameLayout content;
    private int currentTab = -1;
    private OnTabChangedListener onTabChangedListener;

    public ReleasablePresenter(BaseActivity activity) {
        super(activity);
    }

    public BaseActivity getActivity2() {
        return (BaseActivity) activity;
    }

    /** Adds the title buttons; called once, before the tabs are created. */
    protected void onInitView() {
    }

    /** Adds the tabs with addTab; called once, when the view is built. */
    protected abstract void onCreateTabs();

    /** Called by release() after the tab pages were released. */
    protected void onRelease() {
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(activity);
        header.setGravity(Gravity.CENTER_VERTICAL);
        tabRow = new LinearLayout(activity);
        buttonRow = new LinearLayout(activity);
        header.addView(tabRow, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(buttonRow);
        root.addView(header);
        content = new FrameLayout(activity);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        view = root;
        onInitView();
        onCreateTabs();
        if (!pages.isEmpty()) {
            selectTab(0);
        }
        return root;
    }

    public void addTab(String title, ListItem page) {
        final int index = pages.size();
        pages.add(page);
        TextView tab = new TextView(activity);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(v -> selectTab(index));
        tabs.add(tab);
        tabRow.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /** Shows the page of the tab at index and hides the others. */
    public void selectTab(int index) {
        if (index < 0 || index >= pages.size() || index == currentTab) {
            return;
        }
        if (currentTab >= 0) {
            pages.get(currentTab).setVisibility(View.GONE);
            pages.get(currentTab).onShowTab(false);
            tabs.get(currentTab).setSelected(false);
        }
        currentTab = index;
        ListItem page = pages.get(index);
        page.attachTo(content);
        page.setVisibility(View.VISIBLE);
        page.onShowTab(true);
        tabs.get(index).setSelected(true);
        if (onTabChangedListener != null) {
            onTabChangedListener.onTabChanged(page.getView(), index);
        }
    }

    public int getCurrentTabIndex() {
        return currentTab;
    }

    public ListItem getCurrentSubview() {
        return currentTab < 0 ? null : pages.get(currentTab);
    }

    public void setOnTabChangedListener(OnTabChangedListener listener) {
        onTabChangedListener = listener;
    }

    protected ColorFiltButton addTitleButton(int textRes) {
        return addSizedTitleButton(activity.getString(textRes), 0);
    }

    /** A text button in the header; widthDimenRes 0 leaves it as wide as its text. */
    protected ColorFiltButton addSizedTitleButton(String text, int widthDimenRes) {
        ColorFiltButton button = new ColorFiltButton(activity);
        button.setText(text);
        int width = widthDimenRes == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : activity.getResources().getDimensionPixelSize(widthDimenRes);
        buttonRow.addView(button, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }

    protected View addImageButton(int iconRes) {
        ImageButton button = new ImageButton(activity);
        button.setImageResource(iconRes);
        button.setBackground(null);
        buttonRow.addView(button);
        return button;
    }

    protected void setButtonVisible(View button, boolean visible) {
        if (button != null) {
            button.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The listener gets the results that the tab pages hand in under requestCode. */
    public void addResultListener(int requestCode, ResultListener listener) {
        resultListeners.put(requestCode, listener);
    }

    /** Hands a tab page's result to the listener added for its request code; false when none. */
    public boolean dispatchResult(int requestCode, Object result) {
        ResultListener listener = resultListeners.get(requestCode);
        if (listener == null) {
            return false;
        }
        listener.onResult(requestCode, result);
        return true;
    }

    @Override
    public void pause() {
        for (ListItem page : pages) {
            page.pause();
        }
    }

    @Override
    public void resume() {
        for (ListItem page : pages) {
            page.resume();
        }
    }

    @Override
    public void stop() {
        for (ListItem page : pages) {
            page.stop();
        }
    }

    @Override
    public void release() {
        for (ListItem page : pages) {
            page.release();
        }
        onRelease();
        super.release();
    }
}

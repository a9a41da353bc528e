package u4;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import refresh.Refreshable;
import subview.ListItem;

/**
 * A page that holds a stack of pages in one frame: the page pushed last is shown, the ones under
 * it are kept hidden, and popping the top page destroys it and shows the one below again. A plain
 * view can stand as a page too. The screens give the first (often the only) page under several
 * names (setContent, addPage, attach, setSource, ...); each pushes it.
 */
public class ContentSwitcher extends ListItem {

    private final List<ListItem> stack = new ArrayList<>();
    private boolean refreshing;

    public ContentSwitcher(Activity activity) {
        super(activity);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        FrameLayout frame = new FrameLayout(activity);
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    @Override
    public void attachTo(ViewGroup container) {
        super.attachTo(container);
        for (int i = 0; i < stack.size(); i++) {
            ListItem page = stack.get(i);
            page.attachTo((ViewGroup) view);
            page.setVisibility(i == stack.size() - 1 ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows page on top of the pages already here. */
    public void push(ListItem page) {
        if (page == null) {
            return;
        }
        if (!stack.isEmpty() && view != null) {
            top().setVisibility(View.GONE);
            top().onShowTab(false);
        }
        stack.remove(page);
        stack.add(page);
        if (view != null) {
            page.attachTo((ViewGroup) view);
            page.setVisibility(View.VISIBLE);
            page.onShowTab(true);
        }
    }

    public void push(View content) {
        push(new ViewPage(activity, content));
    }

    /** Destroys the top page and shows the one under it. The last page stays. */
    public void pop() {
        if (stack.size() < 2) {
            return;
        }
        ListItem page = stack.remove(stack.size() - 1);
        page.destroy();
        if (view != null) {
            top().attachTo((ViewGroup) view);
            top().setVisibility(View.VISIBLE);
            top().onShowTab(true);
        }
    }

    public int size() {
        return stack.size();
    }

    /** The pages here, bottom first. */
    public List<ListItem> getItems() {
        return new ArrayList<>(stack);
    }

    public ContentSwitcher getSections() {
        return this;
    }

    public ContentSwitcher getSectionList() {
        return this;
    }

    /** The page shown now, or null. */
    public ListItem top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    public void setContent(ListItem page) {
        push(page);
    }

    public void setSubview(ListItem page) {
        push(page);
    }

    public void addPage(ListItem page) {
        push(page);
    }

    public void addSection(ListItem page) {
        push(page);
    }

    public void addSection(View content) {
        push(content);
    }

    public void show(ListItem page) {
        push(page);
    }

    public void show(View content) {
        push(content);
    }

    public void attach(ListItem page) {
        push(page);
    }

    public void setSource(ListItem page) {
        push(page);
    }

    public void setCallback(ListItem page) {
        push(page);
    }

    public void setHelper(ListItem page) {
        push(page);
    }

    public void setHost(ListItem page) {
        push(page);
    }

    public void setController(ListItem page) {
        push(page);
    }

    /**
     * Has the page shown now reload, when it can. A page whose reload asks this switcher to reload
     * again is not reloaded a second time.
     */
    public void refresh() {
        if (refreshing || !(top() instanceof Refreshable)) {
            return;
        }
        refreshing = true;
        try {
            ((Refreshable) top()).refresh();
        } finally {
            refreshing = false;
        }
    }

    public void reload() {
        refresh();
    }

    @Override
    public void onShowTab(boolean shown) {
        if (top() != null) {
            top().onShowTab(shown);
        }
    }

    @Override
    public void pause() {
        for (ListItem page : stack) {
            page.pause();
        }
    }

    @Override
    public void resume() {
        for (ListItem page : stack) {
            page.resume();
        }
    }

    @Override
    public void stop() {
        for (ListItem page : stack) {
            page.stop();
        }
    }

    @Override
    public void destroy() {
        for (ListItem page : stack) {
            page.destroy();
        }
        stack.clear();
        super.destroy();
    }

    /** A plain view standing as a page. */
    private static class ViewPage extends ListItem {
        private final View content;

        ViewPage(Activity activity, View content) {
            super(activity);
            this.content = content;
        }

        @Override
        protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
            return content;
        }
    }
}

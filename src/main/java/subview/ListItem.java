package subview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page of a split screen: a view built once by its subclass and attached to a pane of the
 * host activity (the left column or the client pane). The host forwards its pause, resume, stop
 * and destroy to the page.
 */
public abstract class ListItem {
    protected Activity activity;
    protected ViewGroup container;
    protected View view;

    public ListItem(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds the page's view. Called once, the first time the page is attached or shown.
     */
    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    public Activity getActivity() {
        return activity;
    }

    public View getView() {
        return view;
    }

    /**
     * A page is valid from the time its view is built until it is destroyed.
     */
    public boolean isValid() {
        return view != null;
    }

    /** Whether the page's view has been built (its first showing has happened). */
    public boolean isLoaded() {
        return view != null;
    }

    public boolean isAttached() {
        return view != null && view.getParent() != null;
    }

    /**
     * Builds the view if needed and adds it to the container, taking it out of any other parent
     * first.
     */
    public void attachTo(ViewGroup container) {
        this.container = container;
        if (view == null) {
            view = onCreateView(LayoutInflater.from(container.getContext()), container);
        }
        if (view.getParent() == container) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
    }

    public boolean isShowing() {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public void setVisibility(int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Called by the tab bar each time this page's tab is selected (true) or another tab is
     * (false).
     */
    public void onShowTab(boolean shown) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void stop() {
    }

    /**
     * Takes the view out of its container. The page is invalid afterwards; attaching it again
     * builds a new view.
     */
    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
        container = null;
    }

    public void release() {
        destroy();
    }
}

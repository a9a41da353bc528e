package board;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.common.UI.base.BaseView;
import com.quanevan.common.app.AppContext;

import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;
import event.EventRegistration;
import subview.ListItem;

/**
 * A page built from one layout and hosted by a BaseActivity: the layout is inflated the first time
 * the page is attached (or its content view is asked for), then the presenter from createPresenter
 * is attached to it and initViews runs once. Event subscriptions made through subscribeEvent are
 * released with the page.
 */
public abstract class BaseBoardFragment<V extends BaseView, P extends BasePresenter<V>> extends ListItem implements BaseView {

    private int layoutId;
    protected View rootView;
    /** The same view as rootView, under the name some subviews read it by. */
    protected View contentView;
    protected P presenter;
    protected BaseActivity baseActivity;
    private final List<EventRegistration> registrations = new ArrayList<>();
    private final List<Runnable> pendingUntilReady = new ArrayList<>();

    public BaseBoardFragment(BaseActivity activity, int layoutId) {
        super(activity);
        this.baseActivity = activity;
        this.layoutId = layoutId;
    }

    /**
     * Takes effect when the layout is next inflated; a view already built keeps its layout.
     */
    public void setLayoutRes(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * Inflated against the container without being attached to it, so the root keeps the layout
     * params its XML gives for that kind of parent.
     */
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        this.container = container;
        rootView = inflater.inflate(layoutId, container, false);
        contentView = rootView;
        onCreateView();
        return rootView;
    }

    /**
     * Runs once, right after the layout is inflated.
     */
    protected void onCreateView() {
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
        onCreate();
        initViews();
        for (Runnable runnable : pendingUntilReady) {
            runnable.run();
        }
        pendingUntilReady.clear();
    }

    /**
     * Runs once, right after the layout is inflated and before initViews.
     */
    protected void onCreate() {
    }

    protected void initViews() {
    }

    /**
     * True from the layout's inflation until the page is destroyed.
     */
    public boolean isViewCreated() {
        return rootView != null;
    }

    public boolean isAlive() {
        return rootView != null;
    }

    /**
     * Runs now when the view is built, otherwise once it has been built.
     */
    public void runWhenReady(Runnable runnable) {
        if (rootView != null) {
            runnable.run();
        } else {
            pendingUntilReady.add(runnable);
        }
    }

    /**
     * No presenter unless a subclass makes one.
     */
    protected P createPresenter() {
        return null;
    }

    /**
     * An empty-list view is inflated against the list it stands in for.
     */
    public void bindRecyclerView(RecyclerView recyclerView) {
        this.container = recyclerView;
    }

    /**
     * Builds the view if it isn't built yet, without adding it anywhere.
     */
    public View getContentView() {
        if (view == null) {
            ViewGroup parent = container;
            view = onCreateView(LayoutInflater.from(activity), parent);
        }
        return view;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Hosts the page in this activity from now on.
     */
    public void attachActivity(BaseActivity activity) {
        this.activity = activity;
        this.baseActivity = activity;
    }

    public BaseActivity getActivity2() {
        return (BaseActivity) activity;
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) activity;
    }

    public BaseActivity getHostActivity() {
        return (BaseActivity) activity;
    }

    public Context getContext() {
        return activity;
    }

    /**
     * The cast is unchecked: a wrong type fails where the caller assigns the result.
     */
    public <T extends View> T findView(int id) {
        return (T) rootView.findViewById(id);
    }

    public <T extends View> T findViewTyped(int id) {
        return (T) rootView.findViewById(id);
    }

    public <T extends View> T findViewById(int id) {
        return (T) rootView.findViewById(id);
    }

    public String getString(int resId) {
        return activity.getString(resId);
    }

    public void subscribeEvent(int eventId, ResultCallback callback) {
        registrations.add(AppContext.components.eventFactory.create(eventId, callback));
    }

    /**
     * Builds the view on the first call, adds it to the container and tells the page it shows.
     */
    @Override
    public void attachTo(ViewGroup container) {
        super.attachTo(container);
        onShow();
    }

    public void setContainer(ViewGroup container) {
        attachTo(container);
    }

    /**
     * Takes the view out of its container; the built view is kept for the next attachTo.
     */
    public void detach() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            onHide();
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Each time the page is attached.
     */
    protected void onShow() {
    }

    /**
     * Each time the page is detached.
     */
    public void onHide() {
    }

    protected void onDestroyView() {
    }

    /**
     * Each time the page is destroyed, before its view is released.
     */
    public void onDestroy() {
    }

    /**
     * Releases the event subscriptions and the presenter, then the view.
     */
    @Override
    public void destroy() {
        if (view != null) {
            onDestroyView();
        }
        onDestroy();
        pendingUntilReady.clear();
        for (EventRegistration registration : registrations) {
            registration.unregister();
        }
        registrations.clear();
        if (presenter != null) {
            presenter.detachView();
        }
        super.destroy();
        rootView = null;
        contentView = null;
    }

    @Override
    public void showToast(String message) {
        getActivity2().showToastSafely(message);
    }

    @Override
    public void showLongToast(String message) {
        getActivity2().showLongToastSafely(message);
    }

    public void showProgress() {
        getActivity2().showProgress();
    }

    @Override
    public void showLoading() {
        getActivity2().showProgress();
    }

    @Override
    public void hideLoading() {
        getActivity2().dismissLoading();
    }
}

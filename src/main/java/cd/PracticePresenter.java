package cd;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.iRightBaseViewListener;

import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;
import event.EventRegistration;
import oa.LayoutSelector;
import subview.ListItem;
import titlebar.TitleBar;

/**
 * A page of a split screen laid out as a right-hand pane (fragment_right_base): a header slot for
 * its title bar and a content container for its list, grid or layout. The view is built the first
 * time the page is attached; onCreate runs then (and calls initView), onShow each time its tab is
 * selected, onDestroy when the host destroys it, which also drops the events it registered.
 */
public abstract class PracticePresenter extends ListItem {

    protected final BaseActivity hostActivity;
    /** Set by the hosts that show the page in their locked (dialog) layout. */
    protected boolean lock;

    private LayoutHelper contentHelper;
    private final List<EventRegistration> registrations = new ArrayList<>();

    public PracticePresenter(BaseActivity activity) {
        super(activity);
        this.hostActivity = activity;
    }

    public PracticePresenter(BaseActivity activity, boolean lock) {
        this(activity);
        this.lock = lock;
    }

    @Override
    public BaseActivity getActivity() {
        return hostActivity;
    }

    public BaseActivity getActivity2() {
        return hostActivity;
    }

    public android.content.Context getContext() {
        return hostActivity;
    }

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(hostActivity);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(LayoutSelector.select(R.layout.fragment_right_base, R.layout.fragment_right_base_port), container, false);
        contentHelper = new LayoutHelper(hostActivity, view);
        onCreate();
        return view;
    }

    /** Builds the page once its view exists; the base builds nothing but calls initView. */
    protected void onCreate() {
        initView();
    }

    /** Sets up the page's content; called from onCreate. */
    protected void initView() {
    }

    /** Called each time the page's tab is selected. */
    public void onShow() {
    }

    /** Asks the page to load its content again. */
    public void onRefresh() {
    }

    /** A touch went down somewhere on the host screen. */
    public void onTouchDown() {
    }

    /** Called when the host destroys the page; drops the events the page registered. */
    public void onDestroy() {
        for (EventRegistration registration : registrations) {
            registration.unregister();
        }
        registrations.clear();
    }

    @Override
    public void onShowTab(boolean shown) {
        super.onShowTab(shown);
        if (shown) {
            onShow();
        }
    }

    @Override
    public void destroy() {
        onDestroy();
        super.destroy();
    }

    /** A list or grid for the style, filling the content container. */
    public PullToRefreshAdapterViewBase createContentView(iRightBaseViewListener.eContentStyle style) {
        return contentHelper.createPullToRefreshView(style);
    }

    public ViewGroup getContentContainer() {
        return contentHelper.getContentContainer();
    }

    /** Inflates a layout into the content container. */
    public void setContentLayout(int layoutRes) {
        contentHelper.setContentLayout(layoutRes);
    }

    /** Inflates the title bar's layout into the header slot and binds it. */
    public void setTitleBar(TitleBar titleBar) {
        ViewStub stub = view.findViewById(R.id.header_fbr);
        stub.setLayoutResource(titleBar.getLayoutId());
        titleBar.bind(stub.inflate());
    }

    public View findView(int id) {
        return view.findViewById(id);
    }

    public void setViewVisible(View target, boolean visible) {
        target.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setButtonText(TextView button, int textRes) {
        button.setText(textRes);
    }

    public void setButtonEnabled(TextView button, boolean enabled) {
        button.setEnabled(enabled);
    }

    /** Listens to the event until the page is destroyed. */
    public void registerEvent(int eventId, ResultCallback callback) {
        registrations.add(AppContext.components.eventFactory.create(eventId, callback));
    }

    public void showLoading() {
        hostActivity.showProgress();
    }

    public void hideLoading() {
        hostActivity.dismissLoading();
    }

    public void showToast(String message) {
        hostActivity.showToastSafely(message);
    }

    public void showToast(int messageRes) {
        hostActivity.showToastSafelyRes(messageRes);
    }

    public void startActivity(Intent intent) {
        hostActivity.startActivity(intent);
    }

    public void startForResult(Intent intent, ActivityLauncher.ActivityResultCallback callback) {
        hostActivity.startActivityWithCallback(intent, callback);
    }
}

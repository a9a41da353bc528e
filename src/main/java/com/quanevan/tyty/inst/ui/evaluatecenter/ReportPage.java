package com.quanevan.tyty.inst.ui.evaluatecenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.service.social.model.evaluatecenter.Module;

/**
 * One page of the report wizard: its title, an optional link on the right (help or more), its view
 * made once on first show, and whether the wizard may move on or back from it.
 */
public abstract class ReportPage {

    protected final Activity activity;
    private final String title;
    private String helpText;
    private View.OnClickListener helpClickListener;
    private View contentView;

    public ReportPage(Activity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    public boolean isInitialized() {
        return contentView != null;
    }

    public void initialize(ViewGroup container) {
        contentView = onCreateView(LayoutInflater.from(activity), container);
    }

    public View getContentView() {
        return contentView;
    }

    /** Shows the module's items; only module pages have any. */
    public void bindModule(Module module) {
    }

    public void onShown() {
    }

    public boolean canGoNext() {
        return true;
    }

    public boolean canGoPrevious() {
        return true;
    }

    public String getTitle() {
        return title;
    }

    public String getHelpText() {
        return helpText;
    }

    public View.OnClickListener getHelpClickListener() {
        return helpClickListener;
    }

    /** The text of the link on the right of the title. */
    public void setMoreText(String text) {
        helpText = text;
    }

    public void setMoreClickListener(View.OnClickListener listener) {
        helpClickListener = listener;
    }
}

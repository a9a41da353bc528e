package rk;

import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.common.UI.base.BaseView;
import com.quanevan.tyty.inst.R;

import board.BaseBoardFragment;

/**
 * What an empty book category shows: the no-content text and, when the action is visible, a
 * button that starts adding content to the category (the list's edit step).
 */
public class EmptyStateView extends BaseBoardFragment<BaseView, BasePresenter<BaseView>> {

    /** The list the empty view stands in for: its edit step adds content. */
    public interface Host {
        void prepareEdit();
    }

    private final Host list;
    private boolean actionVisible;

    public EmptyStateView(BaseActivity activity, Host list) {
        super(activity, R.layout.layout_category_empty_state);
        this.list = list;
    }

    @Override
    protected void initViews() {
        View action = findViewById(R.id.guide_btn);
        action.setOnClickListener(v -> list.prepareEdit());
        action.setVisibility(actionVisible ? View.VISIBLE : View.GONE);
    }

    public void setActionVisible(boolean visible) {
        actionVisible = visible;
        if (isViewCreated()) {
            findViewById(R.id.guide_btn).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}

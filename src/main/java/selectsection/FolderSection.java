package selectsection;

import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SShare;
import com.quanevan.tyty.inst.ui.select.media.ShareClickListener;
import com.quanevan.tyty.inst.ui.select.media.ShareSelectHandler;

import contentview.MenuGridView;
import selection.ShareSelectListener;
import titlebar.TitleBar;

/**
 * A level of a picker tab that stacks levels in one tab (class list, a class's shares, a folder):
 * its header's back button steps up a level, a tapped folder or courseware group goes to the
 * share-click listener, which opens the next level; any other item is picked.
 */
public abstract class FolderSection<T> extends MenuGridView<T> {

    protected ShareClickListener shareClickListener;
    private View.OnClickListener backListener;
    private boolean backVisible;

    public FolderSection(BaseActivity activity, ShareSelectListener shareListener, String title) {
        super(activity, shareListener, title);
    }

    @Override
    protected void initView() {
        super.initView();
        applyBack();
    }

    public void setShareClickListener(ShareClickListener listener) {
        this.shareClickListener = listener;
    }

    /** The dialog's form of the share-click listener. */
    public void setShareSelectListener(ShareSelectHandler handler) {
        this.shareClickListener = handler == null ? null : handler::onShareSelected;
    }

    /** Sets what the header's back button does, and shows the button. */
    public void setOnBackClickListener(View.OnClickListener listener) {
        this.backListener = listener;
        this.backVisible = true;
        applyBack();
    }

    public void setBackVisible(boolean visible) {
        this.backVisible = visible;
        applyBack();
    }

    public View getContentView() {
        return getView();
    }

    public void setContentVisibility(int visibility) {
        setVisibility(visibility);
    }

    private void applyBack() {
        TitleBar bar = getTitleBar();
        if (bar == null) {
            return;
        }
        bar.setBackVisible(backVisible);
        bar.setBackClickListener(() -> {
            if (backListener != null) {
                backListener.onClick(bar.backView);
            }
        });
    }

    /** A folder or courseware group opens through the share-click listener; anything else is picked. */
    protected boolean onShareTapped(SShare share, int position) {
        if ((share.isFolder() || share.isCoursewareGroup()) && shareClickListener != null) {
            return shareClickListener.onShareClick(share, new ShareItem(share, position), onPicked());
        }
        return shareListener != null && shareListener.onShareChosen(share, onPicked());
    }
}

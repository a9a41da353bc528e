package selection;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.Paper;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.books.add.SelectAddToBooks;
import com.quanevan.tyty.inst.ui.books.add.SelectAddToCategory;

import ba.ListController;
import fj.FolderNavigator;
import fj.PaperSelectionSource;
import resutil.ResourceUtils2;
import subview.ListItem;
import toast.ToastUtils;
import u4.ContentSwitcher;

/**
 * A page of a split screen that picks from a paper selection source: a header with the source's
 * title, a search toggle, a confirm button and (for nested folders) a close button, above a grid of
 * the source's cells. Tapping a cell toggles its pick; a folder opened from the source is pushed
 * onto the panel as a nested page of the same kind.
 */
public class SelectListHost<T> extends ListItem implements FolderNavigator {

    protected final PaperSelectionSource<T> source;
    protected final String folderId;
    protected final ContentSwitcher panel;
    protected final boolean needClose;
    protected ListController<T, GridView> listController;
    protected TextView searchButton;
    protected boolean searching;

    public SelectListHost(Activity activity, PaperSelectionSource<T> source, String folderId, ContentSwitcher panel, boolean needClose) {
        super(activity);
        this.source = source;
        this.folderId = folderId;
        this.panel = panel;
        this.needClose = needClose;
    }

    /** Lets the source route its folders to navigator instead of picking them. */
    public void setSelectionListener(FolderNavigator navigator) {
        if (source instanceof SelectAddToBooks) {
            ((SelectAddToBooks) source).setFolderListener(navigator);
        } else if (source instanceof SelectAddToCategory) {
            ((SelectAddToCategory) source).setFolderListener(navigator);
        }
    }

    /** The same as setSelectionListener. */
    public void attach(FolderNavigator navigator) {
        setSelectionListener(navigator);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        TextView title = new TextView(activity);
        title.setText(source.getTitle());
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        searchButton = addHeaderButton(header, ResourceUtils2.getString(R.string.button_s_suo));
        searchButton.setOnClickListener(v -> onSearchClick());
        addHeaderButton(header, ResourceUtils2.getString(R.string.button_q_ding)).setOnClickListener(v -> source.confirm(null));
        if (needClose) {
            addHeaderButton(header, ResourceUtils2.getString(R.string.button_q_xiao)).setOnClickListener(v -> {
                if (panel != null) {
                    panel.pop();
                }
            });
        }
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        GridView grid = new GridView(activity);
        grid.setNumColumns(5);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        listController = new ListController<>(activity, source, source, grid, 20);
        listController.setOnItemClickListener((position, item) -> {
            source.toggleSelection(position, item);
            // The pick changed: the cells are redrawn, the data is not fetched again.
            listController.notifyDataChanged();
            return false;
        });
        listController.refresh();
        return root;
    }

    private TextView addHeaderButton(LinearLayout header, String text) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setPadding(24, 16, 24, 16);
        header.addView(button);
        return button;
    }

    /** While searching, a tap drops the keyword and reloads; otherwise it asks for a keyword. */
    private void onSearchClick() {
        if (searching) {
            searching = false;
            searchButton.setText(ResourceUtils2.getString(R.string.button_s_suo));
            source.clearKeyword();
            listController.refresh();
            return;
        }
        new InputDialog(activity, ResourceUtils2.getString(R.string.button_s_suo), "", ResourceUtils2.getString(R.string.description_qsrkbmc), text -> {
            if (TextUtils.isEmpty(text)) {
                ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_qsrssgjz));
            } else {
                searching = true;
                searchButton.setText(ResourceUtils2.getString(R.string.button_q_xiao));
                source.setKeyword(text);
                listController.refresh();
            }
        }).show();
    }

    /** Pushes the folder's papers as a nested page that can be closed again. */
    @Override
    public void openFolder(Paper folder) {
        SelectAddToBooks folderSource = new SelectAddToBooks(folder.title, (BaseActivity) activity, folder.contentId, folder.title);
        if (source instanceof SelectAddToBooks) {
            folderSource.setCategoryId(((SelectAddToBooks) source).getCategoryId());
        }
        SelectListHost<Paper> page = new SelectListHost<>(activity, folderSource, folder.contentId, panel, true);
        page.setSelectionListener(page);
        if (panel != null) {
            panel.push(page);
        }
    }

    @Override
    public void destroy() {
        if (listController != null) {
            listController.release();
        }
        super.destroy();
    }
}

package collect;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.CoursewareListResponse;
import com.quanevan.service.social.model.SCoursewares;
import com.quanevan.service.social.model.eShowType;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.model.bookview.eLoadStoryType;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.CoursewareCollectContentActivity;
import com.quanevan.tyty.inst.ui.common.iRightBaseViewListener;

import java.util.ArrayList;
import java.util.List;

import ba.ListController;
import ba.PagedDataSource;
import cd.PracticePresenter;
import courseware.CoursewareAdder;
import gc.HistoryPlayList;
import resources.ResourceUtils2;
import share.ShareHelper;
import zc.OnDataLoadedListener;

/**
 * The contents of one courseware collection, listed through the courseware service. In the normal
 * mode a tapped courseware opens its preview (a group opens its own list); the move and share modes
 * pick coursewares and report the selection to the selection callback; the delete mode deletes the
 * tapped courseware after the user confirms. The search (lock) button filters the list by a keyword.
 */
public class AccountService extends PracticePresenter implements PagedDataSource<SCoursewares>, ListDataSource<SCoursewares> {

    private final String groupId;
    private final boolean fromSource;
    private final boolean canManage;
    private ListController<SCoursewares, GridView> grid;
    private eShowType showType = eShowType.eNormal;
    private final List<SCoursewares> selected = new ArrayList<>();
    private OnDataLoadedListener selectionCallback;
    private String keyword;

    public AccountService(BaseActivity activity, String groupId, boolean fromSource, boolean canManage) {
        super(activity);
        this.groupId = groupId;
        this.fromSource = fromSource;
        this.canManage = canManage;
    }

    @Override
    protected void initView() {
        super.initView();
        PullToRefreshGridView gridView = (PullToRefreshGridView) createContentView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid);
        gridView.getRefreshableView().setNumColumns(5);
        grid = new ListController<SCoursewares, GridView>(getActivity2(), this, this, gridView, 20);
        grid.init();
        grid.setOnItemClickListener((position, item) -> onItemClicked(item));
    }

    public void setSelectionCallback(OnDataLoadedListener selectionCallback) {
        this.selectionCallback = selectionCallback;
    }

    public eShowType getShowType() {
        return showType;
    }

    /** Switches the mode; the selection starts empty in every mode. */
    public void setShowType(eShowType showType) {
        this.showType = showType;
        selected.clear();
        selectionChanged();
    }

    public void resetShowType() {
        setShowType(eShowType.eNormal);
    }

    public void refresh() {
        selected.clear();
        if (grid != null) {
            grid.refresh();
        }
        selectionChanged();
    }

    /** Asks for a keyword to filter the list by, or clears the keyword when one is set. */
    public void onLockClick(ColorFiltButton lockButton) {
        if (keyword == null) {
            new InputDialog(getActivity2(), ResourceUtils2.getString(R.string.button_s_suo), "", "", text -> applyKeyword(lockButton, text)).show();
        } else {
            applyKeyword(lockButton, null);
        }
    }

    private void applyKeyword(ColorFiltButton lockButton, String text) {
        keyword = text;
        updateLockButton(lockButton);
        refresh();
    }

    /** Search while no keyword is set, cancel while the list is filtered. */
    public void updateLockButton(ColorFiltButton lockButton) {
        if (lockButton != null) {
            ResourceUtils2.setText(lockButton, keyword == null ? R.string.button_s_suo : R.string.button_q_xiao);
            lockButton.refreshState();
        }
    }

    @Override
    public void loadData(int skip, int limit, DataCallback<SCoursewares> callback) {
        ServiceApi.coursewareService.getCoursewaresInCollection(groupId, keyword, skip, limit, (resp, e) -> onLoaded(callback, resp, e));
    }

    private void onLoaded(DataCallback<SCoursewares> callback, CoursewareListResponse resp, Exception e) {
        if (ResponseChecker.checkList(getActivity2(), resp, e, "", false, true)) {
            callback.onLoaded(resp.coursewares, null);
        } else {
            callback.onLoaded(null, new ResponseException(e));
        }
    }

    private boolean onItemClicked(SCoursewares item) {
        if (showType == eShowType.eMove || showType == eShowType.eShare) {
            if (!selected.remove(item)) {
                selected.add(item);
            }
            selectionChanged();
        } else if (showType == eShowType.eDelete) {
            new CoursewareAdder().deleteMyCourseware(getActivity2(), item.toPaper(), success -> {
                if (success) {
                    refresh();
                }
            });
        } else if (item.isCoursewareGroup()) {
            CoursewareCollectContentActivity.launch(getActivity2(), new CoursewareCollectContentActivity.CourswareParameter(item.contentId, item.title, item.snapshotUrl, canManage, fromSource, canManage), null);
        } else {
            ShareHelper.previewStory(getActivity2(), new ShareHelper.ShareInfo(item.toShare()), eLoadStoryType.noRecord, null);
        }
        return true;
    }

    private void selectionChanged() {
        if (grid != null) {
            grid.notifyDataChanged();
        }
        if (selectionCallback != null) {
            selectionCallback.onDataLoaded(!selected.isEmpty(), new ArrayList<>(selected));
        }
    }

    @Override
    public Class<?> getCellClass() {
        return HistoryPlayList.class;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        return new HistoryPlayList(R.drawable.ls_book_default).inflate(getLayoutInflater(), parent);
    }

    @Override
    public void bindCell(int position, View convertView, SCoursewares item) {
        if (convertView.getTag() instanceof HistoryPlayList) {
            HistoryPlayList tag = (HistoryPlayList) convertView.getTag();
            tag.titleText.setText(item.title);
            tag.authorText.setText(item.user != null ? item.user.nickname : "");
            com.quanevan.tyty.common.app.AppContext.imageLoader.load(item.snapshotUrl, tag.coverImage, item.isCoursewareGroup() ? R.drawable.ls_img_cover_folder_icon : R.drawable.ls_book_default);
            boolean picking = showType == eShowType.eMove || showType == eShowType.eShare;
            setViewVisible(tag.selectImage, picking);
            ResourceUtils2.setImage(tag.selectImage, selected.contains(item) ? R.drawable.ls_cell_theme_new_selected : R.drawable.ls_cell_theme_new_normal);
            setViewVisible(tag.deleteImage, showType == eShowType.eDelete);
            ResourceUtils2.setImage(tag.deleteImage, R.drawable.ls_icon_agc_del);
            setViewVisible(tag.sortText, false);
            setViewVisible(tag.optionButton, false);
            setViewVisible(tag.showTypeImage, false);
        }
    }

    @Override
    public void setCellVisible(View convertView, boolean visible) {
    }
}

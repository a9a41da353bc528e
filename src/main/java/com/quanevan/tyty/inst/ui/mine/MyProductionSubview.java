/*
 * Shows the signed-in user's self-made books as a paged, pull-to-refresh list in portrait or grid
 * in landscape, and lets them open, remove, collect or share items. The mode in status (normal,
 * collect, remove, share) decides both how each cell's state icon is drawn and what a tap does.
 * onCreate builds a ListController with page size 20; it calls loadData, which queries the book
 * service, turns each Paper into a cached and saved BookRow through convertPapers, then draws rows
 * through createCellView and bindCell. Item taps go to folderActions, shareSelector or
 * openBookView, and a finished story load triggers reloadData. setParams must run before onCreate,
 * because initListView reads shareEnabled once.
 */
package com.quanevan.tyty.inst.ui.mine;

import a5.PermissionHelper;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import listener.ItemClickListener;
import ao.DensityUtils;

import ba.ListController;
import ba.PagedDataSource;

import c8.SearchKeywordSource;

import cd.PracticePresenter;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.eLan;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.PapersResponse;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.service.social.model.eFolderType;
import com.quanevan.service.social.model.eSearchType;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.LSSheetMenu;
import com.quanevan.tyty.common.customView.SheetMenuBuilder;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.GroupSelectListener;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.bookview.eLoadStoryType;
import com.quanevan.tyty.common.model.bookview.eOpenType;
import com.quanevan.tyty.common.model.bookview.book.BookHolder;
import com.quanevan.tyty.common.provider.table.BookRow;
import com.quanevan.tyty.common.ui.base.SplitActivityBase;
import com.quanevan.tyty.inst.ui.common.iRightBaseViewListener;
import com.quanevan.tyty.inst.ui.group.MenuPopup;
import com.quanevan.tyty.qpinst.ui.mine.SelfMadeFolderBookActivity;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import n1.ClickTracker;

import oa.LayoutSelector;

import sh.BookOpenRequest;
import sh.FolderActions;
import sh.ShareSelector;

import refresh.Refreshable;

import u4.ContentSwitcher;

import xp.ResourceUtils2;

import y9.FontUtils;

import zb.ShareHelper;

/**
 * 自制教材子页面
 */
public class MyProductionSubview extends PracticePresenter implements GroupSelectListener, ListDataSource<BookHolder>, PagedDataSource<BookHolder> {
    /**
     * The content view made in initListView, a grid or a list depending on orientation, handed to
     * the ListController.
     */
    private PullToRefreshAdapterViewBase pullRefreshView;
    /**
     * Null until onCreate runs. reloadData, reload, refreshAdapter, setNormalMode and
     * addCollectedItem check for null. enterCollectMode, enterShareMode, enterRemoveMode,
     * setShareItems, resetState, search and scrollToPosition use it directly, so they need
     * onCreate to have run.
     */
    private ListController<BookHolder, GridView> listHelper;
    /**
     * Set by setParams. Only applyShareMode reads it, during initListView.
     */
    private boolean shareEnabled = false;
    /**
     * Sent as the book-type filter to searchBooks and to the folder screens. hasMenuOptions and
     * showItemMenu use it to choose which menu entries a single-lesson item gets.
     */
    public eBookType bookType = eBookType.book;
    private GroupSelectListener searchSource;
    /**
     * Returned by getSearchType and checked by playItem along with searchByLesson. loadData takes
     * its search type from searchSource instead.
     */
    private eSearchType searchType = eSearchType.book;
    private String searchText;
    private boolean searchByLesson;

    /**
     * The current mode. Every bind and every tap branches on it, and changing it takes a
     * notifyDataChanged to redraw the cells.
     */
    private eStatus status = eStatus.normal;
    /**
     * A copy of shareSelector's selection, refilled whole by setShareItems. bindItemView compares
     * it by id to choose the selected send icon.
     */
    public List<BookHolder> shareItems = new ArrayList<BookHolder>();
    /**
     * Positions that landscape collect mode marks as selected. They are matched by adapter
     * position, not by id.
     */
    private List<Integer> selectedPositions = new ArrayList<>();
    /**
     * Filled by addCollectedItem. In collect mode, bindItemView matches it by id in both
     * orientations.
     */
    private List<BookHolder> collectedItems = new ArrayList<>();

    private ShareSelector shareSelector;
    private FolderActions folderActions;
    private ColorFiltButton shareButton;
    private ContentSwitcher dialogHost;
    private SearchKeywordSource searchParams;
    private Refreshable selectListener;

    /**
     * Only stores its collaborators. The list view and its controller are built later, in
     * onCreate.
     */
    public MyProductionSubview(BaseActivity activity, ContentSwitcher dialogHost, SearchKeywordSource searchParams, GroupSelectListener searchSource
            , Refreshable selectListener, FolderActions folderActions, ShareSelector shareSelector) {
        super(activity);
        this.folderActions = folderActions;
        this.shareSelector = shareSelector;
        this.searchParams = searchParams;
        this.searchSource = searchSource;
        this.dialogHost = dialogHost;
        this.selectListener = selectListener;
    }

    @Override
    public Class<?> getCellClass() {
        // Tells the ListController which holder type the cells use.
        return BooksItemHolder.class;
    }

    /**
     * Menu callback for the record entry. Each menu handler logs the click with ClickTracker
     * first, then opens the book in one show type.
     */
    private void onRecordClicked(BookHolder holder, View v) {
        ClickTracker.onClick(v);
        openBookView(holder, eBVShowType.Record, null);
    }

    /**
     * Reloads the list whether or not the story loaded.
     */
    private void onStoryLoaded(boolean success) {
        reloadData();
    }

    @Override
    public View createCellView(ViewGroup parent) {
        // bindCell binds a view only if its tag is a BooksItemHolder, so the view made here must
        // carry one. LayoutSelector picks between the two layouts, with the _port layout as the
        // second choice.
        return BooksItemHolder.create(getLayoutInflater(), parent, LayoutSelector.select(com.quanevan.tyty.inst.R.layout.books_item_layout, com.quanevan.tyty.inst.R.layout.books_item_layout_port));
    }

    @Override
    public void setCellVisible(View holder, boolean visible) {

    }

    private void onDubbingClicked(BookHolder holder, View v) {
        ClickTracker.onClick(v);
        openBookView(holder, eBVShowType.VideoDubbing, null);
    }

    private void onPractiseClicked(BookHolder holder, View v) {
        ClickTracker.onClick(v);
        openBookView(holder, eBVShowType.Practise, null);
    }

    /**
     * 操作删除、收藏，共享功能
     */
    private void onItemMenuClicked(eFolderType eFolderType, final BookHolder holder, final int pos, View v) {
        ClickTracker.onClick(v);
        if (eFolderType == null) {
            if (status == eStatus.share) {
                if (!isShareAllowed()) {
                    return;
                }
                shareSelector.select(holder);
                setShareItems(shareSelector.getSelected());
                FontUtils.setEnabled(shareButton, shareItems.size() > 0);
            } else if (status == eStatus.remove) {
                folderActions.onRemoveItem(pos, holder);
            } else if (status == eStatus.collect) {
                folderActions.onCollectItem(pos, holder);
            }
        }

    }

    private boolean isShareAllowed() {
        return true;
    }

    @Override
    public void bindCell(int pos, View convertView, BookHolder holder) {
        // Recycled views with some other tag are left as they are.
        if (convertView.getTag() instanceof BooksItemHolder)
            bindItemView(pos, convertView, (BooksItemHolder) convertView.getTag(), holder);
    }

    /**
     * The order of steps matters. The state icon's visibility is settled first, then the share and
     * collect icons overwrite its image, and the more button's visibility later reads the state
     * icon's visibility. Moving the state-icon block below the more-button check would change when
     * the more button shows.
     */
    private void bindItemView(int pos, View convertView, BooksItemHolder holder, final BookHolder booksHolder) {
        //  教材集时，点击，进入教材集查看；没有更多菜单

        final eFolderType eFolderType = booksHolder.getFolderType();
        // Outside normal mode the state icon appears only on items that are not folders. Remove
        // and collect choose their icon here. Share mode chooses its icon in the next block.
        if (status != eStatus.normal && eFolderType == null) {
            holder.stateIcon.setVisibility(View.VISIBLE);
            if (status == eStatus.remove) {
                ResourceUtils2.setImage(holder.stateIcon, R.drawable.ls_icon_material_delete);
            } else if (status == eStatus.collect) {

                int iconRid = LayoutSelector.select(R.drawable.ls_plus_btn, R.drawable.icon_corner_star);
                ResourceUtils2.setImage(holder.stateIcon, iconRid);
            }
        } else {
            holder.stateIcon.setVisibility(View.GONE);
        }

        // 分享模式时
        if (status == eStatus.share) {
            if (!isShareAllowed()) {
                holder.stateIcon.setVisibility(View.GONE);
            }
            ResourceUtils2.setImage(holder.stateIcon, R.drawable.ls_icon_send_n);
            boolean exist = false;
            for (BookHolder shareItem : shareItems) {
                if (booksHolder.getId().equals(shareItem.getId())) {
                    exist = true;
                    break;
                }
            }
            if (exist) {
                int iconRid = LayoutSelector.select(com.quanevan.tyty.inst.R.drawable.ls_icon_send, com.quanevan.tyty.inst.R.drawable.ls_icon_send_portrait);
                ResourceUtils2.setImage(holder.stateIcon, iconRid);
            }
        }

        // Collect-mode highlight. Portrait matches collectedItems by id only. Landscape also
        // accepts the cell's position in selectedPositions. Both paths set the same selected icon,
        // so several matches give the same result.
        if (AppContext.isPortrait()) {
            if (collectedItems.size() > 0 && status == eStatus.collect) {
                for (BookHolder collectedItem : collectedItems) {
                    if (booksHolder.getId().equals(collectedItem.getId())) {
                        ResourceUtils2.setImage(holder.stateIcon, com.quanevan.tyty.inst.R.drawable.ls_icon_send_portrait);
                    }
                }
            }
        } else {
            if (selectedPositions.size() > 0 || collectedItems.size() > 0) {
                if (status == eStatus.collect) {
                    if (selectedPositions.contains(pos)) {
                        ResourceUtils2.setImage(holder.stateIcon, com.quanevan.tyty.inst.R.drawable.ls_icon_send);
                    }
                    for (BookHolder collectedItem : collectedItems) {
                        if (booksHolder.getId().equals(collectedItem.getId())) {
                            ResourceUtils2.setImage(holder.stateIcon, com.quanevan.tyty.inst.R.drawable.ls_icon_send);
                        }
                    }

                }
            }
        }

        // Cells are recycled, so each bind sets every view's visibility again instead of relying
        // on what the last item left.
        holder.coverImage.setVisibility(View.VISIBLE);
        holder.titleText.setVisibility(View.VISIBLE);
        holder.infoView.setVisibility(View.VISIBLE);
        // The assess badge needs the session to have evaluation, permission to evaluate, and a
        // book whose voiceAssess is ok. All three must hold.
        if (AppContext.AppSession.hasEvaluation() && AppContext.AppSession.canEvaluate() && eVoiceAssessType.ok == booksHolder.getBook().getVoiceAssess()) {
            holder.assessIcon.setVisibility(View.VISIBLE);
        } else {
            holder.assessIcon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(booksHolder.getDescription())) {
            // The description goes into a string resource with one %s placeholder.
            holder.descriptionText.setText(String.format(ResourceUtils2.getString(R.string.description_sui_enq_s), booksHolder.getDescription()));
            holder.descriptionText.setVisibility(View.VISIBLE);
        } else {
            holder.descriptionText.setVisibility(View.GONE);
        }

        // Some layouts have no subtitleText, so it is null-checked. It is filled only in portrait.
        if (holder.subtitleText != null && AppContext.isPortrait()) {
            if (!TextUtils.isEmpty(booksHolder.getSubtitle())) {
                holder.subtitleText.setText(booksHolder.getSubtitle());
                holder.subtitleText.setVisibility(View.VISIBLE);
            } else {
                holder.subtitleText.setVisibility(View.GONE);
            }
        }

        // The cover view's tag holds the key of the image last loaded into it. When the tag
        // already equals the cover URL the load is skipped, which avoids reloading on every
        // scroll.
        String value;
        if (holder.coverImage.getTag() == null || !holder.coverImage.getTag().equals(booksHolder.getCoverUrl())) {
            if (booksHolder.getFolderType() != null) {
                if (AppContext.isPortrait()) {
                    AppContext.imageLoader.loadFolderCoverWithDefault(booksHolder.getCoverUrl(), holder.coverImage, R.drawable.ls_folder_default_cover_portrait);
                } else {
                    AppContext.imageLoader.loadFolderCover(booksHolder.getCoverUrl(), holder.coverImage);
                }
                // For folders the stored key is the folder type's string, not the URL.
                value = booksHolder.getFolderType().toString();
            } else {
                AppContext.imageLoader.loadCover(booksHolder.getCoverUrl(), holder.coverImage, false);
                value = booksHolder.getCoverUrl();
            }

            // The tag is stored only while the activity is still valid. If it isn't, the tag is
            // left alone and the next bind tries the load again.
            if (PermissionHelper.INSTANCE.isActivityValid(getActivity2())) {
                holder.coverImage.setTag(value);
            }
        }
        holder.titleText.setText(booksHolder.getBook().title);
        if (AppContext.isPortrait()) {
            // The lesson count is shown only for items that are not folders and whose content type
            // is EduBook.
            holder.lessonCountText.setText(String.format(ResourceUtils2.getString(R.string.description_lecture_count), booksHolder.getLessonCount()));
            holder.lessonCountText.setVisibility(eFolderType == null && booksHolder.getContentType() == eContentType.EduBook ? View.VISIBLE : View.GONE);
        }

        // Set again on every bind so the recycled cell captures the current position and item.
        holder.stateIcon.setOnClickListener(btn -> onItemMenuClicked(eFolderType, booksHolder, pos, btn));

        // Example: an item that is not a folder, in normal mode (state icon GONE), with at least
        // two menu options gets the more button. In any non-normal mode the state icon is visible
        // and the more button hides.
        if (eFolderType == null && hasMenuOptions(booksHolder) && (holder.stateIcon.getVisibility() == View.GONE)) {
            holder.moreButton.setVisibility(View.VISIBLE);
        } else {
            holder.moreButton.setVisibility(View.GONE);
        }
        holder.moreButton.setOnClickListener(view -> onMoreClicked(booksHolder, convertView, view));

        int iconId = 0;
        if (eFolderType != null) {
            // The outer select returns 0 in its second case. The iconId check below then hides the
            // tag icon.
            iconId = LayoutSelector.select(LayoutSelector.select(R.drawable.ls_tag_folder, R.drawable.ls_tag_folder_portrait), 0);
        }
        if (iconId != 0) {
            // On a pad the tag gets a fixed 75x50 size scaled by autoSize. Its left margin is 8
            // inside a SplitActivityBase and 5 elsewhere.
            if (DensityUtils.isPad()) {
                AutoRelativeLayout.LayoutParams rl1 =
                        new AutoRelativeLayout.LayoutParams(AppContext.Screen.autoSize.size().px(75), AppContext.Screen.autoSize.size().px(50));
                if (holder.tagIcon.getContext() instanceof SplitActivityBase) {
                    rl1.setMargins(AppContext.Screen.autoSize.margin().px(8), 0, 0, 0);
                } else {
                    rl1.setMargins(AppContext.Screen.autoSize.margin().px(5), 0, 0, 0);
                }
                holder.tagIcon.setLayoutParams(rl1);
            }
            holder.tagIcon.setVisibility(View.VISIBLE);
            ResourceUtils2.setImage(holder.tagIcon, iconId);
        } else {
            holder.tagIcon.setVisibility(View.GONE);
        }
    }

    /**
     * In portrait the whole cell is passed on, and in landscape its content container.
     * showItemMenu looks up its anchor by id within that view, and View.findViewById also matches
     * the view itself.
     */
    private void onMoreClicked(BookHolder holder, View convertView, View view) {
        ClickTracker.onClick(view);
        if (AppContext.isPortrait()) {
            showItemMenu(holder, convertView);
        } else {
            showItemMenu(holder, convertView.findViewById(com.quanevan.tyty.inst.R.id.base_simple_item_content_container));
        }
    }

    /**
     * Decides whether the more button is worth showing, using the same flags showItemMenu builds,
     * in the order study, record, play, exercise, dubbing, practice. Example: a single-lesson
     * audio item without an exam, with practice off, has only play, a count of 1, so it returns
     * false. Add an exam and the count is 2, so it returns true. Items with more than one lesson
     * reach the last line, where only practice can count, so they never pass.
     */
    private boolean hasMenuOptions(BookHolder holder) {
        if (holder.getLessonCount() <= 1 && bookType != null) {
            switch (bookType) {
                case audio:
                case video:
                    return hasEnoughOptions(false, false, true, holder.hasExam(), false, AppContext.AppConfig.hasPractice && !AppContext.AppSession.isTeacher());
                case slide:
                    // For slides, study and record are offered when there is no slide info or the
                    // slide info has pictures. Play is offered only when the slide info has video.
                    return hasEnoughOptions(!holder.hasSlideInfo() || holder.getSlideInfo().hasPictures() ? true : false, !holder.hasSlideInfo() || holder.getSlideInfo().hasPictures() ? true : false, holder.hasSlideInfo() && holder.getSlideInfo().hasVideo(), holder.hasExam(), false, AppContext.AppConfig.hasPractice && !AppContext.AppSession.isTeacher());
                case dubbing_video:
                    return hasEnoughOptions(false, false, true, holder.hasExam(), true, AppContext.AppConfig.hasPractice && !AppContext.AppSession.isTeacher());
            }
        }
        return hasEnoughOptions(false, false, false, false, false, AppContext.AppConfig.hasPractice && !AppContext.AppSession.isTeacher());
    }

    /**
     * Builds the same option flags as hasMenuOptions, then shows a sheet menu in portrait or a
     * popup in landscape. Items with more than one lesson keep every flag false.
     */
    private void showItemMenu(final BookHolder holder, View convertView) {
        boolean needRecord = false;
        boolean needStudy = false;
        boolean needExercise = false;
        boolean needPlay = false;
        boolean isDubbing = false;

        if (holder.getLessonCount() <= 1) {
            switch (bookType) {
                case audio:
                case video:
                    needStudy = false;
                    needRecord = false;
                    needExercise = holder.hasExam();
                    needPlay = true;
                    break;
                case slide:
                    needStudy = holder.hasSlideInfo() && !holder.getSlideInfo().hasPictures() ? false : true;
                    needRecord = holder.hasSlideInfo() && !holder.getSlideInfo().hasPictures() ? false : true;
                    needPlay = holder.hasSlideInfo() && holder.getSlideInfo().hasVideo();
                    needExercise = holder.hasExam();
                    break;
                case dubbing_video:
                    needStudy = false;
                    needRecord = false;
                    needExercise = holder.hasExam();
                    needPlay = true;
                    isDubbing = true;
                    break;
            }
        }

        // ShareHelper.canShowMenu gets the final say on whether any menu appears.
        if (!ShareHelper.canShowMenu(needStudy, needRecord, needPlay, needExercise, isDubbing, AppContext.AppConfig.hasPractice && !AppContext.AppSession.isTeacher())) {
            return;
        }
        if (AppContext.isPortrait()) {
            showGridMenu(convertView.findViewById(com.quanevan.tyty.inst.R.id.more_icon), holder, needStudy, needRecord, needExercise, needPlay, isDubbing);
        } else {
            showSimpleMenu(convertView.findViewById(com.quanevan.tyty.inst.R.id.base_simple_item_content_container), holder, needStudy, needRecord, needExercise, needPlay, isDubbing);
        }
    }

    /**
     * Adds entries in a fixed order: study, play, record, exercise, dub, practice. Study and
     * exercise get different labels for students when science classify is on. Record is labelled
     * differently for teachers.
     */
    private void showGridMenu(View sender, final BookHolder bookHolder, boolean needStudy, boolean needRecord, boolean needExercise, boolean needPlay, boolean isDubbing) {
        SheetMenuBuilder.Builder builder = new SheetMenuBuilder.Builder();

        if (needStudy) {
            int resId = AppContext.AppConfig.isScienceClassify() && AppContext.AppSession.isStudent() ? com.quanevan.tyty.inst.R.string.cell_button_study : com.quanevan.tyty.inst.R.string.button_y_du;
            builder.addItem(resId, btn -> onStudyClicked(bookHolder, btn));
        }
        if (needPlay) {
            builder.addItem(com.quanevan.tyty.inst.R.string.button_play, btn -> onExamPlayClicked(bookHolder, btn));
        }
        if (needRecord) {
            int resId = AppContext.AppSession.isTeacher()?com.quanevan.tyty.inst.R.string.button_jiang_jie:com.quanevan.tyty.inst.R.string.button_ly;
            builder.addItem(resId, btn -> onRecordClicked(bookHolder, btn));
        }
        if (needExercise) {
            int resId = AppContext.AppConfig.isScienceClassify() && AppContext.AppSession.isStudent() ? com.quanevan.tyty.inst.R.string.cell_button_make_dowork : com.quanevan.tyty.inst.R.string.button_cell_bottom_exercise;
            builder.addItem(resId, btn -> onExamClicked(bookHolder, btn));
        }

        if (isDubbing) {
            builder.addItem(com.quanevan.tyty.inst.R.string.button_dub, btn -> onDubbingClicked(bookHolder, btn));
        }

        // Practice is offered only to non-teachers when the app has practice, the material is not
        // synced, and the item is not dubbing.
        if (AppContext.AppConfig.hasPractice && !AppContext.AppSession.isTeacher()) {
            if (!AppContext.AppConfig.isSyncMaterial) {
                if (!isDubbing) {
                    builder.addItem(com.quanevan.tyty.inst.R.string.button_practice, btn -> onPractiseClicked(bookHolder, btn));
                }
            }
        }

        builder.setStyle(LSSheetMenu.Style.itemStyle);
        // English labels need a wider sheet: 260 against 160.
        builder.setWidth(AppContext.KidsSetting2.language == eLan.en ? 260 : 160);
        builder.create(getActivity2(), sender);
        builder.show();
    }

    /**
     * Exam and exam-play share the Exam show type. Only the open type tells them apart.
     */
    private void onExamClicked(BookHolder bookHolder, View btn) {
        ClickTracker.onClick(btn);
        openBookView(bookHolder, eBVShowType.Exam, eOpenType.exam);
    }

    private void onStudyClicked(BookHolder bookHolder, View btn) {
        ClickTracker.onClick(btn);
        openBookView(bookHolder, eBVShowType.Play, null);
    }

    private void onExamPlayClicked(BookHolder bookHolder, View btn) {
        ClickTracker.onClick(btn);
        openBookView(bookHolder, eBVShowType.Exam, eOpenType.play);
    }

    /**
     * The popup variants of the handlers also dismiss the popup after opening the book.
     */
    private void onExamPlayMenuClicked(BookHolder bookHolder, MenuPopup popup, View btn) {
        ClickTracker.onClick(btn);
        openBookView(bookHolder, eBVShowType.Exam, eOpenType.play);

        popup.dismiss();
    }


    private void onExamMenuClicked(BookHolder bookHolder, MenuPopup popup, View btn) {
        ClickTracker.onClick(btn);
        openBookView(bookHolder, eBVShowType.Exam, eOpenType.exam);

        popup.dismiss();
    }

    private void onDubbingMenuClicked(BookHolder bookHolder, MenuPopup popup, View btn) {
        ClickTracker.onClick(btn);
        openBookView(bookHolder, eBVShowType.VideoDubbing, null);

        popup.dismiss();
    }

    private void onPlayMenuClicked(BookHolder bookHolder, MenuPopup popup, View btn) {
        ClickTracker.onClick(btn);
        openBookView(bookHolder, eBVShowType.Play, null);

        popup.dismiss();
    }

    private void onRecordMenuClicked(BookHolder bookHolder, MenuPopup popup, View btn) {
        ClickTracker.onClick(btn);
        openBookView(bookHolder, eBVShowType.Record, null);

        popup.dismiss();
    }

    private void onPractiseMenuClicked(BookHolder bookHolder, MenuPopup popup, View btn) {
        ClickTracker.onClick(btn);
        openBookView(bookHolder, eBVShowType.Practise, null);

        popup.dismiss();
    }


    /**
     * Places the popup at the anchor's window coordinates with a scaled 250x367 size. popup and
     * menu are the same object. MenuPopup gets the flags, and all six handlers are wired whichever
     * entries it shows.
     */
    private void showSimpleMenu(View sender, final BookHolder bookHolder, boolean needStudy, boolean needRecord, boolean needExercise, boolean needPlay, boolean isDubbing) {
        int[] location = new int[2];
        sender.getLocationInWindow(location);
        MenuPopup popup;
        MenuPopup menu = popup = new MenuPopup(needStudy, needRecord, needExercise, needPlay, isDubbing);
        popup.init(getActivity2(), com.quanevan.tyty.inst.R.layout.dialog_select_function, location[0], location[1], AppContext.Screen.autoSize.size().px(250), AppContext.Screen.autoSize.size().heightPx(367));
        menu.setOnPlayClick(view -> onPlayMenuClicked(bookHolder, menu, view))
                .setOnRecordClick(view -> onRecordMenuClicked(bookHolder, menu, view))
                .setOnExamClick(view -> onExamMenuClicked(bookHolder, menu, view))
                .setOnExamPlayClick(view -> onExamPlayMenuClicked(bookHolder, menu, view))
                .setOnDubbingClick(view -> onDubbingMenuClicked(bookHolder, menu, view))
                .setOnPractiseClick(view -> onPractiseMenuClicked(bookHolder, menu, view))
                .show();
    }

    /**
     * Counts the true flags and needs at least two. Example: play and exercise true, the rest
     * false, gives a count of 2 and returns true.
     */
    public boolean hasEnoughOptions(boolean needStudy, boolean needRecord, boolean needPlay, boolean needExercise, boolean needDubbing, boolean needPractice) {
        int enableCount = 0;
        if (needStudy) {
            enableCount++;
        }
        if (needRecord) {
            enableCount++;
        }
        if (needPlay) {
            enableCount++;
        }
        if (needExercise) {
            enableCount++;
        }
        if (needDubbing) {
            enableCount++;
        }
        if (needPractice) {
            enableCount++;
        }
        return enableCount >= 2;
    }

    /**
     * Items with a lessonId open through openLessonStory, which also receives that id. Others open
     * through openStory. Both callbacks reload the list. A null show type is passed for EduBook
     * items and for items with more than one lesson.
     */
    private void openBookView(final BookHolder holder, final eBVShowType bookViewShowType, final eOpenType openType) {
        if (holder.getBook().lessonId != null) {
            ShareHelper.openLessonStory(getActivity2(), holder.getContent(), holder.getLessonCount(), eLoadStoryType.lessonRecord, bookViewShowType, openType,
                    success -> MyProductionSubview.this.onStoryLoaded(success), holder.getBook().lessonId);
        } else {
            ShareHelper.openStory(getActivity2(), holder.getContent(), holder.getLessonCount(), eLoadStoryType.lessonRecord, bookViewShowType, openType,
                    success -> MyProductionSubview.this.onLessonStoryLoaded(success));
        }
    }

    private void onLessonStoryLoaded(boolean isSuccess) {
        reloadData();
    }

    /**
     * Portrait tap action: EduBook items and items with more than one lesson open without a show
     * type. Single-lesson items open in Play.
     */
    private void openItem(BookHolder holder) {
        if (holder.getContentType() == eContentType.EduBook) {
            openBookView(holder, null, null);
        } else if (holder.getLessonCount() > 1) {
            openBookView(holder, null, null);
        } else {
            openBookView(holder, eBVShowType.Play, null);
        }
    }

    /**
     * Landscape tap action: items with more than one lesson open without a show type, and
     * single-lesson items open in Play.
     */
    private void playItem(BookHolder holder) {
        if (searchByLesson && searchType == eSearchType.lesson) {
            if (holder.getLessonCount() > 1) {
                openBookView(holder, null, null);
            } else {
                openBookView(holder, eBVShowType.Play, null);
            }
        } else {
            if (holder.getLessonCount() > 1) {
                openBookView(holder, null, null);
            } else {
                openBookView(holder, eBVShowType.Play, null);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initListView();
        showEmptyView();
    }

    private void showEmptyView() {
        int iconId = LayoutSelector.select(com.quanevan.tyty.inst.R.drawable.ls_default_teaching_material_icon, com.quanevan.tyty.inst.R.drawable.ls_default_teaching_material_icon_portrait);
        String titleText = ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.nodata_message_header_no_own_made_textbook_yet);
        String subTitleText = ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.nodata_message_content_no_own_made_textbook_yet);
        listHelper.setEmptyView(iconId, titleText, subTitleText);
    }

    private void initListView() {
        pullRefreshView = (PullToRefreshAdapterViewBase) createContentView(
                AppContext.isPortrait() ? iRightBaseViewListener.eContentStyle.ePullToRefreshList : iRightBaseViewListener.eContentStyle.ePullToRefreshGrid);
        // Page size 20. This object is both the data source and the cell source.
        listHelper = new ListController<>(getActivity2(), this, this, pullRefreshView, 20);
        listHelper.init();

        // Enters share mode only if setParams enabled sharing before onCreate.
        applyShareMode(false);

        setItemClickListener();


    }

    private void applyShareMode(Boolean enter) {
        if (shareEnabled) {
            status = eStatus.share;
        }

    }

    public void scrollToPosition(int position) {
        listHelper.scrollToPosition(position);
    }

    private void setItemClickListener() {
        // Folders open only in normal mode: in portrait as a separate activity, in landscape
        // through dialogHost with selectListener. Other items follow the current mode as
        // onItemMenuClicked does, using the item fetched from listHelper at that position. In
        // normal mode they open by orientation.
        listHelper.setOnItemClickListener(new ItemClickListener<BookHolder>() {
            @Override
            public boolean onItemClick(int position, BookHolder holder) {
                if (holder.getFolderType() != null) {
                    if (status == eStatus.normal) {
                        if (AppContext.isPortrait()) {
                            SelfMadeFolderBookActivity.start(getActivity2(), holder.getId(), bookType, holder.getName());
                        } else {
                            dialogHost.open(new BookOpenRequest(getActivity2(), holder.getId(), bookType, null, selectListener));
                        }
                    }
                } else {
                    // 删除模式时，点击去删除
                    if (status == eStatus.remove) {
                        folderActions.onRemoveItem(position, getItem(position));
                    }
                    // 分享模式时，点击选择
                    else if (status == eStatus.share) {
                        shareSelector.select(getItem(position));
                        setShareItems(shareSelector.getSelected());
                        FontUtils.setEnabled(shareButton, shareItems.size() > 0);
                    }
                    // 收藏模式时
                    else if (status == eStatus.collect) {
                        folderActions.onCollectItem(position, getItem(position));
                    } else {
                        if (AppContext.isPortrait()) {
                            openItem(holder);
                        } else {
                            playItem(holder);
                        }
                    }
                }
                return false;
            }
        });
    }

    private BookHolder getItem(int position) {
        return listHelper.getItem(position);
    }

    /**
     * Ignored before onCreate. Entries are matched by id when cells are bound.
     */
    public void addCollectedItem(BookHolder holder) {
        if (listHelper != null) {
            collectedItems.add(holder);
            listHelper.notifyDataChanged();
        }
    }

    /**
     * The list's interaction modes, read by every bind and tap.
     */
    public enum eStatus {
        normal, collect, remove, share
    }

    /**
     * Must be called before onCreate for enableShare to take effect at startup.
     */
    public void setParams(boolean enableShare, eBookType bookType, ColorFiltButton shareButton) {
        this.shareEnabled = enableShare;
        this.bookType = bookType;
        this.shareButton = shareButton;
    }

    /**
     * The enter*Mode methods change how cells are drawn without fetching data again.
     */
    public void enterCollectMode() {
        status = eStatus.collect;
        listHelper.notifyDataChanged();
    }

    public void enterShareMode() {
        status = eStatus.share;
        listHelper.notifyDataChanged();
    }

    public void enterRemoveMode() {
        status = eStatus.remove;
        listHelper.notifyDataChanged();
    }

    /**
     * Fetches the data again, unlike reload, which only redraws the cells already loaded.
     */
    public void reloadData() {
        if (listHelper != null) {
            listHelper.refresh();
        }
    }

    public void reload() {
        if (listHelper != null) {
            listHelper.notifyDataChanged();
        }
    }

    /**
     * Clears only the local shareItems. shareSelector keeps its own selection, which search reads
     * back later.
     */
    public void setNormalMode() {
        if (listHelper != null) {
            status = eStatus.normal;
            clearShareItems();
            listHelper.notifyDataChanged();
        }
    }

    /**
     * Clears the search text and share items and goes back to normal mode, then fetches again. It
     * needs onCreate to have run.
     */
    public void resetState() {
        searchText = null;
        status = eStatus.normal;
        clearShareItems();
        listHelper.refresh();
    }

    public void refreshAdapter() {
        if (listHelper != null)
            listHelper.refresh();
    }

    /**
     * Copies the elements into the existing list. Later changes to the caller's list don't show
     * here, and the public field keeps the same list object.
     */
    public void setShareItems(List<BookHolder> shareItems) {
        this.shareItems.clear();
        this.shareItems.addAll(shareItems);
        listHelper.notifyDataChanged();
    }

    public void clearShareItems() {
        shareItems.clear();
    }

    /**
     * Sets the mode and search fields, copies the selection back from shareSelector, then fetches
     * again.
     */
    public void search(eStatus status, String searchQ, eSearchType eSearchType) {
        this.searchText = searchQ;
        this.searchType = eSearchType;
        this.status = status;
        setShareItems(shareSelector.getSelected());
        listHelper.refresh();
    }

    @Override
    public void loadData(final int start, int count, final DataCallback<BookHolder> callback) {
        ServiceApi.bookService.searchBooks(bookType, start, count, searchParams.getKeyword(), (searchSource == null) ? eSearchType.book : searchSource.getSearchType(), new ResponseCallback<PapersResponse>() {
            @Override
            public void onResponse(PapersResponse o, Exception e) {
                if (ResponseChecker2.checkResponse(getActivity2(), o, e, ResourceUtils2.getString(R.string.message_tst_get_book), false, true)) {
                    ArrayList<BookHolder> holders = convertPapers(o.papers, start);
                    callback.onResult(holders, null);
                } else {
                    callback.onResult(null, new ResponseException(e));
                }
            }
        });

    }

    /**
     * Turns papers into holders, reusing a cached BookRow when one exists. A cached version of 0
     * counts as unknown. Any other version that differs from the paper's evicts the cache entry,
     * but the same row object is still refilled by fromPaper and put back. order_on_server counts
     * up from startPos: with a start of 20 and three papers, the rows get 20, 21 and 22. Each row
     * is saved to the database before it is cached.
     */
    private ArrayList<BookHolder> convertPapers(List<Paper> papers, int startPos) {
        if (papers != null) {
            ArrayList<BookHolder> bookHolders = new ArrayList<BookHolder>(papers.size());
            int order_on_server = startPos;
            for (final Paper paper : papers) {

                String bookId = paper.contentId;
                BookRow bookRow = AppContext.BookCache.getRows().get(bookId);
                if (bookRow == null) {
                    bookRow = new BookRow();
                } else {
                    if (bookRow.book_version != 0 && bookRow.book_version != paper.bookVersion) {
                        AppContext.BookCache.remove(bookId);
                    }
                }
                // bookId is the paper's contentId, so this maps the id to itself.
                AppContext.BookCache.getIdMap().put(paper.contentId, bookId);

                bookRow.fromPaper(paper);

                bookRow.userId = AppContext.AppSession.user.userId;
                bookRow.order_on_server = order_on_server;
                bookRow.booktype = paper.bookType;
                order_on_server++;
                bookRow.saveToDB();

                AppContext.BookCache.getRows().put(bookId, bookRow);
                BookHolder bookHolder = new BookHolder(bookRow, paper.contentId);
                bookHolders.add(bookHolder);
            }
            return bookHolders;
        }
        return null;
    }

    /**
     * searchByLesson feeds playItem's lesson check. The list is fetched again right away.
     */
    public void setSearchKeyword(String keyword, eSearchType searchType, boolean setSelected) {
        this.searchText = keyword;
        this.searchType = searchType;
        this.searchByLesson = setSelected;
        refreshAdapter();
    }

    /**
     * Reports the search type stored by search or setSearchKeyword, not the one loadData sends.
     */
    @Override
    public eSearchType getSearchType() {
        return searchType;
    }
}

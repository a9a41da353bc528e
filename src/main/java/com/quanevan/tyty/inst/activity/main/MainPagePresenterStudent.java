package com.quanevan.tyty.inst.activity.main;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.AreasModel;
import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.apppages.model.eAreaType;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eBindType;
import com.quanevan.service.social.model.BindBookResponse;
import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.service.user.model.SOpus;
import com.quanevan.service.user.model.eQueryOpusParam;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.eLoadStoryType;
import com.quanevan.tyty.inst.activity.GrowthFootPrintActivity;
import com.quanevan.tyty.inst.activity.SyncLearningSwitchBookActivity;
import com.quanevan.tyty.inst.activity.main.adapter.FourHomePageContentAdapter;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.GrowthFootPrintViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.MiddleStuCenterViewHolder;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.SyncLearningViewHolder;
import com.quanevan.tyty.inst.ui.manage.StuPersonalCenterActivity;

import java.util.ArrayList;
import java.util.List;

import listener.SubassemblyClickListener;
import listeners.BookActionListener;
import listeners.PersonalCenterListener;
import mainpage.BooksItemHolder;
import mainview.MainCallback;
import mainview.ResourceUtils;
import share.ShareHelper;

/**
 * A student's personalised home: the student's personal centre on top, then the module areas that
 * show (AreasModel.showAreas) in the home page's content rows. The works and growth-footprint rows
 * show the student's latest opuses ("more" opens them all), the synchronous-learning row the book
 * bound for it.
 */
public class MainPagePresenterStudent extends MainPagePresenter implements PersonalCenterListener, BookActionListener {

    /** The works row shows at most six opuses. */
    private static final int WORKS_COUNT = 6;

    private final SubassemblyClickListener listener;
    private final FourHomePageContentAdapter contentAdapter;
    /** The student's latest opuses; null while they load. */
    private List<SOpus> works;
    private boolean worksFailed;
    private BindBookResponse book;

    public MainPagePresenterStudent(BaseActivity activity, StudentCenterPresenter courseController, MainCallback callback,
                                    ResourceUtils resources, BooksItemHolder host, SubassemblyClickListener listener) {
        super(activity, courseController, callback, host, listener);
        this.listener = listener;
        this.contentAdapter = new FourHomePageContentAdapter(activity, new ArrayList<>(), adapter.getActionTextViews(), listener,
                this, this, this, this);
        // a book bound on the switch screen
        activity.putListener(151, (action, data) -> {
            book = (BindBookResponse) data;
            showRows();
        });
    }

    @Override
    public void init() {
        super.init();
        list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                showRow(list.getChildViewHolder(view));
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    @Override
    protected RecyclerView.Adapter<?> getListAdapter() {
        return contentAdapter;
    }

    /** Row 0 stands for the personal centre; the areas follow. */
    @Override
    protected void showAreas(List<AreasModel> areas) {
        List<AreasModel> rows = new ArrayList<>();
        rows.add(new AreasModel());
        boolean hasWorks = false;
        boolean hasBook = false;
        if (areas != null) {
            for (AreasModel area : areas) {
                if (area.showAreas()) {
                    rows.add(area);
                    hasWorks |= area.areaType == eAreaType.personShow || area.areaType == eAreaType.stu_growthFootprint;
                    hasBook |= area.areaType == eAreaType.syncStudy;
                }
            }
        }
        contentAdapter.updateAreas(rows);
        if (hasWorks) {
            loadWorks();
        }
        if (hasBook) {
            ServiceApi.shareService.bindBookWithResult(null, eBindType.Public_Book, (response, e) -> {
                if (ResponseChecker2.isSucceeded(response, e, "") && !TextUtils.isEmpty(response.contentId)) {
                    book = response;
                    showRows();
                }
            });
        }
    }

    private void loadWorks() {
        works = null;
        showRows();
        ServiceApi.shareService.fetchOpuses(eQueryMeidaType.all, AppContext.session.user.userId, eQueryOpusParam.all, 0, WORKS_COUNT,
                (response, e) -> {
                    worksFailed = !ResponseChecker2.isSucceeded(response, e, "") || response.opuses == null;
                    works = worksFailed ? new ArrayList<>() : response.opuses;
                    showRows();
                });
    }

    /** The works, footprint and book rows on screen show their data again. */
    private void showRows() {
        for (int i = 0; i < list.getChildCount(); i++) {
            showRow(list.getChildViewHolder(list.getChildAt(i)));
        }
    }

    private void showRow(RecyclerView.ViewHolder holder) {
        View.OnClickListener more = v -> GrowthFootPrintActivity.start(activity);
        if (holder instanceof MiddleStuCenterViewHolder) {
            MiddleStuCenterViewHolder row = (MiddleStuCenterViewHolder) holder;
            if (works == null) {
                row.showLoading();
            } else if (worksFailed) {
                row.setNoDataVisible(true);
            } else {
                row.showOpusWorks(activity, works, more);
            }
        } else if (holder instanceof GrowthFootPrintViewHolder) {
            GrowthFootPrintViewHolder row = (GrowthFootPrintViewHolder) holder;
            if (works == null) {
                row.showLoading();
            } else if (worksFailed) {
                row.setEmptyState(true);
            } else {
                row.showWorks(activity, works, more);
            }
        } else if (holder instanceof SyncLearningViewHolder && book != null) {
            ((SyncLearningViewHolder) holder).showBook(book);
        }
    }

    /** The personal centre's card opens the student's personal centre. */
    @Override
    public void onCenterClick() {
        StuPersonalCenterActivity.start(activity);
    }

    /** The card's menu entries are the home page's items. */
    @Override
    public void onSubassemblyClick(SubassemblyBean bean) {
        listener.onSubassemblyClick(bean);
    }

    @Override
    public void applyItemDot(eMainItemActionType actionType) {
        listener.applyItemDot(actionType);
    }

    /** The bound book opens as a shelf book does (its lesson list); with none bound yet, the cover picks one. */
    @Override
    public void onBookClick(BindBookResponse book) {
        if (TextUtils.isEmpty(book.contentId)) {
            onCheckBook(book);
        } else {
            ShareHelper.openBook(activity, book.contentId, 0, eLoadStoryType.noRecord, null, null, null);
        }
    }

    @Override
    public void onCheckBook(BindBookResponse book) {
        SyncLearningSwitchBookActivity.start(activity, book.contentId, book.title);
    }
}

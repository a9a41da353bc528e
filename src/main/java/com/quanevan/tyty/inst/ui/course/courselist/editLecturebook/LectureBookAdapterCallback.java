package com.quanevan.tyty.inst.ui.course.courselist.editLecturebook;

import android.view.View;
import android.view.ViewGroup;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.course.SLectureBook;
import com.quanevan.service.social.model.course.eCourseOpenType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;

import adapter.AdapterDataSource;

/**
 * The cells of a lecture's book list. A null item is the add cell at the end; a book without a
 * paper is an empty slot that takes content. A book cell shows its number, cover, title, content
 * kind and whether students may see it; tapping it opens the paper, its check button previews it,
 * its task button edits a made content. An editable list also lets the student-visibility flag be
 * toggled and a book be removed by a long press; a read-only editor (LectureBookActions.isReadOnly)
 * never changes the list.
 */
public class LectureBookAdapterCallback implements AdapterDataSource<SLectureBook, ViewHolderBase> {
    private final BaseActivity activity;
    private final boolean editable;
    private final eCourseOpenType openType;
    private final LectureBookActions actions;

    public LectureBookAdapterCallback(BaseActivity activity, boolean editable, eCourseOpenType openType, LectureBookActions actions) {
        this.activity = activity;
        this.editable = editable;
        this.openType = openType;
        this.actions = actions;
    }

    private boolean canChange() {
        return editable && !actions.isReadOnly();
    }

    @Override
    public ViewHolderBase createItemHolder(ViewGroup parent, int viewType) {
        return new LectureBookViewHolder(parent, viewType);
    }

    @Override
    public void bindItem(ViewHolderBase viewHolder, int position, SLectureBook book) {
        LectureBookViewHolder holder = (LectureBookViewHolder) viewHolder;
        boolean isAddCell = book == null || book.papers == null;
        holder.addContainer.setVisibility(isAddCell ? View.VISIBLE : View.GONE);
        holder.containerView.setVisibility(isAddCell ? View.GONE : View.VISIBLE);
        if (isAddCell) {
            holder.addContainer.setVisibility(canChange() ? View.VISIBLE : View.GONE);
            holder.addContainer.setOnClickListener(v -> {
                if (book == null) {
                    actions.onAddClick();
                } else {
                    actions.onAddContent(position);
                }
            });
            return;
        }

        Paper paper = book.papers;
        holder.indexView.setText(String.valueOf(position + 1));
        holder.titleView.setText(paper.title);
        AppContext.imageLoader.display(paper.snapshotUrl, holder.coverView);
        holder.contentFlag.setText(IntentUtils.getContentTypeName(paper.contentType));
        holder.lockContainer.setVisibility(paper.isRelatedLock ? View.VISIBLE : View.GONE);
        holder.essentialView.setVisibility(openType == eCourseOpenType.def ? View.GONE : View.VISIBLE);
        holder.updateEvaluateVisibility(paper);
        holder.setReadableFlag(book.ableStuView);
        holder.readableContainer.setVisibility(canChange() ? View.VISIBLE : View.GONE);
        holder.readableContainer.setOnClickListener(v -> actions.toggleStuView(position));

        holder.controllerContainer.setVisibility(View.VISIBLE);
        holder.checkButton.setOnClickListener(v -> actions.showPreview(position));
        holder.doTaskButton.setVisibility(canChange() && paper.contentType == eContentType.Agc ? View.VISIBLE : View.GONE);
        holder.doTaskButton.setOnClickListener(v -> actions.editContent(position));

        holder.containerView.setOnClickListener(v -> actions.onPaperClick(paper));
        holder.containerView.setOnLongClickListener(v -> {
            if (!canChange()) {
                return false;
            }
            actions.removeItem(position);
            return true;
        });
    }
}

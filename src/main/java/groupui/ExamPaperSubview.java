package groupui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.CreateMediaResponse;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.books.ExamPapersSelectActivity;
import com.quanevan.tyty.inst.ui.select.media.SelectBookActivity_H;
import com.quanevan.tyty.inst.ui.select.media.SelectBookShareToGroup;
import com.quanevan.tyty.inst.ui.select.media.SelectExamPaperShareToGroup;
import com.quanevan.tyty.inst.ui.select.media.iPresenter.SelectBookPresenter;

import java.util.ArrayList;
import java.util.List;

import dialog.ConfirmDialog2;
import presenter.ContentPresenter;
import resource.ResourceUtils2;
import u4.ContentSwitcher;

/**
 * One content tab of a class: what its source loads (exam papers, or the class's books or
 * courseware on the class's material screen). addItem shares more to the class: papers from the
 * paper library (addPaper), books and courseware from the book picker. In delete mode a tapped
 * item is taken out of the class, in collect mode it goes to the teacher's favourites, each after
 * a confirmation. Either change reloads the tab and tells the host. With ownAddButton the tab
 * shows its own add button above the list.
 */
public class ExamPaperSubview extends ContentPresenter {

    private final BaseActivity activity2;
    private final ExamPaperSource source;
    private final boolean ownAddButton;
    private boolean deleteMode;
    private boolean collectMode;
    private int generation;

    public ExamPaperSubview(BaseActivity activity, SGroupInfo groupInfo, ExamPaperSource source, boolean ownAddButton) {
        super(activity, groupInfo);
        this.activity2 = activity;
        this.source = source;
        this.ownAddButton = ownAddButton;
    }

    /**
     * The material screen also hands over the tab's switcher and three nulls; what the nulls carry
     * is not in the tree, so they are kept unused.
     */
    public ExamPaperSubview(BaseActivity activity, SGroupInfo groupInfo, ExamPaperSource source, boolean ownAddButton,
                            Object unused1, Object unused2, ContentSwitcher switcher, Object unused3) {
        this(activity, groupInfo, source, ownAddButton);
    }

    public void setHost(GroupTabHost host) {
        this.onChanged = host::refresh;
    }

    /** Joins the tab to its host and to its source's loads. */
    public void setTabHost(GroupTabHost host) {
        setHost(host);
        source.setDataListener(getDataListener());
    }

    public ExamPaperSource.DataListener getDataListener() {
        return this::onPapersLoaded;
    }

    @Override
    protected View createHeader(LinearLayout root) {
        if (!ownAddButton) return null;
        Button add = new Button(activity);
        add.setText(R.string.button_t_jia);
        add.setOnClickListener(v -> addItem());
        return add;
    }

    @Override
    protected void load(int generation) {
        this.generation = generation;
        source.load();
    }

    private void onPapersLoaded(List<SShare> papers, Exception error) {
        if (papers == null) {
            showError(generation, activity.getString(R.string.message_group_load_failed));
            return;
        }
        List<Row> rows = new ArrayList<>();
        for (SShare paper : papers) {
            rows.add(new Row(paper.title, paper.date, paper));
        }
        showRows(generation, rows);
    }

    /** Shares papers picked in the exam paper library to the class, then reloads. */
    public void addPaper() {
        Intent intent = new Intent(activity, ExamPapersSelectActivity.class);
        intent.putExtra("kActivityLisstenerCreator", new SelectExamPaperShareToGroup.Parameter(source.getGroupId(), source.getGroupName()));
        activity2.getResultHelper().startForResult(intent, (resultCode, data) -> onChanged());
    }

    /** Shares more of what the tab holds to the class, then reloads. */
    public void addItem() {
        if (source.mediaType() == eQueryMeidaType.examinationPaper) {
            addPaper();
            return;
        }
        SelectBookActivity_H.launchSimple(activity2, SelectBookShareToGroup.createListenerCreator(source.getGroupId(), source.getGroupName()),
                new SelectBookPresenter.Parameter(), (resultCode, data) -> onChanged());
    }

    /** Delete mode on or off; collect mode ends. */
    public void togglePublishMode() {
        collectMode = false;
        deleteMode = !deleteMode;
    }

    /** Collect mode on or off; delete mode ends. */
    public void toggleCollectMode() {
        deleteMode = false;
        collectMode = !collectMode;
    }

    public void exitEditMode() {
        deleteMode = false;
        collectMode = false;
    }

    /** The next taps take the tapped paper out of the class. */
    public void enterDeleteMode() {
        collectMode = false;
        deleteMode = true;
    }

    @Override
    protected void onRowClick(Row row) {
        if (collectMode) {
            collect((SShare) row.data);
            return;
        }
        if (!deleteMode) return;
        SShare paper = (SShare) row.data;
        new ConfirmDialog2(activity)
                .setTitle(ResourceUtils2.getString(R.string.title_t_shi))
                .setMessage(activity.getString(R.string.message_alt_remove_exampaper, paper.title))
                .setNegativeButton(R.string.button_q_xiao)
                .setPositiveButton(R.string.button_q_ding, v -> source.remove(paper, success -> {
                    if (success) onChanged();
                }))
                .show();
    }

    private void collect(SShare share) {
        new ConfirmDialog2(activity)
                .setTitle(ResourceUtils2.getString(R.string.title_sckb_shou))
                .setMessage(String.format(ResourceUtils2.getString(R.string.message_dia_put_book_in_collect_enq_s), share.title))
                .setNegativeButton(R.string.button_q_xiao)
                .setPositiveButton(R.string.button_q_ding, v -> ServiceApi.mediaService.addEnshrine(share.mediaId, "0",
                        (CreateMediaResponse response, Exception e) -> ResponseChecker2.isOkWithMessage(activity2, response, e,
                                ResourceUtils2.getString(R.string.message_tst_collect))))
                .show();
    }

    private void onChanged() {
        refresh();
        if (onChanged != null) onChanged.run();
    }

    public void dispose() {
        deleteMode = false;
        release();
    }
}

package groupui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.SShare;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.books.ExamPapersSelectActivity;
import com.quanevan.tyty.inst.ui.select.media.SelectExamPaperShareToGroup;

import java.util.ArrayList;
import java.util.List;

import dialog.ConfirmDialog2;
import presenter.ContentPresenter;
import resource.ResourceUtils2;

/**
 * The exam papers tab of a class: the papers its source loads. addPaper opens the paper library
 * to share more papers to the class; in delete mode a tapped paper is taken out of the class
 * after a confirmation. Either change reloads the tab and tells the host. With ownAddButton the
 * tab shows its own add button above the list.
 */
public class ExamPaperSubview extends ContentPresenter {

    private final BaseActivity activity2;
    private final ExamPaperSource source;
    private final boolean ownAddButton;
    private boolean deleteMode;
    private int generation;

    public ExamPaperSubview(BaseActivity activity, SGroupInfo groupInfo, ExamPaperSource source, boolean ownAddButton) {
        super(activity, groupInfo);
        this.activity2 = activity;
        this.source = source;
        this.ownAddButton = ownAddButton;
    }

    public void setHost(GroupTabHost host) {
        this.onChanged = host::refresh;
    }

    public ExamPaperSource.DataListener getDataListener() {
        return this::onPapersLoaded;
    }

    @Override
    protected View createHeader(LinearLayout root) {
        if (!ownAddButton) return null;
        Button add = new Button(activity);
        add.setText(R.string.button_t_jia);
        add.setOnClickListener(v -> addPaper());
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

    /** The next taps take the tapped paper out of the class. */
    public void enterDeleteMode() {
        deleteMode = true;
    }

    @Override
    protected void onRowClick(Row row) {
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

    private void onChanged() {
        refresh();
        if (onChanged != null) onChanged.run();
    }

    public void dispose() {
        deleteMode = false;
        release();
    }
}

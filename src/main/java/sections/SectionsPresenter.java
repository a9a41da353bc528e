package sections;

import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.Paper;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.books.LoaderHelper;

import java.util.ArrayList;
import java.util.List;

import contentview.MenuGridView;
import share.ReportDialogHelper;

/**
 * The sections (child books) of a paid book category as a grid: a tapped section opens its book.
 * The share button starts picking sections (it then reads Cancel and the confirm button shows);
 * confirm shares the picked sections to a class and ends the picking.
 */
public class SectionsPresenter extends MenuGridView<Paper> {

    private final List<Paper> sections;
    private final ColorFiltButton confirmButton;
    private final ColorFiltButton shareButton;
    private final List<Paper> picked = new ArrayList<>();
    private boolean picking;

    public SectionsPresenter(BaseActivity activity, List<Paper> sections, ColorFiltButton confirmButton, ColorFiltButton shareButton) {
        super(activity, null, null);
        this.sections = sections;
        this.confirmButton = confirmButton;
        this.shareButton = shareButton;
        confirmButton.setVisibility(View.GONE);
        shareButton.setOnClickListener(v -> setPicking(!picking));
        confirmButton.setOnClickListener(v -> {
            if (!picked.isEmpty()) {
                ReportDialogHelper.showBatchShare(getActivity2(), eContentType.EduBook, new ArrayList<>(picked),
                        true, false, false, false, false, false);
            }
            setPicking(false);
        });
    }

    private void setPicking(boolean picking) {
        this.picking = picking;
        picked.clear();
        confirmButton.setVisibility(picking ? View.VISIBLE : View.GONE);
        shareButton.setText(picking ? R.string.button_q_xiao : R.string.button_f_xiang);
        if (pager != null) {
            pager.notifyDataChanged();
        }
    }

    @Override
    public void loadData(int start, int count, DataCallback<Paper> callback) {
        callback.onLoaded(start == 0 ? sections : null, null);
    }

    @Override
    protected boolean onItemClicked(Paper paper) {
        if (picking) {
            if (!picked.remove(paper)) {
                picked.add(paper);
            }
            pager.notifyDataChanged();
        } else {
            new LoaderHelper(getActivity2()).openDetail(paper.toShare(), false);
        }
        return true;
    }

    @Override
    public void bindCell(int position, View cellView, Paper item) {
        super.bindCell(position, cellView, item);
        cellView.setBackgroundResource(picking && picked.contains(item) ? R.drawable.ph_books_picked : 0);
    }
}

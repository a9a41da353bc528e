package helper;

import android.view.View;
import android.widget.TextView;

import com.quanevan.service.media.model.Word;
import com.quanevan.service.social.model.eWordListType;
import com.quanevan.tyty.inst.R;

import java.util.List;

import listener.BatchOperationListener;
import resource.ResourceUtils2;
import tracker.ClickTracker;

/**
 * The bar under a word list in batch mode: the count of picked words and the actions on them.
 * Delete and delete-all are offered on the lists that can lose words (unknown words, grasped
 * words); collect and move on every list. The actions on picked words wait for a pick.
 */
public class BatchBarHelper implements SelectionManager.SelectionListener {

    private final View rootView;
    private final String listType;
    private final SelectionManager selectionManager;
    private final BatchOperationListener listener;
    private TextView countText;
    private View deleteButton;
    private View collectButton;
    private View moveButton;

    public BatchBarHelper(View rootView, String listType, SelectionManager selectionManager, BatchOperationListener listener) {
        this.rootView = rootView;
        this.listType = listType;
        this.selectionManager = selectionManager;
        this.listener = listener;
    }

    public void setup() {
        countText = rootView.findViewById(R.id.tv_batch_count);
        deleteButton = rootView.findViewById(R.id.btn_batch_delete);
        collectButton = rootView.findViewById(R.id.btn_batch_collect);
        moveButton = rootView.findViewById(R.id.btn_batch_move);
        View deleteAllButton = rootView.findViewById(R.id.btn_batch_delete_all);

        boolean canDelete = eWordListType.isUnknownWords(listType) || eWordListType.isGraspWords(listType);
        deleteButton.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        deleteAllButton.setVisibility(canDelete ? View.VISIBLE : View.GONE);

        deleteButton.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            listener.deleteSelected();
        });
        collectButton.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            listener.collectSelected();
        });
        moveButton.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            listener.moveSelected();
        });
        deleteAllButton.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            listener.deleteAll();
        });
        selectionManager.setListener(this);
    }

    @Override
    public void onSelectionChanged(List<Word> selectedWords) {
        boolean picked = !selectedWords.isEmpty();
        countText.setText(ResourceUtils2.formatString(R.string.description_course_selected_count, String.valueOf(selectedWords.size())));
        deleteButton.setEnabled(picked);
        collectButton.setEnabled(picked);
        moveButton.setEnabled(picked);
    }
}

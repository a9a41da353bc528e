package contest;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The contest area of the home: a content list, a list beside it and a title. The title shows
 * only while either list has something in it.
 */
public class ContestHelper {
    private static final ContestHelper instance = new ContestHelper();

    private int contentId;
    private int rightId;
    private int titleId;

    public static ContestHelper getInstance() {
        return instance;
    }

    public ContestHelper setIds(int contentId, int rightId, int titleId) {
        this.contentId = contentId;
        this.rightId = rightId;
        this.titleId = titleId;
        return this;
    }

    public void apply(View root) {
        if (root == null) {
            return;
        }
        View title = root.findViewById(titleId);
        if (title == null) {
            return;
        }
        int visibility = (count(root.findViewById(contentId)) + count(root.findViewById(rightId))) > 0 ? View.VISIBLE : View.GONE;
        if (title.getVisibility() != visibility) {
            title.setVisibility(visibility);
        }
    }

    private static int count(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            return ((RecyclerView) view).getAdapter().getItemCount();
        }
        return 0;
    }
}

package gc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.tyty.inst.R;

/**
 * One cell of a music or course paper grid: the cover frame with its cover, tag, show-type,
 * delete, select and sort marks, the title, the author line and the option button. The cell view
 * keeps the holder as its tag.
 */
public class HistoryPlayList {

    private final int defaultImageRes;

    public View frameLayout;
    public ImageView coverImage;
    public ImageView tagImage;
    public ImageView showTypeImage;
    public ImageView deleteImage;
    public ImageView selectImage;
    public TextView sortText;
    public TextView titleText;
    public TextView authorText;
    public ImageView optionButton;

    public HistoryPlayList(int defaultImageRes) {
        this.defaultImageRes = defaultImageRes;
    }

    public View inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.cell_school_courseware, parent, false);
        frameLayout = view.findViewById(R.id.courseware_cover_frame);
        coverImage = view.findViewById(R.id.courseware_cover_image);
        tagImage = view.findViewById(R.id.courseware_tag_image);
        showTypeImage = view.findViewById(R.id.courseware_show_type_image);
        deleteImage = view.findViewById(R.id.courseware_delete_image);
        selectImage = view.findViewById(R.id.courseware_select_image);
        sortText = view.findViewById(R.id.courseware_sort_text);
        titleText = view.findViewById(R.id.courseware_title_text);
        authorText = view.findViewById(R.id.courseware_author_text);
        optionButton = view.findViewById(R.id.courseware_option_button);
        coverImage.setImageResource(defaultImageRes);
        view.setTag(this);
        return view;
    }

    /** True while the delete or the select mark shows: the cell then answers to taps on itself only. */
    public boolean isDisabled() {
        return deleteImage.getVisibility() == View.VISIBLE || selectImage.getVisibility() == View.VISIBLE;
    }
}

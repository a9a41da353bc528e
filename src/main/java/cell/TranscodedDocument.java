package cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.service.user.model.SOpus;
import com.quanevan.tyty.inst.R;

/**
 * One opus row of the growth footprint list: the day header, date and time, snapshot, title,
 * review marks, the author and the delete and share actions. The cell view keeps the cell as its
 * tag.
 */
public class TranscodedDocument {

    private final Context context;

    public View dateHeader;
    public TextView dateHeaderText;
    public TextView dayText;
    public TextView timeText;
    public TextView weekdayText;
    public ImageView snapshotImage;
    public TextView titleText;
    public TextView reviewedLabel;
    public TextView statusView;
    public ImageView deleteIcon;
    public TextView deleteText;
    public ImageView shareIcon;
    public TextView shareText;
    public TextView nameText;
    public ImageView avatarImage;

    private SOpus opus;

    public TranscodedDocument(Context context) {
        this.context = context;
    }

    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.cell_growth_foot_print_opus, parent, false);
        dateHeader = view.findViewById(R.id.opus_date_header);
        dateHeaderText = view.findViewById(R.id.opus_date_header_text);
        dayText = view.findViewById(R.id.opus_day);
        timeText = view.findViewById(R.id.opus_time);
        weekdayText = view.findViewById(R.id.opus_weekday);
        snapshotImage = view.findViewById(R.id.opus_snapshot);
        titleText = view.findViewById(R.id.opus_title);
        reviewedLabel = view.findViewById(R.id.opus_reviewed);
        statusView = view.findViewById(R.id.opus_status);
        deleteIcon = view.findViewById(R.id.opus_delete_icon);
        deleteText = view.findViewById(R.id.opus_delete_text);
        shareIcon = view.findViewById(R.id.opus_share_icon);
        shareText = view.findViewById(R.id.opus_share_text);
        nameText = view.findViewById(R.id.opus_user_name);
        avatarImage = view.findViewById(R.id.opus_user_avatar);
        view.setTag(this);
        return view;
    }

    /** The opus the row now shows. */
    public void bindOpus(SOpus opus) {
        this.opus = opus;
    }
}

package gc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.SShare;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

/**
 * One book cell of a paper grid: cover and title, plus the marks the list's modes show (the
 * selection icon, the serial number, the action icon, the check mark). The cell view keeps the
 * holder as its tag.
 */
public class PaperViewHolder {

    public final View itemView;
    public final ImageView coverView;
    public final TextView titleView;
    public final ImageView selectIcon;
    public final TextView serialText;
    public final ImageView actionIcon;
    public final ImageView checkMark;
    public final ImageView playButton;
    /** The whole cell takes the taps. */
    public final View clickArea;
    private final cell.PaperCell typeMark;

    private PaperViewHolder(View itemView) {
        this.itemView = itemView;
        coverView = itemView.findViewById(R.id.paper_cover);
        titleView = itemView.findViewById(R.id.paper_title);
        selectIcon = itemView.findViewById(R.id.paper_select_icon);
        serialText = itemView.findViewById(R.id.paper_serial);
        actionIcon = itemView.findViewById(R.id.paper_action_icon);
        checkMark = itemView.findViewById(R.id.paper_check_mark);
        playButton = itemView.findViewById(R.id.paper_play_button);
        clickArea = itemView;
        typeMark = cell.PaperCell.of(itemView);
    }

    /** Inflates a cell and tags it with its holder. */
    public static View create(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.cell_paper, parent, false);
        view.setTag(new PaperViewHolder(view));
        return view;
    }

    /** Shows the paper's cover and title; with showSerial the 1-based position too. */
    public void bind(int position, Paper paper, boolean showSerial) {
        show(position, paper.title, paper.snapshotUrl, showSerial);
    }

    public void bind(int position, SShare share, boolean showSerial) {
        show(position, share.title, share.snapshotUrl, showSerial);
    }

    /** Marks the kind of the shared content (its content type and book type). */
    public void bindShare(SShare share) {
        typeMark.setType(share.contentType, share.bookType, false);
    }

    public void loadSnapshot(String url) {
        AppContext.imageLoader.display(url, coverView);
    }

    private void show(int position, String title, String snapshotUrl, boolean showSerial) {
        titleView.setText(title);
        loadSnapshot(snapshotUrl);
        serialText.setText(String.valueOf(position + 1));
        serialText.setVisibility(showSerial ? View.VISIBLE : View.INVISIBLE);
    }
}

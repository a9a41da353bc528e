package xi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.tyty.inst.R;

/** The views of one real dialogue record's row: date, scenario title, score, the detail word and the more button. */
public class HistoryCellView {

    public TextView dateText;
    public TextView titleText;
    public TextView scoreText;
    public TextView detailText;
    public View moreView;

    /** Inflates the row, keeps its views here and sets this holder as the row's tag. */
    public View inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.cell_dialogue_history, parent, false);
        dateText = view.findViewById(R.id.tv_history_date);
        titleText = view.findViewById(R.id.tv_history_title);
        scoreText = view.findViewById(R.id.tv_history_score);
        detailText = view.findViewById(R.id.tv_history_detail);
        moreView = view.findViewById(R.id.iv_history_more);
        view.setTag(this);
        return view;
    }
}

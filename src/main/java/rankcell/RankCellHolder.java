package rankcell;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.service.social.model.AssignmentReportResponse.UserAssignmentReportsDTO;
import com.quanevan.tyty.inst.R;

import java.math.RoundingMode;

import a5.NumberFormatUtils;
import resources.ResourceUtils2;

/**
 * One row of a clock-in task's ranking: place, name, days clocked in and completion, in the
 * columns of the list header. The view's tag is the holder.
 */
public class RankCellHolder {

    private TextView rankView;
    private TextView nameView;
    private TextView daysView;
    private TextView progressView;

    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.cell_rank_details, parent, false);
        rankView = view.findViewById(R.id.tv_ranking);
        nameView = view.findViewById(R.id.tv_user_name);
        daysView = view.findViewById(R.id.tv_days);
        progressView = view.findViewById(R.id.tv_progress);
        view.setTag(this);
        return view;
    }

    /** index counts from 0 for the first place; with showAccount the account follows the name. */
    public void bind(int index, UserAssignmentReportsDTO data, boolean showAccount) {
        rankView.setText(String.valueOf(index + 1));
        if (data == null) {
            nameView.setText("");
            daysView.setText("");
            progressView.setText("");
            return;
        }
        String name = data.getShowName();
        if (showAccount && !TextUtils.isEmpty(data.userName)) {
            name = name + " " + data.userName;
        }
        nameView.setText(name);
        daysView.setText(data.userTotalTaskDoneCount + ResourceUtils2.getString(R.string.description_tian));
        progressView.setText(NumberFormatUtils.formatProgress(data.progressing, 2, RoundingMode.HALF_UP));
    }
}

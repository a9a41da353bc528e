package holders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.service.social.model.course.SUserLecture;
import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter;
import com.ruffian.library.widget.RTextView;

import java.math.BigDecimal;

import xp.ResourceUtils2;

/**
 * One student's row of a lecture's roll call, in the columns of the list header: the name (with a
 * tag for a passed leave), the attendance state, the make-up state, the amount consumed (left out
 * when amounts are hidden) and the operation: a roll-call button in landscape, an icon in portrait,
 * and the consume setting, which is clickable for students over their periods. The row view keeps
 * the holder as its tag.
 */
public class LectureCellHolder {
    public TextView nameView;
    public TextView leaveTag;
    public TextView statusView;
    public TextView extraStatusView;
    public TextView amountView;
    public RTextView rollButton;
    public ImageView rollIcon;
    public ImageView consumeSetting;

    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.cell_lecture_user, parent, false);
        nameView = view.findViewById(R.id.lecture_user_name);
        leaveTag = view.findViewById(R.id.lecture_user_leave_tag);
        statusView = view.findViewById(R.id.lecture_user_status);
        extraStatusView = view.findViewById(R.id.lecture_user_extra_status);
        amountView = view.findViewById(R.id.lecture_user_amount);
        rollButton = view.findViewById(R.id.lecture_user_roll_button);
        rollIcon = view.findViewById(R.id.lecture_user_roll_icon);
        consumeSetting = view.findViewById(R.id.lecture_user_consume_setting);
        boolean portrait = AppContext.isPortrait();
        rollButton.setVisibility(portrait ? View.GONE : View.VISIBLE);
        rollIcon.setVisibility(portrait ? View.VISIBLE : View.GONE);
        amountView.setVisibility(AppContext.settings.isAmountHidden() ? View.GONE : View.VISIBLE);
        view.setTag(this);
        return view;
    }

    public void bind(int position, SUserLecture userLecture, boolean selected) {
        nameView.setText(userLecture.getUser() == null ? "" : userLecture.getUser().getShowName());
        statusView.setText(statusText(userLecture.getLectureStatus()));
        extraStatusView.setText(statusText(userLecture.getExtraLectureStatus()));
        if (!AppContext.settings.isAmountHidden()) {
            amountView.setText(TextUtils.isEmpty(userLecture.getExpensesPrice()) ? ""
                    : "￥" + PriceFormatter.formatDecimalText(userLecture.getExpensesPrice()));
        }
        BigDecimal exceed = userLecture.getExceedPeriod();
        boolean overPeriods = exceed != null && exceed.compareTo(BigDecimal.ZERO) > 0;
        consumeSetting.setClickable(overPeriods);
        consumeSetting.setVisibility(overPeriods ? View.VISIBLE : View.INVISIBLE);
    }

    /** The roll-call button reads "roll call" until the student is called, then the outcome. */
    public void updateRollButton(SUserLecture userLecture) {
        eLectureStatus status = userLecture.getLectureStatus();
        if (status == null || status == eLectureStatus.not_start || status == eLectureStatus.doing) {
            rollButton.setText(ResourceUtils2.getString(R.string.button_d_ming));
        } else {
            rollButton.setText(status.getStatusText());
        }
    }

    /** An outcome's text; no text before the student is called. */
    private static String statusText(eLectureStatus status) {
        if (status == null || status == eLectureStatus.not_start || status == eLectureStatus.doing
                || status == eLectureStatus.all || status == eLectureStatus.extra) {
            return "";
        }
        return status.getStatusText();
    }
}

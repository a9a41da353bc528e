package dialog;

import android.app.Activity;
import android.content.Intent;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.tyty.common.activity.RewardActivity;

/**
 * The reward shown after a share was counted: play() opens the reward screen with the flags the
 * share reply gave (first share, dialog, star, daily limit reached).
 */
public class PlaybackHelper {

    private final Activity activity;
    private final boolean isFirstTime;
    private final boolean showDialog;
    private final boolean showStar;
    private final boolean exceedDayLimit;

    public PlaybackHelper(Activity activity, boolean isFirstTime, boolean showDialog, boolean showStar, boolean exceedDayLimit) {
        this.activity = activity;
        this.isFirstTime = isFirstTime;
        this.showDialog = showDialog;
        this.showStar = showStar;
        this.exceedDayLimit = exceedDayLimit;
    }

    /** The reward screen looks the same for every content type. */
    public PlaybackHelper(Activity activity, eContentType contentType, boolean isFirstTime, boolean showDialog, boolean showStar, boolean exceedDayLimit) {
        this(activity, isFirstTime, showDialog, showStar, exceedDayLimit);
    }

    public void play() {
        Intent intent = new Intent(activity, RewardActivity.class);
        intent.putExtra(RewardActivity.EXTRA_IS_FIRST_TIME, isFirstTime);
        intent.putExtra(RewardActivity.EXTRA_SHOW_DIALOG, showDialog);
        intent.putExtra(RewardActivity.EXTRA_SHOW_STAR, showStar);
        intent.putExtra(RewardActivity.EXTRA_EXCEED_DAY_LIMIT, exceedDayLimit);
        intent.putExtra("kInitRequestedOrientation", activity.getRequestedOrientation());
        activity.startActivity(intent);
    }
}

package ze;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.group.homework.DataItem;

import basedialog.BaseDialog;
import resource.ResourceUtils2;

/**
 * The facts of a task being previewed: its cover, title, period, days (serial tasks) and
 * description.
 */
public class DataItemDialog extends BaseDialog {

    private DataItem data;

    public DataItemDialog(BaseActivity activity) {
        super(activity);
    }

    public DataItemDialog setData(DataItem data) {
        this.data = data;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogTitle(ResourceUtils2.getString(R.string.title_data_item));
        setDialogContentView(R.layout.dialog_data_item_homework);
        ImageView cover = (ImageView) findView(R.id.iv_data_item_cover);
        if (TextUtils.isEmpty(data.coverUrl)) {
            cover.setVisibility(View.GONE);
        } else {
            AppContext.imageLoader.display(data.coverUrl, cover);
        }
        ((TextView) findView(R.id.tv_data_item_title)).setText(data.title);
        ((TextView) findView(R.id.tv_data_item_period)).setText(String.format(ResourceUtils2.getString(R.string.description_result_period),
                data.getStartDate(), data.endDate));
        TextView duration = (TextView) findView(R.id.tv_data_item_days);
        if (TextUtils.isEmpty(data.duration)) {
            duration.setVisibility(View.GONE);
        } else {
            duration.setText(String.format(ResourceUtils2.getString(R.string.format_data_item_days), data.duration));
        }
        ((TextView) findView(R.id.tv_data_item_desc)).setText(data.desc);
        setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), v -> dismiss());
    }
}

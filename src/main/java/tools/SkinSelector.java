package tools;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.eLan;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;

import dialog.ConfirmDialog2;
import res.ResourceUtils2;
import upload.FinishCallback;

/**
 * The language setting: the user picks simplified Chinese, traditional Chinese, English or
 * Japanese; a choice other than the current one is saved in the settings and reported as a
 * change (true), keeping the current one reports false.
 */
public class SkinSelector {

    public static void selectLanguage(BaseActivity activity, FinishCallback callback) {
        ConfirmDialog2 dialog = new ConfirmDialog2(activity);
        dialog.setOptions(ResourceUtils2.getString(R.string.description_jt_z_wen), ResourceUtils2.getString(R.string.description_ft_z_wen),
                ResourceUtils2.getString(R.string.description_y_wen), ResourceUtils2.getString(R.string.description_r_wen));
        dialog.setSelectedIndex(indexOf(AppContext.settings.language, AppContext.settings.isComplexFont));
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), v -> {
        });
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), v -> {
            int selected = dialog.getSelectedIndex();
            if (selected == indexOf(AppContext.settings.language, AppContext.settings.isComplexFont)) {
                callback.onFinish(false);
                return;
            }
            AppContext.settings.language = selected == 2 ? eLan.en : selected == 3 ? eLan.jp : eLan.ch;
            AppContext.settings.isComplexFont = selected == 1;
            AppContext.settings.save();
            callback.onFinish(true);
        });
        dialog.show();
    }

    private static int indexOf(eLan language, boolean complexFont) {
        if (language == eLan.en) {
            return 2;
        }
        if (language == eLan.jp) {
            return 3;
        }
        return complexFont ? 1 : 0;
    }
}

package re;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.quanevan.service.social.model.evaluatecenter.Item;
import com.quanevan.service.social.model.evaluatecenter.Module;
import com.quanevan.tyty.inst.ui.evaluatecenter.ModulePage;

/** A module whose items take a typed value, in the item's unit. */
public class InputValuePage extends ModulePage {

    public InputValuePage(Activity activity, Module module, String title, ReportController reportController) {
        super(activity, module, title, reportController);
    }

    @Override
    protected View createScoreView(Item item) {
        EditText value = new EditText(activity);
        value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        value.setHint(item.unitName);
        value.setText(item.itemScore);
        value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                item.itemScore = s.toString().trim();
            }
        });
        return value;
    }
}

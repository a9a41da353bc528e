package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.quanevan.tyty.inst.R;

/**
 * Shown when a lesson with a score has been played through: the child is told a star was earned,
 * and the dialog closes on its button.
 */
public class StarRewardDialog extends Dialog {

    public StarRewardDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_star_reward_port);
        findViewById(R.id.star_reward_ok).setOnClickListener(v -> dismiss());
    }
}

package a8;

import android.app.Dialog;
import android.content.Context;

import com.quanevan.tyty.common.R;

/**
 * Shown when no cast device was found: the user can search again, read the casting help or close
 * it.
 */
public class TvHelpDialog extends Dialog {

    public interface TvHelpListener {
        void onRetry();

        void close();

        void onHelp();
    }

    private TvHelpListener listener;

    public TvHelpDialog(Context context) {
        super(context, R.style.common_dialog_style);
        setContentView(R.layout.dialog_tv_help);
        findViewById(R.id.tv_tv_help_retry).setOnClickListener(v -> {
            if (listener != null) listener.onRetry();
        });
        findViewById(R.id.tv_tv_help_help).setOnClickListener(v -> {
            if (listener != null) listener.onHelp();
        });
        findViewById(R.id.tv_tv_help_close).setOnClickListener(v -> {
            if (listener != null) listener.close();
            else dismiss();
        });
    }

    public void setListener(TvHelpListener listener) {
        this.listener = listener;
    }
}

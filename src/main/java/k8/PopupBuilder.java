package k8;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SStarArgu;
import com.quanevan.tyty.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The popup shown when a reading or a lecture is done: its title, the score, the stars it earns
 * (given on the server when the popup is built) and a row of buttons, each with an icon and a
 * word. It stays on the screen until a button or the close button is pressed, or hide is called.
 */
public class PopupBuilder {

    private final Dialog dialog;
    private final TextView starView;

    private PopupBuilder(Activity activity, Builder b) {
        dialog = new Dialog(activity);
        dialog.setCancelable(false);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(activity);
        title.setText(b.title);
        title.setTextSize(20);
        root.addView(title);

        if (b.score >= 0 && !b.teacherMode) {
            TextView score = new TextView(activity);
            score.setId(R.id.mcbook_popup_score);
            score.setText(activity.getString(R.string.mcbook_popup_score, b.score));
            root.addView(score);
        }

        starView = new TextView(activity);
        starView.setId(R.id.mcbook_popup_stars);
        starView.setVisibility(View.GONE);
        root.addView(starView);

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        for (Button button : b.buttons) {
            TextView view = new TextView(activity);
            view.setText(button.text);
            view.setGravity(Gravity.CENTER);
            view.setCompoundDrawablesWithIntrinsicBounds(0, button.icon, 0, 0);
            view.setPadding(pad, pad, pad, 0);
            view.setOnClickListener(v -> {
                dialog.dismiss();
                button.listener.onClick(v);
            });
            buttons.addView(view);
        }
        root.addView(buttons);

        if (b.showCloseBtn || b.closeListener != null) {
            TextView close = new TextView(activity);
            close.setId(R.id.mcbook_popup_close);
            close.setText(R.string.mcbook_popup_close);
            close.setPadding(pad, pad, pad, 0);
            close.setOnClickListener(v -> {
                dialog.dismiss();
                if (b.closeListener != null) {
                    b.closeListener.onClick(v);
                }
            });
            root.addView(close);
        }

        dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        if (b.giveStar && b.starArgu != null) {
            ServiceApi.socialService.setStar(b.starArgu, (response, e) -> {
                if (response != null && response.isSucess()) {
                    starView.setText(activity.getString(R.string.mcbook_popup_stars, b.starCount));
                    starView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }

    private static class Button {
        final int icon;
        final int text;
        final View.OnClickListener listener;

        Button(int icon, int text, View.OnClickListener listener) {
            this.icon = icon;
            this.text = text;
            this.listener = listener;
        }
    }

    public static class Builder {
        private String title;
        private SStarArgu starArgu;
        private int starCount;
        private boolean giveStar;
        private int score = -1;
        private boolean showCloseBtn;
        private boolean teacherMode;
        private View.OnClickListener closeListener;
        private final List<Button> buttons = new ArrayList<>();

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** The stars to give when the popup is built; giveStar says whether to give them. */
        public Builder setStarArgu(SStarArgu starArgu) {
            this.starArgu = starArgu;
            return this;
        }

        public Builder setStarCount(int starCount) {
            this.starCount = starCount;
            return this;
        }

        public Builder setGiveStar(boolean giveStar) {
            this.giveStar = giveStar;
            return this;
        }

        public Builder setScore(int score) {
            this.score = score;
            return this;
        }

        public Builder setShowCloseBtn(boolean showCloseBtn) {
            this.showCloseBtn = showCloseBtn;
            return this;
        }

        /** A teacher's lecture shows no score. */
        public Builder setTeacherMode(boolean teacherMode) {
            this.teacherMode = teacherMode;
            return this;
        }

        public Builder setCloseListener(View.OnClickListener closeListener) {
            this.closeListener = closeListener;
            return this;
        }

        public Builder addButton(int icon, int text, View.OnClickListener listener) {
            buttons.add(new Button(icon, text, listener));
            return this;
        }

        /** Builds the popup and shows it. */
        public PopupBuilder build(Activity activity) {
            PopupBuilder popup = new PopupBuilder(activity, this);
            popup.show();
            return popup;
        }
    }
}

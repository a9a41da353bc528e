package listdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;

import java.util.List;

import density.DensityUtils;
import dialog.ConfirmDialog2;
import resources.ResourceUtils2;

/**
 * A dialog that lists items under a title, one row each (a name and a reason, as in the classes an
 * assignment failed for), with a button that closes it. The binder fills each row.
 */
public class ItemDialog {

    public interface ItemBinder<T> {
        void bind(ViewHolderBase holder, int position, T item);
    }

    public static <T> Dialog showList(Context context, List<T> items, String title, ItemBinder<T> binder) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = DensityUtils.scale(30);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DensityUtils.scale(16));
        panel.setBackground(background);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(20);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setGravity(Gravity.CENTER);
        panel.addView(titleView);

        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<ViewHolderBase>() {
            @NonNull
            @Override
            public ViewHolderBase onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ViewHolderBase(R.layout.item_dialog_fail_reason, parent);
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolderBase holder, int position) {
                binder.bind(holder, position, items.get(position));
            }

            @Override
            public int getItemCount() {
                return items == null ? 0 : items.size();
            }
        });
        panel.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setPadding(0, padding / 2, 0, 0);
        TextView close = ConfirmDialog2.addButton(context, buttons, Color.WHITE);
        close.setBackgroundColor(ResourceUtils2.getColor(R.color.ls_color_theme));
        close.setText(ResourceUtils2.getString(R.string.button_q_ding));
        close.setOnClickListener(v -> dialog.dismiss());
        panel.addView(buttons);

        dialog.setContentView(panel);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        return dialog;
    }
}

/*
 * Shows student personal center entries in a RecyclerView with a single row layout whose
 * background is white with rounded corners. Unlike the personal center adapter, the holder binds
 * itself: the adapter hands it the bean at the given position and the holder sets the icon, title
 * and red dot, then adds click handlers. Those handlers pass the bean to the shared listener, and
 * each bind also calls applyItemDot.
 */
package com.quanevan.tyty.inst.activity.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.BitmapUtils2;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.main.adapter.viewHolder.RedDotRecycleViewHolder;

import java.util.HashMap;
import java.util.List;

import tracking.ClickTracker;

import listener.SubassemblyClickListener;

import resource.ResourceUtils2;

import utils.BeanUtils;
import y9.FontUtils;

public class StudentPersonalCenterAdapter extends RecyclerView.Adapter<StudentPersonalCenterAdapter.ViewHolder> {
    private Context context;
    private List<SubassemblyBean> items;
    private SubassemblyClickListener listener;

    private HashMap<eMainItemActionType, TextView> textViewMap;

    public StudentPersonalCenterAdapter(Context context, List<SubassemblyBean> items, SubassemblyClickListener listener, HashMap<eMainItemActionType, TextView> textViewMap) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.textViewMap = textViewMap;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is only one view type, so viewType is ignored.
        return new ViewHolder(parent, textViewMap);

    }


    @Override
    public void onBindViewHolder(final @NonNull ViewHolder holder, int position) {
        // The list is held by reference from the constructor, so edits made by the caller need a
        // notify call.
        final SubassemblyBean bean = items.get(position);
        holder.bind(bean);
    }


    /**
     * Overrides bind from RedDotRecycleViewHolder. Being inner, it uses the adapter's context and
     * listener.
     */
    public class ViewHolder extends RedDotRecycleViewHolder {
        private ImageView icon;
        private TextView nameView;
        private TextView redDotView;


        public ViewHolder(ViewGroup parent, HashMap<eMainItemActionType, TextView> textViewMap) {
            super(LayoutInflater.from(context).inflate(R.layout.item_main_four_home_page_personal_student, parent, false), textViewMap);
            icon = itemView.findViewById(R.id.imageview);
            nameView = itemView.findViewById(R.id.tv_name);
            nameView.setEllipsize(TextUtils.TruncateAt.END);
            redDotView = itemView.findViewById(R.id.tv_red);
            ViewGroup layout = itemView.findViewById(R.id.layout);

            // The corner radius is 24 units scaled to pixels by the app's size scale, so it grows
            // with the screen density settings.
            FontUtils.setRoundBackground(layout, ResourceUtils2.getColor(R.color.ls_color_white), AppContext.ui.dimens.sizeScale().px(24));
        }

        @Override
        public void bind(SubassemblyBean baseOperation) {
            // Must run on every bind, because a recycled holder still shows the dot state of its
            // previous bean.
            putRedDot(baseOperation.getModuleActionType(), redDotView);

            BitmapUtils2.loadIcon(baseOperation, icon, context);
            nameView.setText(BeanUtils.getTitle(baseOperation));
            // These are replaced on each bind, so a recycled holder reports the current bean. A
            // click on the icon skips the click sound, while a click on the row plays it.
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    if (listener != null) {
                        listener.onSubassemblyClick(baseOperation);
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    AppContext.clickFeedback.play();
                    if (listener != null) {
                        listener.onSubassemblyClick(baseOperation);
                    }
                }
            });

            // Called on every bind, so scrolling an entry back into view calls it again.
            if (listener != null) {
                listener.applyItemDot(baseOperation.getModuleActionType());
            }

        }
    }

}

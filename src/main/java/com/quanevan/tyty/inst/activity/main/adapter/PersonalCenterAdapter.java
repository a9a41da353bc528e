/*
 * Shows a row of subassembly entries on the personal center screen, where the number of items
 * decides which of three row layouts is inflated. The adapter keeps the caller's list, click
 * listener and a shared map from action type to TextView, and passes that map to every holder. On
 * each bind the holder gets the bean's icon, title and red dot, and both the icon and the whole
 * row get click handlers that report the bean to the listener. Each bind also calls the listener's
 * applyItemDot for that bean's action type.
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

import utils.BeanUtils;

public class PersonalCenterAdapter extends RecyclerView.Adapter<PersonalCenterAdapter.PersonalViewHolder> {
    private Context context;
    private List<SubassemblyBean> items;
    private SubassemblyClickListener listener;

    /**
     * Not read here; each holder passes it to its RedDotRecycleViewHolder superclass.
     */
    private HashMap<eMainItemActionType, TextView> textViewMap;

    public PersonalCenterAdapter(Context context, List<SubassemblyBean> items, SubassemblyClickListener listener, HashMap<eMainItemActionType, TextView> textViewMap) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.textViewMap = textViewMap;
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so changes the caller makes appear only after a notify
        // call, and a null list throws here.
        return items.size();
    }

    /**
     * Every position gets the same type because only the list size is used: 2 or 3 items give 3, 4
     * gives 4, and 6 gives 5.
     */
    @Override
    public int getItemViewType(int position) {
        // the view type is the slot count of the layout picked from the item count
        return getItemCount() == 4 ? 4 : (getItemCount() > 4 ? 5 : 3);
    }

    /**
     * getItemViewType returns the slot count, so holders created before a size change are not
     * reused for a different layout.
     */
    @Override
    @NonNull
    public PersonalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // the layout depends on how many items the row holds
        if (viewType == 4) {
            return new FourItemViewHolder(parent, textViewMap);
        } else if (viewType == 5) {
            return new FiveItemViewHolder(parent, textViewMap);
        } else {
            // Any count below four ends up here, including one or two items.
            return new ThreeItemViewHolder(parent, textViewMap);
        }
    }


    @Override
    public void onBindViewHolder(final @NonNull PersonalViewHolder holder, int position) {
        // position comes from RecyclerView, so it is within 0 to items.size() - 1 as long as the
        // list is not changed without a notify.
        final SubassemblyBean bean = items.get(position);

        // Passes the bean's action type and this row's dot view to the superclass putRedDot.
        holder.putRedDot(bean.getModuleActionType(), holder.redDotView);


        // loadIcon takes the whole bean, not a URL, so the bean decides which icon is shown.
        BitmapUtils2.loadIcon(bean, holder.icon, context);
        holder.nameView.setText(BeanUtils.getTitle(bean));
        // Listeners are replaced on every bind, so a recycled holder never keeps a previous bean.
        // A click on the icon plays no click sound; a click on the row does.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The listener can be null from the constructor, so it is checked when the click
                // happens.
                if (listener != null) {
                    listener.onSubassemblyClick(bean);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                AppContext.clickFeedback.play();
                if (listener != null) {
                    listener.onSubassemblyClick(bean);
                }
            }
        });

        // Rebinding a row during scrolling calls applyItemDot again for the same action type.
        if (listener != null) {
            listener.applyItemDot(bean.getModuleActionType());
        }
    }


    /**
     * All three row layouts must contain the ids imageview, tv_name and tv_red, or the lookups
     * below return null. The class is inner, not static, so subclasses can use the adapter's
     * context.
     */
    class PersonalViewHolder extends RedDotRecycleViewHolder {
        private ImageView icon;
        private TextView nameView;
        private TextView redDotView;


        public PersonalViewHolder( @NonNull View itemView, HashMap<eMainItemActionType, TextView> textViewMap) {
            super(itemView, textViewMap);
            icon = itemView.findViewById(R.id.imageview);
            nameView = itemView.findViewById(R.id.tv_name);
            // Titles that don't fit end with an ellipsis instead of wrapping or being cut off.
            nameView.setEllipsize(TextUtils.TruncateAt.END);
            redDotView = itemView.findViewById(R.id.tv_red);

        }
    }

    /**
     * Each subclass differs from the others only in the layout resource it inflates.
     */
    class ThreeItemViewHolder extends PersonalViewHolder {

        public ThreeItemViewHolder(ViewGroup parent, HashMap<eMainItemActionType, TextView> textViewMap) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            super(LayoutInflater.from(context).inflate(R.layout.item_main_four_home_page_personal_three, parent, false), textViewMap);
        }

    }

    class FourItemViewHolder extends PersonalViewHolder {


        public FourItemViewHolder(ViewGroup parent, HashMap<eMainItemActionType, TextView> textViewMap) {
            super(LayoutInflater.from(context).inflate(R.layout.item_main_four_home_page_personal_four, parent, false), textViewMap);
        }

    }

    class FiveItemViewHolder extends PersonalViewHolder {


        public FiveItemViewHolder(ViewGroup parent, HashMap<eMainItemActionType, TextView> textViewMap) {
            super(LayoutInflater.from(context).inflate(R.layout.item_main_four_home_page_personal_five, parent, false), textViewMap);
        }

    }


}

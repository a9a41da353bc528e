/*
 * Binds each element of a caller-supplied list of course-card price beans to a row with editable
 * name, quantity and total-price fields, plus a read-only unit price computed from total divided
 * by quantity. Values flow from bean to views in onBindViewHolder, and back from views to the bean
 * through text watchers that act only while their field has focus. Each watcher is kept in its
 * field's tag so a recycled holder's previous watcher can be removed before new text is set. A
 * warning flag on the bean paints empty fields with a warning style, and focusing a field clears
 * the flag. Row deletion is handed to the caller through ItemClickListener.
 */
package com.quanevan.tyty.inst.ui.course.adapter;

import utils.MoneyCalculator;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.social.model.course.CourseCardPriceBean;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.EditTextUtil;
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter;

import java.math.BigDecimal;
import java.util.List;

import n1.ClickTracker;

import watcher.SimpleTextWatcher;

import xp.ResourceUtils2;

/**
 * Row count is read straight from the list size, so whoever changes the list must also notify the
 * adapter.
 */
public class CourseCardPriceAdapter extends RecyclerView.Adapter<CourseCardPriceAdapter.CardPriceViewHolder> {
    private Context context;
    /**
     * Held by reference: watchers write user edits into these bean objects, so the caller reads
     * edited values from the same list.
     */
    private List<CourseCardPriceBean> priceBeans;
    /**
     * May be null, in which case delete clicks do nothing beyond tracking.
     */
    private ItemClickListener itemClickListener;

    public CourseCardPriceAdapter(Context context, List<CourseCardPriceBean> priceBeans, ItemClickListener itemClickListener) {
        this.context = context;
        this.priceBeans = priceBeans;
        this.itemClickListener = itemClickListener;
    }

    /**
     * 根据数据实体中的告警信息，设置输入框显示的背景信息
     */
    private void refreshWarningStyles(CourseCardPriceBean priceBean, CardPriceViewHolder holder) {
        // Reads the texts already placed in the fields rather than bean values, so it must run
        // after onBindViewHolder has set them.
        String name = holder.getNameEdit().getText().toString();
        String number = holder.getNumberEdit().getText().toString();
        String totalPrice = holder.getTotalPriceEdit().getText().toString();
        // The non-warning branch resets all three fields too, because a recycled holder may still
        // carry the warning style from another row.
        if (priceBean.isWarning()) {
            if (TextUtils.isEmpty(name)) {
                holder.getNameEdit().setBackground(ResourceUtils2.getDrawable(R.drawable.shape_table_item_warning_bg));
                holder.getNameEdit().setHintTextColor(ResourceUtils2.getColor(R.color.ls_notice_create_tip_text_color));
            } else {
                holder.getNameEdit().setBackground(ResourceUtils2.getDrawable(R.drawable.shape_table_item_bg));
                holder.getNameEdit().setHintTextColor(ResourceUtils2.getColor(R.color.ls_color_light));
            }
            if (TextUtils.isEmpty(number)) {
                holder.getNumberEdit().setBackground(ResourceUtils2.getDrawable(R.drawable.shape_table_item_warning_bg));
                holder.getNumberEdit().setHintTextColor(ResourceUtils2.getColor(R.color.ls_notice_create_tip_text_color));
            } else {
                holder.getNumberEdit().setBackground(ResourceUtils2.getDrawable(R.drawable.shape_table_item_bg));
                holder.getNumberEdit().setHintTextColor(ResourceUtils2.getColor(R.color.ls_color_light));
            }
            if (TextUtils.isEmpty(totalPrice)) {
                holder.getTotalPriceEdit().setBackground(ResourceUtils2.getDrawable(R.drawable.shape_table_item_warning_bg));
                holder.getTotalPriceEdit().setHintTextColor(ResourceUtils2.getColor(R.color.ls_notice_create_tip_text_color));
            } else {
                holder.getTotalPriceEdit().setBackground(ResourceUtils2.getDrawable(R.drawable.shape_table_item_bg));
                holder.getTotalPriceEdit().setHintTextColor(ResourceUtils2.getColor(R.color.ls_color_light));
            }
        } else {
            holder.getNameEdit().setBackground(ResourceUtils2.getDrawable(R.drawable.shape_table_item_bg));
            holder.getNameEdit().setHintTextColor(ResourceUtils2.getColor(R.color.ls_color_light));
            holder.getNumberEdit().setBackground(ResourceUtils2.getDrawable(R.drawable.shape_table_item_bg));
            holder.getNumberEdit().setHintTextColor(ResourceUtils2.getColor(R.color.ls_color_light));
            holder.getTotalPriceEdit().setBackground(ResourceUtils2.getDrawable(R.drawable.shape_table_item_bg));
            holder.getTotalPriceEdit().setHintTextColor(ResourceUtils2.getColor(R.color.ls_color_light));
        }
    }

    /**
     * Focus clears the bean's warning flag but restyles only this field, so the other fields keep
     * their warning look until the row is rebound.
     */
    private static void onNameFocusChange(CourseCardPriceBean priceBean, CardPriceViewHolder holder, View view, boolean hasFocus) {
        ClickTracker.onFocusChange(view, hasFocus);
        if (hasFocus) {
            priceBean.setWarning(false);
            holder.getNameEdit().setBackground(ResourceUtils2.getDrawable(R.drawable.shape_table_item_bg));
            holder.getNameEdit().setHintTextColor(ResourceUtils2.getColor(R.color.ls_color_light));
        }
    }

    private static void onNumberFocusChange(CourseCardPriceBean priceBean, CardPriceViewHolder holder, View view, boolean hasFocus) {
        ClickTracker.onFocusChange(view, hasFocus);
        if (hasFocus) {
            priceBean.setWarning(false);
            holder.getNumberEdit().setBackground(ResourceUtils2.getDrawable(R.drawable.shape_table_item_bg));
            holder.getNumberEdit().setHintTextColor(ResourceUtils2.getColor(R.color.ls_color_light));
        }
    }

    private static void onTotalPriceFocusChange(CourseCardPriceBean priceBean, CardPriceViewHolder holder, View view, boolean hasFocus) {
        ClickTracker.onFocusChange(view, hasFocus);
        if (hasFocus) {
            priceBean.setWarning(false);
            holder.getTotalPriceEdit().setBackground(ResourceUtils2.getDrawable(R.drawable.shape_table_item_bg));
            holder.getTotalPriceEdit().setHintTextColor(ResourceUtils2.getColor(R.color.ls_color_light));
        }
    }

    /**
     * Empty text counts as 0 and unparsable text aborts silently, so at or below 1 only the
     * disabled icon is shown and the button never takes the quantity under 1.
     */
    private static void onReduceClick(CardPriceViewHolder holder, View view) {
        ClickTracker.onClick(view);
        String number = holder.getNumberEdit().getText().toString();
        double numDouble = 0;
        if (!TextUtils.isEmpty(number)) {
            try {
                numDouble = Double.parseDouble(number);
            } catch (NumberFormatException e) {
                return;
            }
        }
        if (numDouble <= 1) {
            //全部的数量都是不可更改的状态
            holder.getReduceButton().setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_cannot_reduce));
            return;
        }
        // Focus must come before setText: the quantity watcher acts only on a focused field, so
        // this order lets the new value reach the bean and refresh the unit price.
        holder.getNumberEdit().requestFocus();
        // Works on the original string, keeping its decimal form: "3" becomes "2" and "2.5"
        // becomes "1.5".
        BigDecimal decimal = new BigDecimal(number).subtract(new BigDecimal("1"));
        String lessonCount = decimal.toString();
        holder.getNumberEdit().setText(lessonCount);
        // Puts the cursor after the last digit, e.g. at 1 for "2".
        holder.getNumberEdit().setSelection(lessonCount.length());

    }

    /**
     * Empty text is treated as "0", so the first press on an empty field gives "1"; like reduce,
     * it focuses the field first so the watcher stores the result.
     */
    private static void onAddClick(CardPriceViewHolder holder, View view) {
        ClickTracker.onClick(view);
        String number = holder.getNumberEdit().getText().toString();
        if (TextUtils.isEmpty(number)) {
            number = "0";
        }
        holder.getNumberEdit().requestFocus();

        BigDecimal decimal = new BigDecimal(number).add(new BigDecimal("1"));
        String lessonCount = decimal.toString();
        holder.getNumberEdit().setText(lessonCount);
        holder.getNumberEdit().setSelection(lessonCount.length());
    }

    /**
     * Passes the position captured when the row was bound, not a freshly looked-up one.
     */
    private void onDeleteClick(CourseCardPriceBean priceBean, int position, View view) {
        ClickTracker.onClick(view);
        if (itemClickListener != null) {
            itemClickListener.onItemClick(priceBean, position);
        }
    }

    /**
     * 值改变的通用处理
     */
    public void updateTotalPrice(CourseCardPriceBean priceBean, TextView unitPriceView) {
        //只要单价和数量一个为null，就不进行乘法计算，否则会失败
        if (priceBean.getQuantity() != null && priceBean.getTotalPrice() != null && priceBean.getQuantity() != 0) {
            // Called only when both values are present and quantity is non-zero; scale 2 with
            // ROUND_DOWN, as BigDecimal defines it, turns a total of 100 over quantity 3 into
            // 33.33, not 33.34.
            Double total = MoneyCalculator.divide(priceBean.getTotalPrice(), priceBean.getQuantity(), 2, BigDecimal.ROUND_DOWN);
            unitPriceView.setText(PriceFormatter.INSTANCE.formatPoint(total));
        } else {
            // A missing or zero operand blanks the unit price instead of showing a stale one.
            unitPriceView.setText("");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CardPriceViewHolder holder, int position) {
        // The bean is captured by every listener created below, tying the holder's callbacks to
        // this position until the next bind.
        CourseCardPriceBean priceBean = priceBeans.get(position);
        //避免listview重绘导致TextChangedWatcher改变错误的值
        if (holder.getNameEdit().getTag() != null) {
            // Detaching the previous watcher before setText stops listeners from piling up on a
            // recycled field and keeps the old bean's watcher from receiving this row's text.
            holder.getNameEdit().removeTextChangedListener((TextWatcher) holder.getNameEdit().getTag());
        }
        holder.getNameEdit().setText(priceBean.getPriceName());
        SimpleTextWatcher nameTxtWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // setText during binding also fires this watcher; the focus check keeps that
                // programmatic text from being written back, so only user edits and add/reduce
                // presses update the bean.
                if (holder.getNameEdit().hasFocus()) {
                    priceBean.setPriceName(holder.getNameEdit().getText().toString());
                }
            }
        };
        holder.getNameEdit().addTextChangedListener(nameTxtWatcher);
        // The tag is where the next bind finds this watcher to remove it.
        holder.getNameEdit().setTag(nameTxtWatcher);
        // setOnFocusChangeListener replaces the earlier listener, so unlike watchers it needs no
        // removal.
        holder.getNameEdit().setOnFocusChangeListener((view, hasFocus) -> {
            onNameFocusChange(priceBean, holder, view, hasFocus);
        });

        if (holder.getNumberEdit().getTag() != null) {
            holder.getNumberEdit().removeTextChangedListener((TextWatcher) holder.getNumberEdit().getTag());
        }
        // No quantity means an empty field and the disabled reduce icon.
        if (priceBean.getQuantity() == null) {
            holder.getNumberEdit().setText("");
            holder.getReduceButton().setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_cannot_reduce));
        } else {
            String number = PriceFormatter.INSTANCE.formatPoint(priceBean.getQuantity());
            holder.getNumberEdit().setText(number);
            if (!TextUtils.isEmpty(number)) {
                try {
                    double numDouble = Double.parseDouble(number);
                    // Same at-or-below-1 rule as onReduceClick and the quantity watcher, so the
                    // icon agrees whichever path last updated it.
                    if (numDouble <= 1) {
                        //全部的数量都是不可更改的状态
                        holder.getReduceButton().setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_cannot_reduce));
                    } else {
                        holder.getReduceButton().setImageDrawable(ResourceUtils2.getDrawable(R.drawable.icon_lesson_count_reduce));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        SimpleTextWatcher numTxtWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (holder.getNumberEdit().hasFocus()) {
                    try {
                        String number = holder.getNumberEdit().getText().toString();
                        // Empty text counts as 0, which leads to the disabled icon and a null
                        // quantity.
                        double numDouble = 0;
                        if (!TextUtils.isEmpty(number)) {
                            numDouble = Double.parseDouble(number);
                        }
                        if (numDouble <= 1) {
                            //全部的数量都是不可更改的状态
                            holder.getReduceButton().setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_cannot_reduce));
                        } else {
                            holder.getReduceButton().setImageDrawable(ResourceUtils2.getDrawable(R.drawable.icon_lesson_count_reduce));
                        }
                        // Typing "0" or clearing the field stores null, so updateTotalPrice blanks
                        // the unit price; "4" stores 4.0.
                        priceBean.setQuantity(numDouble > 0 ? numDouble : null);//要设置为null才行
                        updateTotalPrice(priceBean, holder.getUnitPriceView());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        holder.getNumberEdit().addTextChangedListener(numTxtWatcher);
        holder.getNumberEdit().setTag(numTxtWatcher);
        holder.getNumberEdit().setOnFocusChangeListener((view, hasFocus) -> {
            onNumberFocusChange(priceBean, holder, view, hasFocus);
        });


        if (holder.getTotalPriceEdit().getTag() != null) {
            holder.getTotalPriceEdit().removeTextChangedListener((TextWatcher) holder.getTotalPriceEdit().getTag());
        }

        if (priceBean.getTotalPrice() == null) {
            holder.getTotalPriceEdit().setText("");
        } else {
            String totalPrice = PriceFormatter.INSTANCE.formatPoint(priceBean.getTotalPrice());
            holder.getTotalPriceEdit().setText(totalPrice);
        }
        SimpleTextWatcher totalPriceWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (holder.getTotalPriceEdit().hasFocus()) {
                    try {
                        String totalPrice = holder.getTotalPriceEdit().getText().toString();
                        // Clearing the field stores null, which also blanks the unit price; "120"
                        // stores 120.0.
                        if (TextUtils.isEmpty(totalPrice)) {
                            priceBean.setTotalPrice(null);
                        } else {
                            priceBean.setTotalPrice(Double.valueOf(totalPrice));
                        }
                        updateTotalPrice(priceBean, holder.getUnitPriceView());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        holder.getTotalPriceEdit().addTextChangedListener(totalPriceWatcher);
        holder.getTotalPriceEdit().setTag(totalPriceWatcher);
        holder.getTotalPriceEdit().setOnFocusChangeListener((view, hasFocus) -> {
            onTotalPriceFocusChange(priceBean, holder, view, hasFocus);
        });

        // Recomputed after both fields are filled so a recycled holder never shows the previous
        // row's unit price.
        updateTotalPrice(priceBean, holder.getUnitPriceView());

        //根据数据实体中的告警信息，设置输入框显示的背景信息
        refreshWarningStyles(priceBean, holder);

        //减
        holder.getReduceButton().setOnClickListener(view -> {
            onReduceClick(holder, view);
        });
        //加
        holder.getAddButton().setOnClickListener(view -> {
            onAddClick(holder, view);
        });

        // The listener decides what deletion means; this adapter does not remove the item itself.
        holder.getDeleteButton().setOnClickListener(view -> {
            onDeleteClick(priceBean, position, view);
        });
    }

    @NonNull
    @Override
    public CardPriceViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent is passed for layout parameters, with attachToRoot false because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_item_setting_course_card_price, viewGroup, false);
        return new CardPriceViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return priceBeans.size();
    }

    class CardPriceViewHolder extends RecyclerView.ViewHolder {
        private EditText nameEdit;
        private ImageView reduceButton;
        private EditText numberEdit;
        private ImageView addButton;
        private EditText totalPriceEdit;
        private TextView unitPriceView;
        private ImageView deleteButton;

        public CardPriceViewHolder(@NonNull View itemView) {
            super(itemView);
            nameEdit = itemView.findViewById(R.id.tv_table_item_name);
            reduceButton = itemView.findViewById(R.id.iv_reduce);
            numberEdit = itemView.findViewById(R.id.tv_table_item_number);
            addButton = itemView.findViewById(R.id.iv_add);
            totalPriceEdit = itemView.findViewById(R.id.tv_table_item_total_price);
            unitPriceView = itemView.findViewById(R.id.tv_table_item_unit_price);
            deleteButton = itemView.findViewById(R.id.iv_delete_item);

            // Set once per holder rather than per bind; the bounds 0 to 10000 and 0 to 1000000 are
            // the arguments handed to EditTextUtil.rangeFilters.
            numberEdit.setFilters(EditTextUtil.rangeFilters(0, 10000));
            totalPriceEdit.setFilters(EditTextUtil.rangeFilters(0, 1000000));
            // IME_FLAG_NO_EXTRACT_UI stops the keyboard from switching to full-screen extract
            // editing, for example in landscape, so the row stays visible while typing.
            nameEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            numberEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            totalPriceEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }

        /**
         * 产品名称
         */
        public EditText getNameEdit() {
            return nameEdit;
        }

        /**
         * 减
         */
        public ImageView getReduceButton() {
            return reduceButton;
        }

        /**
         * 数量
         */
        public EditText getNumberEdit() {
            return numberEdit;
        }

        /**
         * 加
         */
        public ImageView getAddButton() {
            return addButton;
        }

        /**
         * 总金额
         */
        public EditText getTotalPriceEdit() {
            return totalPriceEdit;
        }

        /**
         * Unit price is never edited directly; only updateTotalPrice writes it.
         */
        public TextView getUnitPriceView() {
            return unitPriceView;
        }

        /**
         * 删除
         */
        public ImageView getDeleteButton() {
            return deleteButton;
        }
    }

    /**
     * Invoked by the delete button with the bound bean and its bind-time position; any list change
     * and adapter notification are up to the implementer.
     */
    public interface ItemClickListener {
        void onItemClick(CourseCardPriceBean priceBean, int position);
    }
}

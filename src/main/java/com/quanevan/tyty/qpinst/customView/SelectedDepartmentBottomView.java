/*
 * Bottom bar that sums up the selected departments and offers a confirm button. Clicks on the
 * summary text or the button are first passed to ClickTracker and then, if a listener is set, to
 * onDepartmentsClick or onConfirm. setData shows at most three names joined with "、", adds a
 * suffix with the total when there are more than three, and puts the full count on the button.
 */
package com.quanevan.tyty.qpinst.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quanevan.service.social.model.department.Department;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import tracker.ClickTracker;

public class SelectedDepartmentBottomView extends AutoLinearLayout {
    private TextView countText;
    private ColorFiltButton confirmButton;
    private BottomViewListener listener;

    public SelectedDepartmentBottomView(Context context) {
        this(context, null);
    }

    public SelectedDepartmentBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors pass through here, so initView runs for every constructor.
     */
    public SelectedDepartmentBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's children directly to this bar.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_selected_department, this);
        confirmButton = findViewById(R.id.btn_confirm);
        countText = findViewById(R.id.department_count);

        countText.setOnClickListener(view -> onCountClick(view));
        confirmButton.setOnClickListener(view -> onConfirmClick(view));
    }

    private void onCountClick(View view) {
        // Tracking happens even when no listener is set.
        ClickTracker.onClick(view);
        if (listener != null) {
            listener.onDepartmentsClick();
        }
    }

    private void onConfirmClick(View view) {
        ClickTracker.onClick(view);
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private int getShowMaxCount() {
        return 3;
    }

    /**
     * Example: five departments A to E give "A、B、C" followed by the suffix with 5, while two give
     * "A、B". The list must be non-null because size() is called on it.
     */
    private void setDepartmentsToView(List<Department> selectedDepartments) {
        StringBuffer sb = new StringBuffer();
        if(selectedDepartments.size()>0){
            int showMaxCount=0;
            for (Department department : selectedDepartments) {
                sb.append(department.name);
                sb.append("、");
               ++showMaxCount;
                if(showMaxCount==getShowMaxCount()){
                    break;
                }
            }
            // Removes the trailing one-character separator. It is skipped for an empty list, which
            // leaves the text empty.
            sb.deleteCharAt(sb.length()-1);

        }
        // The suffix is added only above the cap, so exactly three departments show three names
        // and no suffix.
        String countText = (selectedDepartments.size() > getShowMaxCount()) ? sb.toString() + "等" + selectedDepartments.size() + "个部门" : sb.toString();
        this.countText.setText(countText);
    }

    public void setData(List<Department> selectedDepartments) {
        setDepartmentsToView(selectedDepartments);
        // The button shows the full selection size, not the capped number of names.
        confirmButton.setText("确定·" + selectedDepartments.size());

    }

    public interface BottomViewListener {
        void onDepartmentsClick();

        void onConfirm();
    }

    public BottomViewListener getListener() {
        return listener;
    }

    public void setOnBottomViewClickListener(BottomViewListener listener) {
        this.listener = listener;
    }
}

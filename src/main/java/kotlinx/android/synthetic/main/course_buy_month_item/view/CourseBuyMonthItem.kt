package kotlinx.android.synthetic.main.course_buy_month_item.view

import android.view.View
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.course.deal.way.view.cell.CourseBuySumCell

// The view properties of layout course_buy_month_item that its users read, as the synthetic plugin gave them.
val View.course_buy_sum_cell: CourseBuySumCell
    get() = findViewById<CourseBuySumCell>(R.id.course_buy_sum_cell)!!

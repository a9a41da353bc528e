package kotlinx.android.synthetic.main.fragment_sync_learning_switch_book

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quanevan.tyty.inst.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

// The view properties of layout fragment_sync_learning_switch_book that its fragment reads, as the synthetic plugin gave them.
val Fragment.mRecyclerView: RecyclerView
    get() = view!!.findViewById<RecyclerView>(R.id.mRecyclerView)!!

val Fragment.mSmartRefreshLayout: SmartRefreshLayout
    get() = view!!.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)!!

val Fragment.fragment_syncLearningSwitchBook_search: View
    get() = view!!.findViewById<View>(R.id.fragment_syncLearningSwitchBook_search)!!

val Fragment.img_syncLearningSwitchBook_search: ImageView
    get() = view!!.findViewById<ImageView>(R.id.img_syncLearningSwitchBook_search)!!

val Fragment.txt_syncLearningSwitchBook_search: TextView
    get() = view!!.findViewById<TextView>(R.id.txt_syncLearningSwitchBook_search)!!

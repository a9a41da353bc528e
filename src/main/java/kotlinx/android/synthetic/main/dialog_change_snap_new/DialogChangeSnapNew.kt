package kotlinx.android.synthetic.main.dialog_change_snap_new

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.quanevan.tyty.inst.R

// The view properties of layout dialog_change_snap_new that its users read, as the synthetic plugin gave them.
val Fragment.chooseOne: AppCompatTextView
    get() = requireView().findViewById(R.id.chooseOne)

val Fragment.chooseTwo: AppCompatTextView
    get() = requireView().findViewById(R.id.chooseTwo)

val Fragment.chooseOneSign: AppCompatImageView
    get() = requireView().findViewById(R.id.chooseOneSign)

val Fragment.chooseTwoSign: AppCompatImageView
    get() = requireView().findViewById(R.id.chooseTwoSign)

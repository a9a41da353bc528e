package text

import android.widget.TextView
import com.quanevan.tyty.inst.R
import resources.ResourceUtils2

/**
 * Text styles the prize pages share.
 */
object TextHelper {

    /** Greys a text out, as the disabled button beside it (a preview's points line). */
    @JvmStatic
    fun style(textView: TextView) {
        textView.setTextColor(ResourceUtils2.getColor(R.color.ls_color_course_bg_gray))
    }
}

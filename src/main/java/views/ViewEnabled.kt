package views

import android.view.View
import y9.FontUtils

/**
 * Enables or disables the view; a disabled one stays visible at half opacity. A null view is
 * ignored.
 */
fun View?.setViewEnabled(enabled: Boolean) = FontUtils.setEnabled(this, enabled)

fun View?.setClickEnabled(enabled: Boolean) = FontUtils.setEnabled(this, enabled)

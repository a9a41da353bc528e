@file:JvmName("ImageViewExtensions")

package extensions

import android.widget.ImageView
import androidx.annotation.DrawableRes
import resources.ResourceUtils2

/**
 * Shows the drawable resource as the view's image, read through the app's resources.
 */
fun ImageView.setImageRes(@DrawableRes resId: Int) {
    ResourceUtils2.setImage(this, resId)
}

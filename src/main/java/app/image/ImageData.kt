package app.image

import imaging.ImageFormats

import android.hardware.HardwareBuffer
import android.media.Image
import android.os.Build

import kotlin.reflect.KClass

/**
 * Wrapper for an [android.media.Image].
 *
 * By default, exposes itself as [Image]; on API 28+, also exposes as [HardwareBuffer].
 *
 * Make sure you [close] this object when done; closing it closes the underlying [Image].
 */
public class ImageData(public val image: Image) : SettingPopupCallback {
  /**
   * These values are read once at construction, so toString still works after close.
   */
  public val format: Int = image.format
  public val width: Int = image.width
  public val height: Int = image.height
  public val timestamp: Long = image.timestamp

  public override fun unwrap(type: KClass<*>): Any? =
    when {
      type == Image::class -> image
      // O_MR1 is API 27, so this branch runs only on API 28+, where Image.getHardwareBuffer
      // exists.
      Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1 && type == HardwareBuffer::class ->
        image.hardwareBuffer
      else -> null
    }

  public override fun close(): Unit {
    image.close()
  }

  override fun toString(): String {
    return "Image-${ImageFormats.nameOf(format)}-w${width}h$height-t$timestamp"
  }
}

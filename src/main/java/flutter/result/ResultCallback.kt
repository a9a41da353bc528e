/*
 * Wraps a Flutter method-channel result as a ResultHandler, so each invocation passes its value to
 * success; equality and hashing go through the bound success reference.
 */
package flutter.result

import handler.ResultHandler
import io.flutter.plugin.common.MethodChannel
import kotlin.jvm.internal.FunctionAdapter

/** Adapts [MethodChannel.Result.success] to a [ResultHandler]. */
class ResultCallback(@JvmField val result: MethodChannel.Result) :
  ResultHandler, FunctionAdapter {

  override fun invoke(value: Any?) {
    result.success(value)
  }

  override val functionDelegate: Function<*>
    get() = result::success

  override fun equals(other: Any?): Boolean {
    if (other is ResultHandler && other is FunctionAdapter) {
      // Equal when both delegates match, for example two adapters over the same Result.
      return functionDelegate == other.functionDelegate
    }
    return false
  }

  override fun hashCode(): Int = functionDelegate.hashCode()
}

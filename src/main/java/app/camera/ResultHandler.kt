/*
 * Maps one argument to a result fixed by the kind: constant Booleans or placeholders, ordering
 * clauses, a media type filter, array formatting, and small unwrapping or type tests. Kinds 1 and
 * 2 only write debug log lines when the tag is loggable, ignoring the throwable they receive.
 * Unknown kinds return null.
 */
package app.camera

import android.util.Log
import app.codec.Logger2
import impl.OutputSlot
import kotlinx.coroutines.CoroutineDispatcher
import query.SortOrder
import status.Outcome

/**
 * One function object shared by many small lambdas; [kind] picks the mapping applied to the argument.
 */
class ResultHandler(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        var unit: Unit = Unit
        when (kind) {
            0 -> return true

            1 -> {
                p1 as Throwable?
                if (Logger2.isLoggable("CXCP")) {
                    Log.d("CXCP", "setTorchIfRequired: torch control completed")
                }
            }

            2 -> {
                p1 as Throwable?
                if (Logger2.isLoggable("CXCP")) {
                    Log.d("CXCP", "setExternalFlashAeModeAsync: state3AControl.updateSignal completed")
                }
            }

            3 -> {}
            4 -> return "?"
            // Kind 5 gives e.g. "name asc" for column name in ascending order.
            5 -> {
                p1 as SortOrder
                return "${p1.column} ${if (p1.ascending) "asc" else "desc"}"
            }

            6 -> {
                val map = p1 as Map<*, *>
                // Both casts throw when the entry is missing or of another type; column "date"
                // with isAsc false gives "date DESC".
                val column = map["column"] as String
                val isAsc = map["isAsc"]
                val ascending = isAsc as Boolean
                return column + " ${if (ascending) "ASC" else "DESC"}"
            }

            7 -> return "?"
            8 -> return "?"
            9 -> return "?"
            // A null argument gives "media_type = null".
            10 -> return "media_type = ${p1 as Int?}"
            11 -> return true
            12 -> {
                // Nested arrays recurse through a new kind-12 handler, so arrayOf(1, arrayOf(2,
                // 3)) becomes "[1, [2, 3]]"; other values use toString, with null giving "null".
                if (p1 is Array<*>) {
                    p1 as Array<Any?>
                    return p1.joinToString(prefix = "[", postfix = "]", transform = ResultHandler(12) as (Any?) -> CharSequence)
                }
                return p1.toString()
            }

            13 -> {}
            14 -> {
                val iterator = (p1 as Sequence<*>).iterator()
                return iterator
            }

            15 -> return (p1 as IndexedValue<*>).value
            16 -> return p1 == null
            // Returns the argument only when it is a coroutine dispatcher, otherwise null.
            17 -> return if (p1 is CoroutineDispatcher) p1 else null
            18 -> return (p1 as OutputSlot<*>).value
            19 -> return false
            20 -> return true
            21 -> return Outcome.DONE
            else -> return null
        }
        // Kinds 1, 2, 3 and 13 reach here and return Unit.
        return unit
    }
}

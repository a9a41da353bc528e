package app.reflect

import java.lang.reflect.Method

object SuppressedMethodHolder {
    @JvmField
    val addSuppressedMethod: Method?

    init {
        val methods = Throwable::class.java.methods
        // Only the one-argument addSuppressed(Throwable) overload matches; the field stays null if
        // the runtime does not expose it.
        addSuppressedMethod = methods
            .firstOrNull { it.name == "addSuppressed" && it.parameterTypes.size == 1 && it.parameterTypes[0] == Throwable::class.java }
        // The getSuppressed lookup runs, but its result is not kept.
        methods.firstOrNull { it.name == "getSuppressed" }
    }
}

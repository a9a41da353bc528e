/*
 * Exposes a shared function object, c, that turns a Long and a nullable predecessor
 * SemaphoreSegment into a fresh SemaphoreSegment with 0 as the third argument; invoke never
 * returns null.
 */
package c8

import kotlin.jvm.internal.FunctionReferenceImpl

class f_2(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function2<Long, SemaphoreSegment?, SemaphoreSegment?> {
    companion object {
        @JvmField
        val c = f_2(2, h_2::class.java, "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1)
    }

    override fun invoke(p1: Long, p2: SemaphoreSegment?): SemaphoreSegment {
        return SemaphoreSegment(p1, p2, 0)
    }
}

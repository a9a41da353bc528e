@file:JvmName("StableAdapters")

package adapters

import com.quanevan.common.UI.adapter.AdapterSupport
import com.quanevan.common.UI.adapter.StableAdapter

/**
 * A StableAdapter whose cells share one AdapterSupport; the block sets the support up (its click
 * callback) before the adapter is built.
 */
inline fun createStableAdapter(block: AdapterSupport.() -> Unit): StableAdapter {
    val support = AdapterSupport()
    support.block()
    return StableAdapter(support)
}

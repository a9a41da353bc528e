/*
 * Bundles request options, a tag map, a listener set and an optional template; each instance gets
 * fresh defaults.
 */
package app.camera

import core.Options
import session.RequestTemplate
import java.util.LinkedHashMap
import java.util.LinkedHashSet

data class InfoBundle(
    val options: Options = Options(6),
    val tags: Map<*, *> = LinkedHashMap<Any?, Any?>(),
    val listeners: Set<*> = LinkedHashSet<Any?>(),
    var template: RequestTemplate? = null,
)

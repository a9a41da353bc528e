/*
 * Supplies either the registry or a Step-to-ConfigRef map built from the refresh listener,
 * depending on flavor.
 */
package app.camera.graph

import app.collect.MapUtils
import app.config.ConfigRecord
import app.config.ConfigRef
import app.config.SessionConfig
import app.dispatch2.Step
import app.function.Invokable
import app.registry.Registry

class ConfigMapProvider(
    val ref: RefreshListener,
    val flavor: Int
) : Invokable {
    override fun invoke(): Any? {
        return when (flavor) {
            0 -> ref.registry.get() as Registry
            else -> {
                val map = LinkedHashMap<Step, ConfigRef>()
                for ((k, v) in (ref.stepMap.get() as Map<*, *>).entries) {
                    val key = k as SessionConfig
                    val value = v as Step
                    // Configs with no record in the session's table are skipped; LinkedHashMap
                    // keeps stepMap's order, and when two configs share a Step the later handle
                    // wins.
                    val cfg = ref.session().configTable.byConfig[key] as ConfigRecord?
                    if (cfg != null) {
                        map[value] = ConfigRef(cfg.handle)
                    }
                }
                MapUtils.toMap(map)
            }
        }
    }

}

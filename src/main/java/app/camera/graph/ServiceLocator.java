/*
 * Wraps a registry and returns its holder's current state snapshot, failing the null checks if the
 * holder or its snapshot is absent.
 */
package app.camera.graph;

import checks.Checks;
import core.StateHolder;
import services.Registry;
import state.Snapshot;

public final class ServiceLocator {
    public final Registry registry;
    public final ServiceLocator self;

    public ServiceLocator(Registry registry) {
        this.registry = registry;
        this.self = this;
    }

    public final Snapshot getState() {
        // The holder is read from the registry on each call rather than cached.
        StateHolder holder = (StateHolder) registry.holder;
        Checks.checkNotNull(holder);
        Snapshot snapshot = holder.getState();
        Checks.checkNotNull(snapshot);
        return snapshot;
    }
}

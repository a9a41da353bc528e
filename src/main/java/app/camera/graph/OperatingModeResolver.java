/*
 * Works out an operating mode and config from the mode store, then asks the dispatcher to build
 * with them. The config is used only while the store's status is active. The mode and both maps
 * are read from the store again on each invoke. The service context and fixed false and null
 * arguments are passed along unchanged.
 */
package app.camera.graph;

import app.camera.SyncRunnable;

import app.dispatch2.ModeStatus;
import app.dispatch2.ModeConfig;

import android.util.Log;

import java.util.Map;

import function.NoArgFunction;

import store.ServiceContext;
import store.ModeStore;

public final class OperatingModeResolver implements NoArgFunction {
    public final ServiceContext context;
    public final SyncRunnable dispatcher;
    public final ModeStore settings;

    public OperatingModeResolver(ModeStore settings, SyncRunnable dispatcher, ServiceContext context) {
        this.settings = settings;
        this.dispatcher = dispatcher;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        ModeStore settings = this.settings;
        // Status is checked first, so an inactive store never contributes its config, and config
        // is left null.
        ModeConfig config = ((ModeStatus) settings.status.getValue()).isActive() ? (ModeConfig) settings.config.getValue() : null;
        int mode;
        // With no config the mode falls back to 0. Otherwise the config's mode is kept: 1 stays 1,
        // and another value such as 5 skips both branches and stays 5.
        if (config != null) {
            mode = config.operatingMode;
            if (mode == 1) {
                mode = 1;
            } else if (mode != 0) {
                if (mode == 0 || mode == 1) {
                    Log.e("CXCP", "Custom operating mode " + mode + " conflicts with standard modes");
                    throw new IllegalArgumentException("kotlin.Unit");
                }
            } else {
                mode = 0;
            }
        } else {
            mode = 0;
        }
        Map firstMap = (Map) settings.firstMap.getValue();
        Map secondMap = (Map) settings.secondMap.getValue();
        ServiceContext context = this.context;
        // The dispatcher's result is returned as is, and config may be null here.
        return this.dispatcher.build(mode, config, false, context, null, firstMap, secondMap);
    }
}

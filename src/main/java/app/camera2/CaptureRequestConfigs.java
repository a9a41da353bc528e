/*
 * Declares one shared option key, typed to CaptureRequestConfigurator, for looking up a capture
 * request configurator.
 */
package app.camera2;

import app.dispatch2.ConfigOptionKey;

public abstract class CaptureRequestConfigs {

    public static final  ConfigOptionKey CAPTURE_REQUEST_CONFIGURATOR = new ConfigOptionKey(
            "camerax.core.appConfig.captureRequestConfigurator",
            CaptureRequestConfigurator.class,
            null
    );

}

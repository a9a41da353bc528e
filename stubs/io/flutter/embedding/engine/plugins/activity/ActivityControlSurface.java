// Stand-in for the Flutter embedding's ActivityControlSurface: how a host activity attaches to an engine's plugins and hands them its results.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;
import android.content.Intent;

public interface ActivityControlSurface {

    /** Gives every ActivityAware plugin an ActivityPluginBinding for this activity. */
    void attachToActivity(Activity activity);

    void detachFromActivity();

    /** Passes the result to the plugins' listeners; true when one of them handled it. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /** Passes the permission result to the plugins' listeners; true when one of them handled it. */
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}

// Stand-in for the Flutter embedding's PlatformViewsController: the controller of native views inside Flutter screens; with no renderer it holds none.
package io.flutter.plugin.platform;

public class PlatformViewsController {

    /** The posted update of the controller's platform views: with no renderer there are none to update. */
    public static void b(PlatformViewsController controller) {
    }
}

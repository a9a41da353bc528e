// Stand-in for the Flutter embedding's FlutterView: the view a Flutter screen lives in; with no renderer it is a plain empty container.
package io.flutter.embedding.android;

import android.content.Context;
import android.widget.FrameLayout;

public class FlutterView extends FrameLayout {

    public FlutterView(Context context) {
        super(context);
    }
}

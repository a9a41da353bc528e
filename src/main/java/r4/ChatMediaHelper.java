package r4;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.tyty.common.app.AppContext;

import android.widget.Toast;

/** Shows a chat's media on its screen: a message as a toast, a text in its view, an image from its address. */
public class ChatMediaHelper {

    private final Activity activity;

    public ChatMediaHelper(Activity activity) {
        this.activity = activity;
    }

    public void showMessage(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public void showText(String message, TextView textView) {
        textView.setText(message);
    }

    public void showImage(String url, ImageView imageView) {
        AppContext.imageLoader.display(url, imageView);
    }
}

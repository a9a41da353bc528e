package qrcode;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.scanning.ZXingUtils;

/**
 * Shows an address as a QR code, for pages that are opened on another device (a phone) rather
 * than in the app.
 */
public class QrCodeDialog extends Dialog {

    public QrCodeDialog(Context context, String url) {
        super(context);
        ImageView image = new ImageView(context);
        image.setImageBitmap(ZXingUtils.createQRImage(url, null));
        setContentView(image);
    }
}

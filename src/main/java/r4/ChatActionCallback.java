package r4;

import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;

/** What a chat list asks of its screen: show a message, text or image, fetch a file, and the taps on a message and its resend mark. */
public interface ChatActionCallback {
    void onShowMessage(String message);

    void onShowText(String message, TextView textView);

    void onDownloadFile(String remoteFilePath);

    void onShowImage(String message, ImageView imageView);

    void onChatError(int errCode);

    void onMessageClick(EMMessage message, int position);

    void onResendClick(EMMessage message, int position);
}

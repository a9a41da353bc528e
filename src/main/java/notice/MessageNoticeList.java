package notice;

import android.app.Activity;
import android.text.TextUtils;

import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.message.model.MessageResponse;
import com.quanevan.service.message.model.SMessage;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import presenter.ContentPresenter;

/**
 * A page of the message centre: the user's messages of one type, newest first, each with its
 * text and date.
 */
public class MessageNoticeList extends ContentPresenter {

    static final int PAGE = 50;

    private final String messageType;

    public MessageNoticeList(Activity activity, String messageType) {
        super(activity, null);
        this.messageType = messageType;
    }

    @Override
    protected void load(int generation) {
        ServiceApi.messageService.getMessages(messageType, 0, PAGE - 1,
                (MessageResponse response, Exception e) -> onMessages(generation, response, e));
    }

    private void onMessages(int generation, MessageResponse response, Exception e) {
        if (e != null || response == null || !response.isSucess()) {
            showError(generation, activity.getString(R.string.message_group_load_failed));
            return;
        }
        List<Row> rows = new ArrayList<>();
        if (response.messages != null) {
            for (SMessage message : response.messages) {
                String text = TextUtils.isEmpty(message.content) ? message.courseTitle : message.content;
                rows.add(new Row(text != null ? text : "", message.date, message));
            }
        }
        showRows(generation, rows);
    }
}

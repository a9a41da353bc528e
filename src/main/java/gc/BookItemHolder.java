package gc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.billy.android.swipe.consumer.SlidingConsumer;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.SShare;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.BookCoverUtil;
import com.quanevan.tyty.inst.R;

import xp.ResourceUtils2;

/**
 * The views of one row of a portrait book list (common_book_list_item_new), set by the adapter that
 * inflates it; the row keeps the holder as its tag. The content slides aside (consumer) to show the
 * collect and delete cells of actionLayout.
 */
public class BookItemHolder {

    public TextView titleBottom;
    public TextView author;
    public TextView titleDesc;
    public TextView lectureTotal;
    public ImageView cover;
    public TextView canTestView;
    public View cellCompleteStatus;
    public View deleteBtn;
    public ImageView collectBtn;
    public TextView index;
    public TextView ageRangeTv;
    public ImageView contentFlag;
    public View hasExercise;
    public View childLayout;
    public View lockViewContainer;
    public ImageView moreIcon;
    public View actionLayout;
    public View contentLayout;
    public View cellActionCollect;
    public View cellActionDel;
    public View moveBtn;
    public SlidingConsumer consumer;

    /** Shows the share's title and cover; with showSerial the 1-based position too. */
    public void bind(int position, SShare share, boolean showSerial) {
        titleBottom.setText(share.title);
        AppContext.imageLoader.display(share.snapshotUrl, cover);
        index.setText(String.valueOf(position + 1));
        index.setVisibility(showSerial ? View.VISIBLE : View.GONE);
    }

    /** Shows the lesson count of a book and the tag of its kind of content. */
    public void updateState(SShare share) {
        lectureTotal.setText(String.format(ResourceUtils2.getString(R.string.description_lecture_count), share.lessonCount));
        lectureTotal.setVisibility(share.contentType == eContentType.EduBook ? View.VISIBLE : View.GONE);
        int flag = BookCoverUtil.getCoverResId(share.contentType, share.bookType);
        contentFlag.setVisibility(flag != 0 ? View.VISIBLE : View.GONE);
        if (flag != 0) {
            ResourceUtils2.setImage(contentFlag, flag);
        }
    }
}

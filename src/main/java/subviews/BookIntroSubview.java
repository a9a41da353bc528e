package subviews;

import android.text.TextUtils;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.model.bookview.BVBook;
import com.quanevan.tyty.inst.R;

import resutil.ResourceUtils2;

/**
 * The book's introduction tab: the book's description, or a short note when it has none.
 */
public class BookIntroSubview extends board.BaseBoardFragment {
    private final BVBook book;

    public BookIntroSubview(BaseActivity activity, BVBook book) {
        super(activity, R.layout.subview_book_intro_port);
        this.book = book;
    }

    @Override
    protected void initViews() {
        TextView introView = (TextView) findView(R.id.tv_book_intro);
        String description = book.getHolder().getDescription();
        introView.setText(TextUtils.isEmpty(description) ? ResourceUtils2.getString(R.string.description_book_no_intro) : description);
    }
}

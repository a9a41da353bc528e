package cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

/**
 * One paper of a content grid: cover (with the icon shown while it loads or when it has none),
 * title and a coloured mark naming the kind of content. The cell view keeps the cell as its tag.
 * In the locked (dialog) layout the mark is not shown.
 */
public class PaperCell {

    public final ImageView coverView;
    public final TextView titleView;
    public final TextView typeView;
    private final boolean lock;
    private int iconRes = R.drawable.ls_book_default;

    private PaperCell(View itemView, boolean lock) {
        coverView = itemView.findViewById(R.id.paper_cover);
        titleView = itemView.findViewById(R.id.paper_title);
        typeView = itemView.findViewById(R.id.paper_type_flag);
        this.lock = lock;
    }

    public static View createView(Context context, ViewGroup parent, boolean lock) {
        View view = LayoutInflater.from(context).inflate(R.layout.cell_paper, parent, false);
        view.setTag(new PaperCell(view, lock));
        return view;
    }

    /** The cell over a cell_paper view another holder inflated (not locked, so the mark shows). */
    public static PaperCell of(View itemView) {
        return new PaperCell(itemView, false);
    }

    /** The image shown in place of the cover until (or unless) the cover loads. */
    public void setIcon(int res) {
        iconRes = res;
    }

    public void setCover(String url) {
        coverView.setImageResource(iconRes);
        AppContext.imageLoader.display(url, coverView, iconRes);
    }

    /**
     * Marks the kind of content: a folder as a folder, shows and lessons by their kind, books by
     * their book type. A kind without a colour has no mark.
     */
    public void setType(eContentType contentType, eBookType bookType, boolean isFolder) {
        int color = 0;
        int text = 0;
        if (isFolder) {
            color = R.color.ls_color_book_label_yellow;
            text = R.string.description_wjj;
        } else if (contentType != null) {
            switch (contentType) {
                case AgcShow:
                case EduShow:
                    color = R.color.ls_color_taskType_listen;
                    text = R.string.button_jiang_jie;
                    break;
                case EduBook:
                case EduBookURL:
                    color = bookTypeColor(bookType, 0);
                    text = bookTypeText(bookType, 0);
                    break;
                case EduLesson:
                    color = bookTypeColor(bookType, R.color.ls_color_taskType_exam);
                    text = bookTypeText(bookType, R.string.description_k_wen);
                    break;
                case Folder:
                    color = R.color.ls_color_book_label_yellow;
                    text = R.string.description_wjj;
                    break;
                case CoursewareGroup:
                    color = R.color.ls_color_book_label_red;
                    text = R.string.description_kjj;
                    break;
                default:
                    break;
            }
        }
        if (lock || color == 0) {
            typeView.setVisibility(View.GONE);
            return;
        }
        typeView.setBackgroundColor(typeView.getResources().getColor(color, null));
        typeView.setText(text == 0 ? "" : typeView.getResources().getString(text));
        typeView.setVisibility(View.VISIBLE);
    }

    private static int bookTypeColor(eBookType bookType, int normal) {
        if (bookType == null) {
            return normal;
        }
        switch (bookType) {
            case audio:
                return R.color.ls_color_taskType_listen;
            case video:
                return R.color.ls_color_taskType_video;
            case slide:
                return R.color.ls_color_book_label_orange;
            case dubbing_video:
                return R.color.ls_color_taskType_watch_video;
            default:
                return normal;
        }
    }

    private static int bookTypeText(eBookType bookType, int normal) {
        if (bookType == null) {
            return normal;
        }
        switch (bookType) {
            case audio:
                return R.string.title_y_pin;
            case video:
                return R.string.title_s_pin;
            case slide:
                return R.string.description_ppt;
            case dubbing_video:
                return R.string.description_dub;
            default:
                return normal;
        }
    }
}

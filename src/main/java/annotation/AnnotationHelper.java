package annotation;

import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.Utils.IndexArrary;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.PostilBean;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.service.social.model.SContentPage;
import com.quanevan.tyty.common.customView.HackyViewPager;
import com.quanevan.tyty.common.model.bookview.BookCoverUtil;
import com.quanevan.tyty.common.ui.doodle.CommentDoodleView;
import com.quanevan.tyty.common.ui.doodle.DoodleShape;
import com.quanevan.tyty.common.ui.doodle.RecordItem;
import com.quanevan.tyty.inst.activity.comment.CommentAdapter;
import com.quanevan.tyty.inst.ui.homework.custom.PageChangeCallback;

import java.util.ArrayList;
import java.util.List;

import doodle.DoodleParam;
import doodle.TextItem;
import doodlecore.DoodleItem;
import listener.CommentActionListener;
import upload.AssignedSharesCallback;

/**
 * The annotated pages of a work on the comment screen: the work's pictures in the pager, each
 * with its doodle page (a CommentAdapter), the postil the work was commented with before, and the
 * drawing tools, which go to the pages.
 */
public class AnnotationHelper {

    private final BaseActivity activity;
    private final HackyViewPager pager;
    private final boolean pageVideoMode;
    private final String layerPrefix;
    private final AssignedSharesCallback<Integer, DoodleParam> paramCallback;
    /** The lesson the pages' layers are kept under, when it is not the work's own id. */
    public String lessonKey;

    private SAgcContent content;
    private PostilBean postil;
    private CommentAdapter adapter;
    private AnnotationListener annotationListener;
    private View.OnClickListener touchListener;
    private boolean pageTurnEnabled = true;

    public AnnotationHelper(BaseActivity activity, HackyViewPager pager, boolean pageVideoMode, String layerPrefix,
                            AssignedSharesCallback<Integer, DoodleParam> paramCallback) {
        this.activity = activity;
        this.pager = pager;
        this.pageVideoMode = pageVideoMode;
        this.layerPrefix = layerPrefix;
        this.paramCallback = paramCallback;
    }

    /**
     * Shows the content's pictures as pages; a content commented before first loads its postil, so
     * its pages show the earlier annotations. texts are the pages' texts (may be null).
     */
    public void loadContent(SAgcContent content, IndexArrary<String> texts) {
        if (this.content == null || content == null
                || !TextUtils.equals(this.content.postilCommentId, content.postilCommentId)) {
            postil = null;
        }
        this.content = content;
        if (content == null) {
            return;
        }
        if (!TextUtils.isEmpty(content.postilCommentId) && postil == null) {
            ServiceApi.socialService.getReview(content.postilCommentId, (response, e) -> {
                if (ResponseChecker2.isOk(activity, response, e) && response.review != null) {
                    postil = response.review.postil;
                }
                bindPages(content, texts);
            });
        } else {
            bindPages(content, texts);
        }
    }

    private void bindPages(SAgcContent content, IndexArrary<String> texts) {
        List<String> pictures = content.getPictures();
        if (pictures == null || pictures.isEmpty()) {
            return;
        }
        adapter = new CommentAdapter(BookCoverUtil.toCoverImages(pictures), texts != null ? texts : new IndexArrary<>(),
                layerPrefix, postil, paramCallback);
        adapter.setViewPager(pager);
        adapter.setActionListener(new CommentActionListener() {
            @Override
            public void onUndoRedoChanged(boolean canUndo, boolean canRedo) {
                if (annotationListener != null) {
                    annotationListener.onSelectionChanged(canUndo, canRedo);
                }
            }

            @Override
            public void onRecordSelected(RecordItem item) {
                if (annotationListener != null) {
                    annotationListener.onItemTapped(item);
                }
            }

            @Override
            public void onTextSelected(TextItem item) {
                if (annotationListener != null) {
                    annotationListener.onTextTapped(item);
                }
            }

            @Override
            public void onContentChanged(boolean changed) {
                if (annotationListener != null) {
                    annotationListener.onEditToggle(changed);
                }
            }

            @Override
            public void onRecordRemoved(RecordItem item) {
                if (annotationListener != null) {
                    annotationListener.onItemRemove(item);
                }
            }
        });
        pager.setAdapter(adapter);
        if (touchListener != null) {
            pager.setOnClickListener(touchListener);
        }
    }

    /** Whether the work was commented (annotated) before. */
    public boolean hasSubmittedComment() {
        return content != null && !TextUtils.isEmpty(content.postilCommentId);
    }

    /** The postil's pages, as the work was commented before; empty when it was not. */
    public List<PostilBean.PagesBean> getPageInfos() {
        return postil != null && postil.pages != null ? postil.pages : new ArrayList<>();
    }

    public CommentDoodleView getDoodleView(int page) {
        return adapter != null ? adapter.getDoodleViewAt(page) : null;
    }

    /** The current page's doodle as loaded; null until it has loaded. */
    public DoodleParam getDoodleParam() {
        return adapter != null ? adapter.getCurrentParam() : null;
    }

    /** Shows every page, or only those commented before. */
    public void filterPages(List<SContentPage> pages, boolean onlyCommented) {
        if (adapter != null) {
            adapter.reloadPages(onlyCommented);
        }
    }

    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setPageTurnEnabled(boolean enabled) {
        pageTurnEnabled = enabled;
    }

    public void setPageNumber(int page) {
        pager.setCurrentItem(page);
    }

    public void showPreviousPage() {
        if (pageTurnEnabled && pager.getCurrentItem() > 0) {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        }
    }

    public void showNextPage() {
        if (pageTurnEnabled && adapter != null && pager.getCurrentItem() < adapter.getCount() - 1) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }

    /** Reports each page change with the number of pages; with notifyNow also the current page. */
    public void setPageChangeCallback(PageChangeCallback callback, boolean notifyNow) {
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                callback.onPageChanged(position, adapter != null ? adapter.getCount() : 0);
            }
        });
        if (notifyNow) {
            callback.onPageChanged(pager.getCurrentItem(), adapter != null ? adapter.getCount() : 0);
        }
    }

    public void setTouchListener(View.OnClickListener listener) {
        touchListener = listener;
        pager.setOnClickListener(listener);
    }

    public void setAnnotationListener(AnnotationListener listener) {
        annotationListener = listener;
    }

    /** Full screen: the pages are zoomed by scale, and the pages are told they show full screen. */
    public void setRotatable(boolean fullScreen) {
        if (adapter != null) {
            adapter.setFullScreen(fullScreen);
        }
    }

    public void setScale(float scale) {
        if (adapter != null) {
            adapter.setZoom(scale);
        }
    }

    // ---- drawing tools, applied to the pages ----

    public void setPaintSize(int size) {
        if (adapter != null) adapter.setBrushSize(size);
    }

    public void setPaintColor(int color) {
        if (adapter != null) adapter.setBrushColor(color);
    }

    public void setEraserSize(int size) {
        if (adapter != null) adapter.setEraserSize(size);
    }

    public void setShape(DoodleShape shape) {
        if (adapter != null) adapter.setShape(shape);
    }

    public void forward() {
        if (adapter != null) adapter.redoCurrent();
    }

    public void backward() {
        if (adapter != null) adapter.undoCurrent();
    }

    /** The answer-mark pen: a tap stamps a check mark (right) or a cross. */
    public void setDrawEnabled(boolean right) {
        if (adapter != null) adapter.enableBitmapMode(right);
    }

    /** Leaves drawing: a drag moves the page or an item (the finger pen). */
    public void finishEdit() {
        if (adapter != null) adapter.enableFingerMode();
    }

    public void addText(String text, int color) {
        if (adapter != null) adapter.addTextItem(text, color);
    }

    /** A voice comment the review layer recorded (its file and length in ms) goes on the page shown. */
    public void restoreText(String audioUrl, int durationMs) {
        if (adapter != null) adapter.addRecordItem(audioUrl, durationMs);
    }
}

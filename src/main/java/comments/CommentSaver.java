package comments;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.PostilBean;
import com.quanevan.service.social.model.SMessageArgu;
import com.quanevan.tyty.common.ui.doodle.Model.CommentParam;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import callback.UploadCallback;
import doodle.DoodleParam;
import uploader.MediaUploader;

/**
 * Keeps the pages a teacher annotated until the comment is sent: each page's exported doodle, the
 * postil pages the work had before, and whether the score stamp is shown. submit puts each page's
 * layer on the file server, writes every page into the postil (a page number is the page index
 * plus one) and commits the review; the callback gets the review's id.
 */
public class CommentSaver {

    private final Map<Integer, DoodleParam> pageParams = new TreeMap<>();
    private List<PostilBean.PagesBean> postilPages;
    private boolean scoreOpen;
    private boolean submitting;

    public void putPageParam(int pageIndex, DoodleParam param) {
        if (param != null) {
            pageParams.put(pageIndex, param);
        }
    }

    /** The postil pages the work already had; pages stored here replace the ones of the same number. */
    public void setPostilPages(List<PostilBean.PagesBean> pages) {
        postilPages = pages;
    }

    public void setScoreOpen(boolean scoreOpen) {
        this.scoreOpen = scoreOpen;
    }

    /** Whether a page was annotated since the screen opened. */
    public boolean hasChanges() {
        return !pageParams.isEmpty();
    }

    public void submit(BaseActivity activity, String contentId, eContentType contentType, boolean scoreOpen,
                       UploadCallback<String> callback) {
        if (submitting) {
            return;
        }
        submitting = true;
        this.scoreOpen = scoreOpen;
        activity.showProgressOnUi();
        uploadLayers(new ArrayList<>(pageParams.values()).iterator(), success -> {
            if (!success) {
                submitting = false;
                activity.dismissLoading();
                callback.onResult(false, null);
                return;
            }
            SMessageArgu argu = new SMessageArgu();
            argu.contentId = contentId;
            argu.contentType = contentType != null ? contentType.toString() : null;
            argu.postil = buildPostil();
            ServiceApi.socialService.commitReview(argu, (response, e) -> {
                submitting = false;
                activity.dismissLoading();
                boolean ok = ResponseChecker2.checkWithContext(activity, response, e, "");
                if (ok) {
                    pageParams.clear();
                }
                callback.onResult(ok, ok ? response.reviewId : null);
            });
        });
    }

    private interface Done {
        void onDone(boolean success);
    }

    /** Puts each exported layer that is still a local file on the file server, one after the other. */
    private void uploadLayers(Iterator<DoodleParam> params, Done done) {
        while (params.hasNext()) {
            DoodleParam param = params.next();
            if (!TextUtils.isEmpty(param.imagePath)) {
                new MediaUploader().upload(param.imagePath, (path, complete, target) -> {
                }, (success, url) -> {
                    if (!success) {
                        done.onDone(false);
                        return;
                    }
                    param.layer = url;
                    param.imagePath = null;
                    uploadLayers(params, done);
                });
                return;
            }
        }
        done.onDone(true);
    }

    private PostilBean buildPostil() {
        Map<Integer, PostilBean.PagesBean> pages = new TreeMap<>();
        if (postilPages != null) {
            for (PostilBean.PagesBean page : postilPages) {
                pages.put(page.index, page);
            }
        }
        Gson gson = new Gson();
        for (Map.Entry<Integer, DoodleParam> entry : pageParams.entrySet()) {
            DoodleParam param = entry.getValue();
            CommentParam comment = new CommentParam();
            CommentParam.Image image = new CommentParam.Image();
            image.origin = param.origin;
            image.layer = param.layer;
            image.orientation = param.orientation;
            comment.setImages(image);
            comment.setAnnotations(param.getItemParams());
            PostilBean.PagesBean page = new PostilBean.PagesBean();
            page.index = entry.getKey() + 1;
            page.content = gson.toJson(comment);
            pages.put(page.index, page);
        }
        PostilBean postil = new PostilBean();
        postil.pages = new ArrayList<>(pages.values());
        postil.openSystemScore = scoreOpen;
        return postil;
    }
}

/*
 * Supplies a ViewPager with one annotation page for each visible cover image, each page showing a
 * background picture under a CommentDoodleView. The constructor picks the visible pages from the
 * postil's page list. instantiateItem builds each page: it reuses or inflates a container, decodes
 * the page's saved JSON into a DoodleParam, and waits through a DataLoader for the background, an
 * optional mix layer and any remote recordings, after which applyBitmapLayout sizes the page and
 * attaches a doodle view. Doodle holders, params and bitmaps are cached by pager position, and the
 * tool setters push the shared pen, colour, size and shape to every holder. Doodle events go out
 * through the CommentActionListener, and saves go through the param callback.
 */
package com.quanevan.tyty.inst.activity.comment;

import a5.DataLoader;
import utils.FileUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.Utils.IndexArrary;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.service.media.model.SPagePointRead;
import com.quanevan.service.social.model.PostilBean;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.pen.PenManager;
import com.quanevan.tyty.common.model.cache.bitmap.BitmapUtils;
import com.quanevan.tyty.common.model.cache.bitmap.eLoadBitmapResult;
import com.quanevan.tyty.common.ui.doodle.CommentDoodleView;
import com.quanevan.tyty.common.ui.doodle.DoodleColor;
import com.quanevan.tyty.common.ui.doodle.DoodleItemParam;
import com.quanevan.tyty.common.ui.doodle.DoodlePen;
import com.quanevan.tyty.common.ui.doodle.DoodleShape;
import com.quanevan.tyty.common.ui.doodle.DoodleView;
import com.quanevan.tyty.common.ui.doodle.RecordItem;
import com.quanevan.tyty.common.ui.doodle.Model.CommentParam;

import doodle.BaseDoodleHolder;
import doodle.DoodleHolder;
import doodle.DoodleParam;
import ea.DoodleInfo;
import doodle.DoodleTouchDetector;
import doodle.TextItem;

import doodleitems.BaseDoodleItem;
import doodlecore.DoodleSurface;
import doodlecore.DoodleItem;
import doodlecore.DoodleCallback;

import upload.AssignedSharesCallback;
import upload.FinishCallback;
import callback.UploadCallback;
import download.DownloadResult;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import picture.BitmapLoader;
import picture.BitmapTask;
import picture.CoverImage;

import listener.CommentActionListener;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ScaleLayout.iPointReadBtnListener;

import resources.ResourceUtils2;

import marks.CheckStrikeItem;

import audio.AudioControlView;

import dialog.ConfirmDialog2;

/**
 * All per-page state lives in caches indexed by pager position, so a position keeps its holder and
 * param while its page view is destroyed and rebuilt.
 */
public class CommentAdapter extends PagerAdapter {

    /**
     * Pairs a view's hashCode with the background load started for it, so a newer load for the
     * same view can cancel the older one.
     */
    static class ViewState {

        int viewHash;
        BitmapTask doodleState;
    }

    /**
     * Last value given to enableBitmapMode; onReady hands it to holders created while the pen is
     * BITMAP.
     */
    private boolean bitmapMode;
    private int brushColor;
    private int brushSize;
    private float eraserSize;
    /**
     * Tool chosen through the setters; onReady reads it to set up doodle views created later, so
     * pages built after a tool change match the others.
     */
    private DoodlePen pen;
    private DoodleShape shape;
    /**
     * setZoom changes this only when the requested scale is not 1.
     */
    private float scale;
    private ArrayList<CoverImage> allPages;
    /**
     * Either the same list object as allPages or a subset chosen by filterPages; getCount and
     * instantiateItem index into this list.
     */
    private ArrayList<CoverImage> visiblePages;
    /**
     * Page containers handed back by destroyItem; instantiateItem pops from the head before it
     * inflates a new layout.
     */
    private LinkedList<ViewGroup> recyclePool;
    private IndexArrary<ViewGroup> containers = new IndexArrary<>();
    private IndexArrary<ViewGroup> pageViews = new IndexArrary<>();
    /**
     * The doodle view currently added to each review container, so a reused container can drop its
     * old view before it gets a new one.
     */
    private Map<ViewGroup, CommentDoodleView> doodleViews = new HashMap<>();
    /**
     * Pending background loads keyed by view hash, guarded by synchronizing on the list itself.
     */
    private ArrayList<ViewState> viewStates = new ArrayList<>();
    private boolean readOnly;
    private CommentActionListener actionListener;
    private ViewPager viewPager;
    private AudioControlView pageListener;
    private List<SPagePointRead> pagePoints;
    private IndexArrary<String> pageTexts = new IndexArrary<>();
    private IndexArrary<String> recordTexts = new IndexArrary<>();
    private Handler uiHandler = new Handler();
    private iPointReadBtnListener mixLoader = null;
    private boolean initialized = false;
    /**
     * Stays -1 until setPrimaryItem first reports a page.
     */
    private int currentPosition = -1;
    /**
     * One holder per pager position, created on first attach and kept across destroyItem, so
     * drawing survives paging away; only reloadPages clears it.
     */
    private IndexArrary<DoodleHolder> doodleHolders = new IndexArrary<>();
    /**
     * Background bitmaps by position behind soft references, so the garbage collector may clear
     * them; readers check both the reference and its value.
     */
    private SparseArray<SoftReference<Bitmap>> bitmapCache = new SparseArray<>();
    /**
     * Laid-out param by position, set by applyBitmapLayout; a hit lets instantiateItem skip all
     * loading for that page.
     */
    private IndexArrary<DoodleParam> paramCache = new IndexArrary<>();
    private IndexArrary<String> sourceTexts;
    private String commentId;
    private PostilBean postil;
    /**
     * Receives a page's position and saved param whenever that page's doodle view saves.
     */
    private AssignedSharesCallback<Integer, DoodleParam> paramCallback;
    private boolean onlyCheckComment;
    private boolean editable = false;
    private boolean pointReadEnabled;
    private RelativeLayout currentPageView;

    /**
     * pagePoints is the full list of cover images. The tool defaults are set first: brush pen, the
     * red brush colour resource, the size at the configured paint-size index, and the first shape.
     * postil must be assigned before filterPages runs, because filtering reads its pages; the
     * only-comment setting is read with true as the default.
     */
    public CommentAdapter(ArrayList<CoverImage> pagePoints, IndexArrary<String> sourceTexts, String commentId, PostilBean postil, AssignedSharesCallback<Integer, DoodleParam> paramCallback) {
        scale = 1f;
        pen = DoodlePen.BRUSH;
        brushColor = ResourceUtils2.getColor(com.quanevan.tyty.common.R.color.ls_color_comment_brush_red);
        brushSize = CommentDoodleHelper.paintSizes[AppConfig.AppFlags.commentPaintSizeIndex];
        shape = CommentDoodleHelper.paintShapes[0];

        this.allPages = pagePoints;
        this.recyclePool = new LinkedList<>();
        this.sourceTexts = sourceTexts;
        this.pageTexts.addAll(sourceTexts);
        this.commentId = commentId;
        this.postil = postil;
        this.paramCallback = paramCallback;
        onlyCheckComment = AppConfig.KidsSetting2.getBooleanValueByKey("only_check_has_comment_page", true);
        filterPages(onlyCheckComment);
    }

    /**
     * Returns the saved JSON for a page. In viewer mode with the only-comment filter, the position
     * is an index into postil.pages (which filterPages sorted), and null comes back when that list
     * is empty or too short. Otherwise postil.getData looks the page up.
     */
    private String getPageContent(int pageIndex) {
        if (!AppConfig.AppSession.isCommentEditor() && onlyCheckComment) {
            if (null != postil.pages && !postil.pages.isEmpty() && postil.pages.size() > pageIndex) {
                return postil.pages.get(pageIndex).content;
            }
            return null;
        } else {
            return postil.getData(pageIndex);
        }
    }

    /**
     * Chooses which cover images the pager shows. Editors, or a false flag, see every page.
     * Otherwise each postil page's 1-based index maps to allPages[index - 1]: indexes 3 and 1 sort
     * to 1, 3 and show allPages[0] and allPages[2]. Indexes past the end of allPages are skipped.
     * With no postil pages, only the first cover image is shown, which needs allPages to be
     * non-empty.
     */
    private void filterPages(boolean onlyCheckComment) {
        this.visiblePages = allPages;

        if (AppConfig.AppSession.isCommentEditor() || !onlyCheckComment)
            return;

        visiblePages = new ArrayList<>();

        if (null != postil && null != postil.pages && !postil.pages.isEmpty()) {
            // The sort reorders postil.pages itself, and getPageContent and mapPageIndex later
            // read that list by position.
            Collections.sort(postil.pages, (pagesBean, pagesBean2) -> pagesBean.index - pagesBean2.index);
            for (PostilBean.PagesBean pagesBean : postil.pages) {
                int pageIndex = pagesBean.index - 1;
                if (allPages.size() > pageIndex) {
                    visiblePages.add(allPages.get(pageIndex));
                }
            }
        } else {
            visiblePages.add(allPages.get(0));
        }
    }

    /**
     * Returning POSITION_NONE for every page makes ViewPager destroy and re-instantiate all pages
     * on each notifyDataSetChanged, which reloadPages and refresh rely on.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Runs once all loads for a page have finished. Loading is dismissed first, so it hides even
     * when no bitmap arrived. In that case nothing is cached or attached, and the next
     * instantiateItem for the position loads again. When a mix layer exists, it is used for sizing
     * instead of the background.
     */
    private void applyBitmapLayout(ViewGroup reviewContainer, DoodleParam doodleParam, int pagePosition, boolean success) {

        ((BaseActivity) reviewContainer.getContext()).dismissLoading();

        Bitmap bitmap = doodleParam.mixBitmap != null ? doodleParam.mixBitmap : doodleParam.bgBitmap;
        if (null == bitmap) {
            return;
        }
        float aspectRatio = 1.0f * bitmap.getWidth() / bitmap.getHeight();
        int viewWidth = reviewContainer.getWidth();
        int viewHeight = reviewContainer.getHeight();
        float viewAspectRatio = 1.0f * viewWidth / viewHeight;
        // 按容器宽高比计算背景显示高度
        if (aspectRatio > viewAspectRatio) {
            // The page fills the width, and a wider picture gets a shorter display height. For a
            // 2000x1000 bitmap (ratio 2.0) in a 1080x1920 view (ratio 0.5625), displayHeight =
            // 1080 / 2.0 = 540. A 1000x2000 bitmap (ratio 0.5) keeps the full 1920.
            doodleParam.displayHeight = (int) (viewWidth / aspectRatio);
        } else {
            doodleParam.displayHeight = viewHeight;
        }
        doodleParam.displayWidth = viewWidth;
        // Container height over display height: 1920 / 540 ≈ 3.56 in the wide case, 1.0 in the
        // tall one. attachDoodleView turns it back into a height percent, and onReady passes it to
        // setCalculateHeightRatio.
        doodleParam.heightRatio = 1.0f * viewHeight / doodleParam.displayHeight;
        // Caching the param here lets a later instantiateItem for this position attach at once
        // without reloading.
        paramCache.ensureSet(pagePosition, doodleParam);
        attachDoodleView(pagePosition, reviewContainer, doodleParam);
    }

    /**
     * Gives the view a fresh BitmapTask. If a state is already recorded for the same hashCode, its
     * task is cancelled and replaced, so only the newest load for that view stays live. Otherwise
     * a new state is appended.
     */
    private BitmapLoader obtainViewState(View view) {
        int viewHash = view.hashCode();

        synchronized (viewStates) {
            for (ViewState state : viewStates) {
                if (state.viewHash == viewHash) {
                    state.doodleState.cancel();
                    state.doodleState = new BitmapTask();
                    return state.doodleState;
                }
            }
        }

        ViewState state = new ViewState();
        state.viewHash = viewHash;
        state.doodleState = new BitmapTask();
        synchronized (viewStates) {
            viewStates.add(state);
        }
        return state.doodleState;
    }

    /**
     * Puts the position's doodle view into the review container, creating the holder on first use.
     * The same holder follows its position across container reuse, so strokes survive paging.
     * actionListener must be set beforehand, because the undo and redo state is reported to it
     * without a null check.
     */
    private void attachDoodleView(int pagePosition, ViewGroup reviewContainer, DoodleParam doodleParam) {

        if (null == reviewContainer)
            return;

        // 创建 doodle view
        DoodleHolder holder = doodleHolders.ensureGet(pagePosition);
        if (null == holder) {
            holder = createDoodleHolder(pagePosition, reviewContainer.getContext(), doodleParam);
        } else {
            // 重新加入view时需要去除父节点(如果有)
            ViewGroup parent = (ViewGroup) holder.getDoodleView().getParent();
            // Android throws when a view that still has a parent is added to another group.
            if (parent != null) {
                parent.removeView(holder.getDoodleView());
            }
        }

        if (null != doodleViews.get(reviewContainer)) {
            // 先去掉此前加入的 doodleview
            reviewContainer.removeView(doodleViews.get(reviewContainer));
        }

        // Width matches the container and height starts at displayHeight. The percent height of 1
        // / heightRatio equals displayHeight over the container height, 540 / 1920 ≈ 0.28 in the
        // wide-picture case.
        PercentRelativeLayout.LayoutParams params = new PercentRelativeLayout.LayoutParams(PercentRelativeLayout.LayoutParams.MATCH_PARENT, doodleParam.displayHeight);
        params.getPercentLayoutInfo().heightPercent = 1.0f / doodleParam.heightRatio;

        reviewContainer.addView(holder.getDoodleView(), params);
        // Recorded per container, so the next attach into this reused container can remove it.
        doodleViews.put(reviewContainer, holder.getDoodleView());
        doodleHolders.ensureSet(pagePosition, holder);

        actionListener.onUndoRedoChanged(canUndo(), canRedo());

    }

    /**
     * Switches every page to the brush with the current colour, turns item editing off and clears
     * any selection, walking positions 0 to doodleHolders.size() - 1. With no holders it returns
     * before the pen field changes.
     */
    private void resetDoodlesToBrush() {

        if (null == doodleHolders || doodleHolders.isEmpty()) {
            return;
        }
        pen = DoodlePen.BRUSH;

        for (int index = 0; index < doodleHolders.size(); index++) {
            DoodleView doodleView = getDoodleView(index);
            doodleView.setPen(DoodlePen.BRUSH);
            doodleView.setColor(new DoodleColor(brushColor));
            doodleView.setEditMode(false);

            doodleHolders.ensureGet(index).setSelectedItem(null);
        }
    }

    /**
     * Applies eraserSize and the adapter's pen, which setEraserSize has just set to ERASER, to
     * every page, with the hand-writing shape and normal pen style.
     */
    private void refreshEraserSize() {
        if (null == doodleHolders || doodleHolders.isEmpty()) {
            return;
        }
        for (int index = 0; index < doodleHolders.size(); index++) {
            CommentDoodleView doodleView = getDoodleView(index);
            doodleView.setSize(eraserSize);
            doodleView.setPen(pen);
            doodleView.setShape(DoodleShape.HAND_WRITE);
            doodleView.setPenStyle(PenManager.ePaintType.normal);
            doodleView.setEditMode(false);

            doodleHolders.ensureGet(index).setSelectedItem(null);
        }
    }

    /**
     * Only the size changes; pen, colour and shape stay as they are on each page.
     */
    private void refreshBrushSize() {

        if (null == doodleHolders || doodleHolders.isEmpty()) {
            return;
        }

        for (int index = 0; index < doodleHolders.size(); index++) {
            CommentDoodleView doodleView = getDoodleView(index);
            doodleView.setSize(brushSize);
            doodleView.setEditMode(false);

            doodleHolders.ensureGet(index).setSelectedItem(null);
        }
    }

    /**
     * Drops every recorded state whose view hash matches, without cancelling its task. Null
     * entries are logged and skipped rather than removed.
     */
    private void removeViewState(View view) {
        int viewHash = view.hashCode();
        synchronized (viewStates) {
            Iterator<ViewState> itrState = viewStates.iterator();
            while (itrState.hasNext()) {

                ViewState state = itrState.next();
                if (state == null) {
                    Log.v("wrong", "should not be null");
                    continue;
                }

                if (state.viewHash == viewHash) {
                    itrState.remove();
                }
            }
        }
    }

    /**
     * Builds a doodle item from a saved item param by its type string; an unknown type gives null,
     * which onReady skips. Check and strike both use CheckStrikeItem and differ only by the
     * boolean. Record items read viewPager's context, so the pager must be set.
     */
    private DoodleItem createDoodleItem(DoodleSurface surface, DoodleItemParam param) {
        DoodleItem item = null;

        switch (param.type) {
            case "Checkmark":
                item = CheckStrikeItem.create(surface, true, param.scale, param.cx, param.cy);
                break;
            case "Strikeout":
                item = CheckStrikeItem.create(surface, false, param.scale, param.cx, param.cy);
                break;
            case "Text":
                item = TextItem.fromParams(surface, param.text, param.scale, param.textColor, param.cx, param.cy, AppConfig.AppSession.isCommentEditor());
                break;
            case "Record":
                item = RecordItem.fromParams(surface, viewPager.getContext(), param.audio, param.audioDuration, param.scale, param.cx, param.cy);
                break;
        }

        return item;
    }

    /**
     * Builds the doodle view for one position and wraps it in a holder with its touch detector.
     * The callbacks capture position and param, so each holder saves under the position it was
     * created for.
     */
    private DoodleHolder createDoodleHolder(int position, Context context, DoodleParam param) {
        CommentDoodleView doodleView = new CommentDoodleView(context, null, commentId, true, new DoodleCallback() {
            @Override
            public void onSave(DoodleSurface v, DoodleInfo info, Runnable onAddItemFinished) {
                if (null != paramCallback) {
                    paramCallback.onResult(position, (DoodleParam) info);
                }
            }

            @Override
            public void onReady(DoodleSurface surface) {
                surface.setmAlpha(100);
                surface.setPen(pen);
                surface.setShape(shape);
                surface.setColor(new DoodleColor(brushColor));
                surface.setPenStyle(PenManager.ePaintType.normal);

                if (null != param) {
                    CommentDoodleView doodleView = (CommentDoodleView) surface;
                    doodleView.setCalculateHeightRatio(param.heightRatio);

                    doodleView.setCurrentOrientation(BitmapUtils.orientationFromExif(param.orientation));

                    surface.setLayerImgBitmap(BitmapUtils.applyOrientation(param.bgBitmap, BitmapUtils.orientationFromExif(param.orientation)),
                            param.mixBitmap);

                    List<DoodleItemParam> itemParamList = param.getItemParams();
                    if (null != itemParamList) {
                        for (DoodleItemParam doodleItemParam : itemParamList) {
                            // Both axes are multiplied by displayHeight and divided by the view's
                            // centre scale, and x also gets the view's offset. With displayHeight
                            // 540, centre scale 1 and offset 0, cx 0.5 becomes 270. The results
                            // are written back into the param objects.
                            doodleItemParam.cy = doodleItemParam.cy * param.displayHeight / doodleView.getCenterScale();
                            doodleItemParam.cx = doodleItemParam.cx * param.displayHeight / doodleView.getCenterScale() + doodleView.getOffset();

                            DoodleItem item = createDoodleItem(surface, doodleItemParam);
                            if (null != item) {
                                surface.addItem(item);
                            }
                        }
                    }

                }

                // Only the setting that depends on the pen is applied here: brush or eraser size,
                // bitmap mode on this position's holder, or edit mode for the finger.
                if (pen == DoodlePen.BRUSH) {
                    surface.setSize(brushSize);
                } else if (pen == DoodlePen.ERASER) {
                    surface.setSize(eraserSize);
                } else if (pen == DoodlePen.BITMAP) {
                    doodleHolders.ensureGet(position).setBitmapMode(bitmapMode);
                } else if (pen == DoodlePen.FINGER) {
                    ((DoodleView) surface).setEditMode(true);
                }
            }

            @Override
            public void onUndoRedoChanged(boolean canUndo, boolean canRedo) {
                // Forwarded without a null check, unlike the two callbacks below.
                actionListener.onUndoRedoChanged(canUndo, canRedo);
            }

            @Override
            public void onFullScreenChanged(boolean isFullScreenMode) {
                if (null != actionListener)
                    actionListener.onFullScreenChanged(isFullScreenMode);
            }

            @Override
            public void onHasChanges(boolean hasChanges) {
                if (null != actionListener)
                    actionListener.onContentChanged(hasChanges);
            }
        });

        doodleView.setDoodleMinScale(1.f);

        DoodleHolder holder = new DoodleHolder(doodleView, new BaseDoodleHolder.DoodleStateListener() {
            @Override
            public void onTouchStart(DoodleSurface v, float cx, float cy) {
                actionListener.onDoodling(true);
            }

            @Override
            public void onTouchEnd(DoodleSurface v, float cx, float cy) {
                actionListener.onDoodling(false);
            }

            @Override
            public void onItemChanged(DoodleSurface surface, BaseDoodleItem doodleItem, boolean isAdd) {
                if (!isAdd && doodleItem instanceof RecordItem) {
                    actionListener.onRecordRemoved((RecordItem) doodleItem);
                } else if (isAdd && doodleItem instanceof RecordItem) {
                    actionListener.onRecordSelected((RecordItem) doodleItem);
                }
            }
        });

        holder.setActionListener(new BaseDoodleHolder.DoodleActionListener() {
            @Override
            public void onDeleteItem(DoodleItem item) {

                if (item instanceof CheckStrikeItem || item instanceof TextItem) {
                    doodleView.removeItem(holder.getSelectedItem());
                    holder.setSelectedItem(null);
                } else {
                    // The context must be a BaseActivity for the dialog to be shown.
                    ConfirmDialog2.showConfirm((BaseActivity) context,
                            ResourceUtils2.getString(com.quanevan.tyty.common.R.string.title_qxdj),
                            ResourceUtils2.getString(com.quanevan.tyty.common.R.string.message_annotation_delete_confirm),
                            ResourceUtils2.getString(com.quanevan.tyty.common.R.string.button_q_xiao),
                            ResourceUtils2.getString(com.quanevan.tyty.common.R.string.button_q_ding),
                            view -> deleteItem(item, doodleView, holder, view));
                }
            }

            @Override
            public void onClickItem(DoodleItem item) {
                actionListener.onItemSelected(item);
                if (item instanceof RecordItem) {
                    actionListener.onRecordSelected((RecordItem) item);
                } else if (item instanceof TextItem) {
                    actionListener.onTextSelected((TextItem) item);
                }

            }

            // Runs from the confirm button; a recording is reported as removed before it leaves
            // the view.
            private void deleteItem(DoodleItem item, CommentDoodleView doodleView, DoodleHolder holder, View view) {
                if (item instanceof RecordItem) {
                    actionListener.onRecordRemoved((RecordItem) item);
                }
                doodleView.removeItem(holder.getSelectedItem());
                holder.setSelectedItem(null);
            }
        });

        // Items can be selected and edited, and the touch detector routes gestures through the
        // holder.
        holder.setItemEditable(true);
        doodleView.setDefaultTouchDetector(new DoodleTouchDetector(context, holder));

        // Initial tool for a new view; when onReady runs, it sets pen, shape and colour from the
        // adapter's fields.
        doodleView.setPen(DoodlePen.TEXT);
        doodleView.setShape(DoodleShape.HAND_WRITE);
        doodleView.setColor(new DoodleColor(Color.RED));

        return holder;
    }

    /**
     * Returns null when no holder exists at the position, and canUndo, canRedo and
     * isCurrentVisible check for that.
     */
    private CommentDoodleView getDoodleView(int position) {

        if (null == doodleHolders || doodleHolders.isEmpty() || doodleHolders.ensureGet(position) == null) {
            return null;
        }
        return doodleHolders.ensureGet(position).getDoodleView();
    }

    /**
     * Uses currentPosition from setPrimaryItem; returns false while that page has no doodle view
     * yet.
     */
    public boolean isCurrentVisible() {
        View currentDoodleView = getDoodleViewAt(currentPosition);
        return currentDoodleView != null && currentDoodleView.getVisibility() == View.VISIBLE;
    }

    /**
     * Puts every page into edit mode with the finger pen; the pen field lets onReady do the same
     * for pages created later. With no holders nothing changes, not even the pen field.
     */
    public void enableFingerMode() {

        if (null == doodleHolders || doodleHolders.isEmpty()) {
            return;
        }
        pen = DoodlePen.FINGER;

        for (int index = 0; index < doodleHolders.size(); index++) {
            DoodleView doodleView = getDoodleView(index);
            doodleView.setEditMode(true);
            doodleView.setPen(DoodlePen.FINGER);
        }
    }

    /**
     * Stores the pen and flag first, so holders created later get bitmap mode in onReady, then
     * applies both to every existing page.
     */
    public void enableBitmapMode(boolean isEnable) {

        if (null == doodleHolders || doodleHolders.isEmpty()) {
            return;
        }

        pen = DoodlePen.BITMAP;
        bitmapMode = isEnable;

        for (int index = 0; index < doodleHolders.size(); index++) {
            DoodleView doodleView = getDoodleView(index);
            doodleView.setPen(DoodlePen.BITMAP);
            doodleHolders.ensureGet(index).setBitmapMode(isEnable);
        }
    }

    /**
     * Targets the pager's current item. replaceItemOfType is called with RecordItem and the new
     * item before the item is added, the duration goes in as a decimal string, and the view is
     * then refreshed.
     */
    public void addRecordItem(String uri, int duration) {

        if (null != doodleHolders && !doodleHolders.isEmpty()) {
            CommentDoodleView doodleView = getDoodleView(viewPager.getCurrentItem());
            RecordItem item = RecordItem.create(doodleView, viewPager.getContext(), uri, String.valueOf(duration));
            doodleView.replaceItemOfType(RecordItem.class, item);

            doodleView.addNewItem(item);
            doodleView.refresh();
        }
    }

    /**
     * Places the text at the centre of the current page's doodle view using integer halves of its
     * size, so a 1080x540 view gives 540, 270.
     */
    public void addTextItem(String content, int color) {

        if (null != doodleHolders && !doodleHolders.isEmpty()) {
            CommentDoodleView doodleView = getDoodleView(viewPager.getCurrentItem());
            TextItem item = TextItem.create(doodleView, content, new DoodleColor(color), doodleView.getWidth() / 2, doodleView.getHeight() / 2, AppConfig.AppSession.isCommentEditor());
            doodleView.replaceItemOfType(TextItem.class, item);

            doodleView.addNewItem(item);
        }

    }

    /**
     * Undoes one step on the pager's current item only.
     */
    public void undoCurrent() {

        if (null != doodleHolders && !doodleHolders.isEmpty()) {
            CommentDoodleView doodleView = getDoodleView(viewPager.getCurrentItem());
            doodleView.undo(1);
        }

    }

    /**
     * Redoes one step on the pager's current item only.
     */
    public void redoCurrent() {

        if (null != doodleHolders && !doodleHolders.isEmpty()) {
            CommentDoodleView doodleView = getDoodleView(viewPager.getCurrentItem());
            doodleView.redo(1);
        }

    }

    /**
     * Re-filters the pages and drops the recycle pool, the container-to-view map, the holders,
     * bitmaps and params, so every page gets a new holder built from its saved JSON.
     * notifyDataSetChanged, together with POSITION_NONE, then rebuilds all pages.
     */
    public void reloadPages(boolean onlyCheckComment) {
        this.onlyCheckComment = onlyCheckComment;
        filterPages(onlyCheckComment);

        recyclePool.clear();
        doodleViews.clear();
        doodleHolders.clear();
        bitmapCache.clear();
        paramCache.clear();

        notifyDataSetChanged();
    }

    /**
     * Stores the colour and switches every page back to the brush with it.
     */
    public void setBrushColor(int color) {
        this.brushColor = color;
        resetDoodlesToBrush();
    }

    /**
     * Selects the eraser before refreshing, so refreshEraserSize applies ERASER as the pen on
     * every page.
     */
    public void setEraserSize(float size) {
        this.eraserSize = size;
        this.pen = DoodlePen.ERASER;
        refreshEraserSize();
    }

    /**
     * With no holders the call returns before it stores the shape or pen. Otherwise it stores the
     * shape, selects the brush and applies both to every page, with normal pen style and editing
     * off.
     */
    public void setShape(DoodleShape shape) {

        if (null == this.doodleHolders || doodleHolders.isEmpty()) {
            return;
        }

        this.shape = shape;
        pen = DoodlePen.BRUSH;

        for (int index = 0; index < this.doodleHolders.size(); index++) {
            DoodleView doodleView = getDoodleView(index);
            doodleView.setPen(DoodlePen.BRUSH);
            doodleView.setShape(this.shape);
            doodleView.setPenStyle(PenManager.ePaintType.normal);
            doodleView.setEditMode(false);

            doodleHolders.ensureGet(index).setSelectedItem(null);
        }
    }

    /**
     * Stored even when there are no pages, so onReady gives pages created later with the brush
     * this size.
     */
    public void setBrushSize(int size) {
        this.brushSize = size;
        refreshBrushSize();
    }

    /**
     * Scales the current page's doodle view by the argument on both axes. The scale field keeps
     * the last value other than 1, so zooming back to 1 leaves it unchanged. The view comes from
     * currentPosition, not the pager's current item.
     */
    public void setZoom(float scale) {

        if (scale != 1.f) {
            this.scale = scale;
        }

        View view = getCurrentDoodleView();
        view.setScaleY(scale);
        view.setScaleX(scale);

    }

    public CommentDoodleView getCurrentDoodleView() {
        return getDoodleView(currentPosition);
    }

    public CommentDoodleView getDoodleViewAt(int index) {
        return getDoodleView(index);
    }

    /**
     * Resets only the doodle view of the pager's current item.
     */
    public void resetCurrent() {
        if (null != doodleHolders && !doodleHolders.isEmpty()) {
            CommentDoodleView doodleView = getDoodleView(viewPager.getCurrentItem());
            doodleView.reset();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null) {
            RelativeLayout pageContainer = (RelativeLayout) object;
            // Cancels any load still held for this container before its state is dropped.
            obtainViewState(pageContainer);
            removeViewState(pageContainer);
            // Added at the tail, while instantiateItem pops from the head.
            recyclePool.add(pageContainer);
            container.removeView(pageContainer);

            pageViews.ensureSet(position, null);
        }
    }

    public void onLayoutRecycled(RelativeLayout pageLayout) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        if (position >= visiblePages.size() || position < 0) return null;

        ViewGroup itemView = null;

        // Reuses a pooled container when there is one. A new layout is inflated with attachToRoot
        // false and added once below.
        if (recyclePool.size() > 0) {
            itemView = recyclePool.pop();
        } else {

            itemView = (ViewGroup) LayoutInflater.from(container.getContext()).inflate(com.quanevan.tyty.common.R.layout.layout_comment_record_item, container, false);
        }

        ViewGroup reviewContainer = (ViewGroup) itemView.findViewById(com.quanevan.tyty.common.R.id.review_container);
        reviewContainer.setTag(com.quanevan.tyty.common.R.id.review_container, reviewContainer);

        container.addView(itemView);

        containers.ensureSet(position, container);

        // 查找缓存的数据
        DoodleParam doodleParam = this.paramCache.ensureGet(position);

        // Cache miss: the param comes from the page's saved JSON through CommentParam, or is empty
        // when there is none. The progress indicator stays up until applyBitmapLayout dismisses
        // it.
        if (null == doodleParam) {

            if (null != postil && null != getPageContent(position)) {
                doodleParam = new Gson().fromJson(getPageContent(position), CommentParam.class).toDoodleParam();
            } else {
                doodleParam = new DoodleParam();
            }

            ((BaseActivity) reviewContainer.getContext()).showProgressOnUi();

            // Each addTask returns a callback that must be called once; onAllFinished waits for
            // the background, the optional mix layer and every remote recording.
            DataLoader loader = new DataLoader("downloadBitmap");
            final FinishCallback bgLoadFinish = loader.addTask("downloadBgBitmap");

            // 加载背景图片
            if (null != bitmapCache.get(position) && null != bitmapCache.get(position).get()) {
                doodleParam.bgBitmap = bitmapCache.get(position).get();
                bgLoadFinish.onFinish(true);
            } else {
                final DoodleParam finalDoodleParam = doodleParam;
                // Cancels any earlier load for this container before the new one starts.
                final BitmapLoader bgTask = obtainViewState(reviewContainer);
                visiblePages.get(position).loadBitmap(bgTask, new AssignedSharesCallback<Bitmap, eLoadBitmapResult>() {
                    @Override
                    public void onResult(Bitmap bitmap, eLoadBitmapResult result) {

                        // The result is applied on the main thread because the cache and the param
                        // are also read there. onFinish is called even without a bitmap, so layout
                        // is never held up. A load cancelled for a destroyed page only hides the
                        // loading, so its page is not attached to the reused container.
                        AppConfig.AppFlags.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (bgTask.isCancelled()) {
                                    ((BaseActivity) reviewContainer.getContext()).dismissLoading();
                                    return;
                                }
                                // The load has completed, so its state is dropped.
                                removeViewState(reviewContainer);
                                if (null != bitmap) {
                                    bitmapCache.put(position, new SoftReference<>(bitmap));
                                    finalDoodleParam.bgBitmap = bitmap;
                                }
                                bgLoadFinish.onFinish(true);
                            }
                        });

                    }
                });
            }

            // 加载Mix图片
            if (null != doodleParam.layer) {

                // Only pages with a layer wait for a mix bitmap. A failure still calls
                // onFinish(true), so the page still lays out and is sized from the background.
                FinishCallback mixLoadFinish = loader.addTask("downloadMixBitmap");
                final DoodleParam finalDoodleParam = doodleParam;

                Glide.with(reviewContainer.getContext())
                        .asBitmap()
                        .load(doodleParam.layer)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                finalDoodleParam.mixBitmap = resource;
                                mixLoadFinish.onFinish(true);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                mixLoadFinish.onFinish(true);
                            }
                        });
            }

            // 加载录音文件
            List<DoodleItemParam> recordItems = doodleParam.getItemParams();
            if (null != recordItems) {
                for (int i = 0; i < recordItems.size(); i++) {

                    DoodleItemParam param = recordItems.get(i);
                    // Only remote recordings are fetched; local paths are used as they are. On
                    // success the param's audio becomes the downloaded path, on failure it keeps
                    // the remote value, and onFinish(true) is called either way. The item index
                    // keeps the task names distinct.
                    if ("Record".equals(param.type) && !FileUtils.isLocalFile(param.audio)) {

                        FinishCallback loadRecordFinish = loader.addTask("downloadRecord" + i);
                        AppConfig.FileDownloader.download(param.audio, eDownloadQuene.priority,
                                null, null, new UploadCallback<DownloadResult>() {
                                    @Override
                                    public void onResult(boolean success, DownloadResult ret) {
                                        if (success) {
                                            param.audio = ret.path;
                                        }

                                        loadRecordFinish.onFinish(true);
                                    }
                                });

                    }
                }
            }

            final DoodleParam finalDoodleParam = doodleParam;
            final ViewGroup finaReviewContainer = reviewContainer;
            // Once every task has finished, the page is sized and its doodle view attached.
            loader.onAllFinished(success -> applyBitmapLayout(finaReviewContainer, finalDoodleParam, position, success));

        } else {
            // Cache hit: the param already has its display sizes, so the view is attached
            // directly.
            attachDoodleView(position, reviewContainer, doodleParam);
        }

        reviewContainer.setTag(position);
        return reviewContainer;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getCount() {
        return visiblePages.size();
    }

    /**
     * Reads the pager's current item and returns false when that page has no doodle view yet.
     */
    public boolean canRedo() {
        DoodleView doodleView = getDoodleView(viewPager.getCurrentItem());
        return doodleView != null && doodleView.getRedoItemCount() > 0;
    }

    public boolean canUndo() {
        CommentDoodleView doodleView = getDoodleView(viewPager.getCurrentItem());
        return doodleView != null && doodleView.getUndoItemCount() > 0;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);

        // instantiateItem returns null for positions outside the list, so only a real page updates
        // currentPosition.
        if (null != object) {
            currentPosition = position;
        }
    }

    /**
     * Stays null until the current page's loads have finished and applyBitmapLayout has cached its
     * param.
     */
    public DoodleParam getCurrentParam() {
        int currentIndex = viewPager.getCurrentItem();
        return paramCache.ensureGet(currentIndex);
    }

    /**
     * Turns a pager position into a 0-based cover-image index. In viewer mode with the filter, it
     * uses the entry's 1-based index minus one, clamped at 0, so with sorted indexes 1 and 3
     * position 1 maps to 2. Editors, an unfiltered view, or a position past the end of the postil
     * list get the position back unchanged.
     */
    public int mapPageIndex(int pageIndex) {
        if (!AppConfig.AppSession.isCommentEditor() && onlyCheckComment) {
            if (null != postil.pages && !postil.pages.isEmpty() && postil.pages.size() > pageIndex) {
                pageIndex = Math.max(postil.pages.get(pageIndex).index - 1, 0);
            }
        }

        return pageIndex;
    }

    /** The pages are shown full screen (or no longer): the action listener hears of it. */
    public void setFullScreen(boolean fullScreen) {
        if (null != actionListener)
            actionListener.onFullScreenChanged(fullScreen);
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Must be set before any page attaches, since several callbacks call it without a null check.
     */
    public void setActionListener(CommentActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setPageListener(AudioControlView pageListener) {
        this.pageListener = pageListener;
    }

    public void setPagePoints(List<SPagePointRead> points) {
        pagePoints = points;
    }

    /**
     * Needed before undo, redo, reset, adding items, canUndo, canRedo, getCurrentParam and
     * creating record items, because all of these read it.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /** Whether the pages show their point-read points. */
    public void setPointReadEnabled(boolean enabled) {
        pointReadEnabled = enabled;
    }

    /** Rebuilds the pages. */
    public void refresh() {
        notifyDataSetChanged();
    }

    /** The layout of the page shown. */
    public void setCurrentPageView(RelativeLayout pageView) {
        currentPageView = pageView;
    }
}

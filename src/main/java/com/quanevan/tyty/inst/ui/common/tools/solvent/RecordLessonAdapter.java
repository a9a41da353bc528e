/*
 * Pager adapter with one page per CoverImage. Each page is a RelativeLayout with an ImageView at
 * childIndex and a DoodleView on top. Doodle views are kept per position in doodleViews, so a
 * drawing survives its page being destroyed and is reattached later. Page layouts are recycled,
 * and bitmaps load asynchronously through BitmapTask loaders tracked in pendingLoads, keyed by the
 * page's hashCode. Results are posted through handler before they touch the ImageView, and paint
 * colour and size are pushed to every stored doodle view.
 */
package com.quanevan.tyty.inst.ui.common.tools.solvent;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.quanevan.common.Utils.IndexArrary;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.DoodleView;
import com.quanevan.tyty.common.model.cache.bitmap.eLoadBitmapResult;

import upload.AssignedSharesCallback;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import picture.BitmapLoader;
import picture.BitmapTask;
import picture.CoverImage;

import holder.ShowHolder;

import action.ActionKeys;

public class RecordLessonAdapter extends PagerAdapter {
    /**
     * Position of the ImageView in every page layout: 0, so it is the first child and sits under
     * the doodle view.
     */
    private static int childIndex = 0;
    private ArrayList<CoverImage> lessons;
    /**
     * Layouts released by destroyItem; they keep their ImageView and old picture but lose their
     * doodle view.
     */
    private LinkedList<RelativeLayout> recycledLayouts;

    /**
     * Every method here reads or changes it under synchronized(pendingLoads).
     */
    private ArrayList<PendingLoad> pendingLoads = new ArrayList<>();

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter, so load
     * results run there.
     */
    private Handler handler = new Handler();

    static class PendingLoad {
        BitmapTask loader;
        int viewHash;
    }

    /**
     * Entries are never removed, so a position keeps its drawing across destroy and instantiate.
     */
    private IndexArrary<DoodleView> doodleViews = new IndexArrary<>();
    private int paintColor = Color.BLACK;
    /**
     * Starts at the second entry of RecordingVideoActivity.paintSizes.
     */
    private int paintSize = RecordingVideoActivity.paintSizes[1];
    
    public RecordLessonAdapter(ArrayList<CoverImage> lessons) {
        this.lessons = lessons;
        recycledLayouts = new LinkedList<>();
    }

    @Override
    public int getCount() {
        return lessons.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page layout itself as the key.
        return view == object;
    }


    private void updatePaintColor() {
        if ((doodleViews != null) && (doodleViews.size() > 0)) {
            for (DoodleView doodleView : doodleViews) {
                doodleView.setPaintColor(paintColor);
            }
        }
    }

    private void updatePaintSize() {
        if ((doodleViews != null) && (doodleViews.size() > 0)) {
            for (DoodleView doodleView : doodleViews) {
                doodleView.setPaintSize(paintSize);
            }
        }
    }

    /**
     * Drops every entry for this view; null entries are logged and kept.
     */
    private void removePendingLoad(View view) {
        int viewHash = view.hashCode();
        synchronized (pendingLoads) {
            Iterator<PendingLoad> it = pendingLoads.iterator();
            while (it.hasNext()) {
                PendingLoad pd = it.next();
                if (pd == null) {
                    Log.v("wrong", "should not be null");
                } else {
                    if (pd.viewHash == viewHash) {
                        it.remove();
                    }
                }
            }
        }
    }

    // Cancels any earlier load bound to the same page view and hands out a fresh one
    private BitmapLoader obtainPendingLoader(View view) {
        // Pages are matched by hashCode alone.
        int viewHash = view.hashCode();
        synchronized (pendingLoads) {
            for (PendingLoad pd : pendingLoads) {
                if (pd.viewHash == viewHash) {
                    pd.loader.cancel();
                    pd.loader = new BitmapTask();
                    return pd.loader;
                }
            }
        }
        // No entry for this page yet, so a new loader is registered for it.
        PendingLoad pd = new PendingLoad();
        pd.loader = new BitmapTask();
        pd.viewHash = viewHash;

        synchronized (pendingLoads) {
            pendingLoads.add(pd);
        }
        return pd.loader;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Cancels each loader for this page and removes its entries, then parks the layout for
        // reuse.
        if (object != null) {
            RelativeLayout scrollView = (RelativeLayout) object;
            synchronized (pendingLoads) {
                for (PendingLoad pd : pendingLoads) {
                    if ((pd != null) && (pd.viewHash == scrollView.hashCode())) {
                        pd.loader.cancel();
                    }
                }
            }
            removePendingLoad(scrollView);
            recycledLayouts.add(scrollView);
            // The doodle view is detached but stays in doodleViews for the next instantiation at
            // this position.
            if (doodleViews.ensureGet(position) != null)
                scrollView.removeView(doodleViews.ensureGet(position));
            container.removeView(scrollView);
        }
    }


    /**
     * Set on the first null bitmap, so BITMAP_LOAD_FAILED is reported at most once per adapter.
     */
    private boolean loadFailed;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // An out-of-range position yields a null key and adds nothing.
        if ((position >= lessons.size()) || (position < 0)) {
            return null;
        }
        final RelativeLayout pageLayout;
        // Recycled layouts already hold the ImageView at childIndex.
        if (recycledLayouts.size() > 0) {
            pageLayout = recycledLayouts.pop();
        } else {
            pageLayout = new RelativeLayout(container.getContext());
            ImageView imageView = new ImageView(container.getContext());
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            imageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            imageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            imageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            imageView.setLayoutParams(imageParams);
            pageLayout.addView(imageView, childIndex);
        }

        RelativeLayout.LayoutParams recordingViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        final DoodleView doodleView;
        // Reuses this position's doodle view; a new one takes the current paint colour and size.
        if (doodleViews.ensureGet(position) != null) {
            doodleView = doodleViews.ensureGet(position);
        } else {
            doodleView = new DoodleView(container.getContext());
            doodleView.setPaintColor(paintColor);
            doodleView.setPaintSize(paintSize);
        }
        doodleView.setLayoutParams(recordingViewLayoutParams);
        // A view may have only one parent, and addView throws if it already has one.
        if ((doodleView.getParent() != null) && (doodleView.getParent() instanceof ViewGroup)) {
            ((ViewGroup) doodleView.getParent()).removeView(doodleView);
        }
        doodleView.setEnable(true);
        doodleView.setReloadEnable(true);
        pageLayout.addView(doodleView);
        doodleViews.ensureSet(position, doodleView);


        CoverImage lesson = lessons.get(position);
        final ImageView imageView = (ImageView) pageLayout.getChildAt(childIndex);

        // obtainPendingLoader cancels any earlier load still bound to this layout.
        lesson.loadBitmap(obtainPendingLoader(pageLayout), new AssignedSharesCallback<Bitmap, eLoadBitmapResult>() {
            @Override
            public void onResult(final Bitmap shares, final eLoadBitmapResult resultType) {
                // The load is finished, so its entry is removed before the bitmap is shown.
                removePendingLoad(pageLayout);
                final ShowHolder<Bitmap> showHolder = new ShowHolder<>(shares);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap bitmap = showHolder.value;
                        // Clearing the image keeps a recycled layout from showing the previous
                        // page's picture.
                        if (bitmap == null) {
                            if (!loadFailed) {
                                loadFailed = true;
                                AppContext.instance.eventReporter.report(ActionKeys.BITMAP_LOAD_FAILED, resultType);
                            }
                            imageView.setImageBitmap(null);
                        } else {
                            imageView.setImageBitmap(bitmap);
                            // Drops the holder's reference once the ImageView has the bitmap.
                            showHolder.set(null);
                        }
                    }
                });
            }
        });


        pageLayout.setTag(position);
        // Index 0 puts the new page behind the container's other children.
        container.addView(pageLayout, 0);
        return pageLayout;
    }

    /**
     * Applies to all stored doodle views now and to any created later.
     */
    public void setPaintColor2(int paintColor) {
        this.paintColor = paintColor;
        updatePaintColor();
    }
    
    /**
     * Like setPaintColor2, the size reaches existing and future doodle views.
     */
    public void setPaintSize2(int paintSize) {
        this.paintSize = paintSize;
        updatePaintSize();
    }
    
    /**
     * Returns the doodle view that instantiateItem stored for this page index.
     */
    public DoodleView getDoodleView(int index) {
        return doodleViews.get(index);
    }
}

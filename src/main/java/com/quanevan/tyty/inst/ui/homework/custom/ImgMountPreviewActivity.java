/*
 * Shows a list of attachments in a swipeable pager and, when allowed, opens a frame editor
 * ("mount") on the visible item and returns the edited list as this activity's result. onCreate
 * reads the list, start page and flags from the intent, then builds PreviewView, whose initViews
 * fills a ViewPager through an ItemPagerAdapter that calls createView and bindView for each page.
 * The page listener keeps currentPosition in step with the pager, and onMountClick reads it to
 * pick the item to edit. Tapping a video page hands it to an external player. A ResourceLoader
 * made on demand during binding is released in onDestroy.
 */
package com.quanevan.tyty.inst.ui.homework.custom;

import a5.FileUtils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import pager.ItemBinder;
import pager.ItemPagerAdapter;
import views.ViewFinder;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.common.UI.base.BaseView;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.homework.custom.CustomAttachesActivity.AttachItem;
import com.quanevan.tyty.inst.ui.homework.custom.CustomAttachesActivity.AttachList;
import com.quanevan.tyty.inst.ui.homework.custom.dotask.PictureFrameActivity;

import da.ResourceLoader;

import download.DownloadResult;

import titlebar.TitleBar;
import titlebar.TitleBar2;
import java.util.ArrayList;

import callback.UploadCallback;
import n1.ClickTracker;

import u4.BaseBoardFragment;

public class ImgMountPreviewActivity extends ViewBaseActivity {
    /**
     * Index of the page now shown. It is set from startPosition before the pager exists and
     * afterwards only by onPageSelected, so onMountClick reads it instead of asking the pager.
     */
    private int currentPosition;
    private int startPosition;

    private AttachList attachData;
    private PreviewView previewView;

    private ColorFiltButton mountButton;
    /**
     * When true, the mount button is never added and the screen only displays the items.
     */
    private boolean onlyPreview;
    /**
     * When true, tapping any page closes every activity in the tracker and then this one.
     */
    private boolean needBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needBack = getIntent().getBooleanExtra("need_back", false);
        onlyPreview = getIntent().getBooleanExtra("only_preview", false);
        this.attachData = IntentUtils.getExtraObject(getIntent(), AttachList.class);
        this.startPosition = getIntent().getIntExtra(".startPosition", 0);
        // Seeded here because initViews calls setCurrentItem before it attaches the page listener,
        // so no onPageSelected reports the first page. With startPosition 2, a mount edits item 2
        // until the user swipes.
        this.currentPosition = this.startPosition;
        this.previewView = new PreviewView(this);
        previewView.setContainer(inflateFrameContainer());
        TitleBar titleBar = new TitleBar2("");
        setTitleBar(titleBar);

        // Both conditions must hold: the screen is not preview-only and the app config allows it.
        // Otherwise mountButton stays null and no mount can start.
        if (!this.onlyPreview && AppContext.config.isAllowShowMount4Preview()) {
            this.mountButton = titleBar.addButton(R.string.button_zhuang_biao);

            this.mountButton.setOnClickListener(v -> onMountClick(v));
        }
    }

    @Override
    protected void onDestroy() {
        // imageLoader is only created when a video page with a local thumbnail was bound, so it
        // can be null here.
        if (previewView.getImageLoader() != null) {
            previewView.getImageLoader().release();
        }
        super.onDestroy();
    }

    /**
     * Page host and binder in one. It passes itself as the ItemBinder, so the adapter calls its
     * createView and bindView for each attachment.
     */
    class PreviewView extends BaseBoardFragment<BaseView, BasePresenter<BaseView>> implements ItemBinder<AttachItem> {
        private ResourceLoader imageLoader;
        ViewPager pager;

        public PreviewView(BaseActivity activity) {
            super(activity, R.layout.layout_img_mount_preview);
        }

        @Override
        protected void initViews() {
            this.pager = (ViewPager) findView(R.id.vp_img_mount_preview);
            (new ItemPagerAdapter<AttachItem>(getActivity2(), this, pager)).setItems(ImgMountPreviewActivity.this.attachData.items);
            pager.setCurrentItem(ImgMountPreviewActivity.this.startPosition);

            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Only the selected page matters here. The scroll callbacks are left empty.
                    ImgMountPreviewActivity.this.currentPosition = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }

        @Override
        public void bindView(int position, View itemView, final AttachItem item) {
            ImageView imageView = ViewFinder.find(itemView, R.id.custom_material_imageview_item);
            View videoIconView = ViewFinder.find(itemView, R.id.custom_material_video_flag_item);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    // Only videos start playback. The needBack check below runs on a tap of any
                    // file type.
                    if (item.fileType == eFileType.PageVideo) {
                        playMedia(item.url);
                    }
                    if (needBack) {
                        AppContext.flags.activityTracker.finishAll();
                        ImgMountPreviewActivity.this.finish();
                    }
                }
            });

            videoIconView.setVisibility(item.fileType == eFileType.PageVideo ? View.VISIBLE : View.GONE);
            if (item.fileType == eFileType.PageVideo) {
                // For videos, the thumbnail location picks the loader. A local thumbnail path
                // sends the video url itself through the ResourceLoader, which is created on first
                // use and shows a default book image. Otherwise the remote thumbnail goes to the
                // shared image loader.
                if (FileUtils.isLocalFile(item.thumbnailUrl)) {
                    if (imageLoader == null) {
                        imageLoader = new ResourceLoader();
                    }
                    imageLoader.load(imageView, item.url, R.drawable.ls_book_default, null);
                } else {
                    AppContext.imageLoader.display(item.thumbnailUrl, imageView);
                }
            } else {
                // Images load from their own url. Local files use the cached display call.
                if (FileUtils.isLocalFile(item.url)) {
                    AppContext.imageLoader.displayCached(item.url, imageView, false, false);
                } else {
                    AppContext.imageLoader.display(item.url, imageView);
                }

            }
        }

        /**
         * Local files play at once. For a remote url, hasLocal is checked once, before the
         * download starts. With no local copy, the url is opened in an external viewer right away
         * and the download runs alongside. With a local copy, playback waits for the download
         * callback and happens only on success while the fragment still has an activity.
         */
        public void playMedia(String url) {
            if (FileUtils.isLocalFile(url)) {
                playVideoUri(url);
            } else {
                Uri uri;
                final boolean hasLocal = (AppContext.downloader.getLocalFile(url) != null);
                if (!hasLocal) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    uri = Uri.parse(url);
                    intent.setDataAndType(uri, "video/*");
                    startActivityIfPossible(intent);
                    intent.setData(uri);
                }
                AppContext.downloader.download(url, eDownloadQuene.priority, null, null, new UploadCallback<DownloadResult>() {
                    @Override
                    public void onResult(boolean succeed, DownloadResult downloadResult) {
                        if (succeed && hasLocal && getActivity2() != null) {
                            playVideoUri(url);
                        }
                    }
                });
            }
        }

        /** Starts the viewer only when an app on the device can handle the intent. */
        private void startActivityIfPossible(Intent intent) {
            if (intent.resolveActivity(getActivity2().getPackageManager()) != null) {
                getActivity2().startActivity(intent);
            }
        }

        private void playVideoUri(String url) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW");

            intent.setDataAndType(uri, "video/mp4");
            startActivityIfPossible(intent);
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            // Every page uses this one item layout whatever the file type. bindView then shows or
            // hides the video flag.
            return inflater.inflate(R.layout.layout_custom_material_detail_item, parent, false);
        }

        @Override
        public void releaseView(int position, View itemView) {
        }

        public ResourceLoader getImageLoader() {
            return imageLoader;
        }
    }

    /**
     * Opens the frame editor on the item at currentPosition. A cancel or empty result leaves the
     * item unchanged and keeps this screen open.
     */
    private void onMountClick(View mountButton) {
        ClickTracker.onClick(mountButton);
        AttachItem attachItem = ImgMountPreviewActivity.this.attachData.items.get(currentPosition);
        if (attachItem.pluggableUnits == null) {
            // An empty list gives both size() below and the editor a list rather than null.
            attachItem.pluggableUnits = new ArrayList<>();
        }
        // After a mount, url holds the mixed image and title holds the source, so the source is
        // edited again. Example: first mount, units empty, so url is sent and copied into a null
        // title. On the second mount the units are non-empty, so title, the original source, is
        // sent instead of the mix.
        String url = attachItem.pluggableUnits.size() > 0 ? attachItem.title : attachItem.url;
        if (attachItem.title == null) {
            attachItem.title = url;
        }
        PictureFrameActivity.Companion.start(getResultHelper(), url, null, null, true, attachItem.pluggableUnits, AppContext.flags.pictureFrames, AppContext.flags.pictureBgs, (resultCode, data) -> {
            if (resultCode == RESULT_OK && data != null) {
                attachItem.pluggableUnits = data.getPluggableUnits();
                attachItem.url = data.getMixUrl();
                attachItem.title = url;
                // The editor's rotation is kept in duration, which is passed back as the last
                // argument on the next edit of this item.
                attachItem.duration = data.getRotate();

                Intent intent = new Intent();
                // The whole list, not just the edited item, goes back to the caller, and this
                // screen closes.
                IntentUtils.putExtraObject(intent, attachData);
                setResult(RESULT_OK, intent);
                finish();
            }
        }, attachItem.duration);
    }
}

/*
 * Full-screen pager that shows a list of image and video attachments, one page per item, taken
 * from the launching intent. start and startWithBackOption pack an AttachList and a start index
 * into the intent. onCreate reads them back, gives the list to an ItemPagerAdapter that calls
 * createView and bindView here for each page, and keeps a position counter in step with the pager.
 * Tapping a video page opens it in an external player. With the back option set, any tap also
 * stops the shared media player and closes the screen. A ResourceLoader is created lazily for
 * local video thumbnails and released in onDestroy.
 */
package com.quanevan.tyty.inst.ui.homework.custom;

import fileutil.FileUtils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import pager.ItemBinder;
import pager.ItemPagerAdapter;
import views.ViewFinder;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.service.social.model.PluggableUnitBean;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;

import da.ResourceLoader;

import download.DownloadResult;

import java.util.ArrayList;
import java.util.List;

import callback.UploadCallback;

import clicktrack.ClickTracker;

/**
 * 图片大图显示界面
 */
public class CustomAttachesActivity extends BaseActivity implements ItemBinder<CustomAttachesActivity.AttachItem> {

    private ColorFiltImageView backBtn;
    private ViewPager viewPager;
    private TextView paginationText;

    private ResourceLoader mediaLoader;

    /**
     * Set from the need_back extra in onCreate. When it is true, tapping any page closes the
     * screen.
     */
    private boolean needBack = false;

    private void initViews() {
        backBtn = (ColorFiltImageView) findViewTyped(R.id.custom_material_back_btn);
        viewPager = (ViewPager) findViewTyped(R.id.custom_material_viewpager);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                finish();
            }
        });

        paginationText = (TextView) findViewTyped(R.id.custom_material_pagination_tv);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without attaching to parent; this method only builds the page view and leaves
        // adding it to the caller.
        return getLayoutInflater().inflate(R.layout.layout_custom_material_detail_item, parent, false);
    }

    @Override
    public void bindView(int index, View containerLayout, final AttachItem item) {
        final ImageView imageView = (ImageView) ViewFinder.find(containerLayout, R.id.custom_material_imageview_item);
        View videoFlag = (View) ViewFinder.find(containerLayout, R.id.custom_material_video_flag_item);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // 点击缩略图播放视频
                if (item.fileType == eFileType.PageVideo)
                    playVideo(item.url);
                // This runs after the video launch, so with the back option a video tap both
                // starts the external player and finishes this screen, while an image tap just
                // closes it.
                if (needBack) {
                    AppContext.mediaPlayer.stop();
                    finish();
                }
            }
        });
        videoFlag.setVisibility(item.fileType == eFileType.PageVideo ? View.VISIBLE : View.GONE);
        if (item.fileType == eFileType.PageVideo) {
            // The test is on thumbnailUrl, but a local thumbnail is drawn from item.url through
            // ResourceLoader, with ls_book_default as the fallback image; remote thumbnails go
            // through the shared image loader.
            if (FileUtils.isLocalFile(item.thumbnailUrl)) {
                // Created on first need, shared by all pages, and released in onDestroy.
                if (mediaLoader == null) {
                    mediaLoader = new ResourceLoader();
                }
                mediaLoader.loadVideoThumbnail(imageView, item.url, R.drawable.ls_book_default, null);
            } else {
                AppContext.imageLoader.loadImage(item.thumbnailUrl, imageView);
            }
        } else {
            // Images choose the local or the remote loader by checking the URL itself.
            if (FileUtils.isLocalFile(item.url)) {
                AppContext.imageLoader.loadLocalImage(item.url, imageView, false, false);

            } else {
                AppContext.imageLoader.loadImage(item.url, imageView);
            }
        }
    }

    @Override
    public void releaseView(int index, View containerLayout) {

    }

    // 播放页面视频
    public void playVideo(final String videoUrl) {
        // 播放本地视频文件
        if (FileUtils.isLocalFile(videoUrl)) {
            openVideoExternal(videoUrl);
        } else {
            // wasCached records whether the downloader already had an entry for this URL before
            // this call. It is final so the callback can read it.
            final boolean wasCached = AppContext.downloader.findItem(videoUrl) != null;
            // For a URL the downloader does not know, a viewer opens at once on the remote URI
            // while the download below still runs.
            if (!wasCached) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(videoUrl);
                intent.setDataAndType(uri, "video/*");
                startActivity(intent);
                intent.setData(uri);
            }

            // On success, the player is opened here only for URLs that were already known, and
            // only while getActivity2 returns non-null, so a new URL never opens the viewer twice.
            AppContext.downloader.download(videoUrl, eDownloadQuene.priority, null, null, new UploadCallback<DownloadResult>() {

                @Override
                public void onResult(boolean success, DownloadResult data) {
                    if (success) {
                        if (wasCached)
                            if (getActivity2() != null)
                                openVideoExternal(videoUrl);
                    }
                }
            });

        }
    }

    private void openVideoExternal(String videoUrl) {
        Uri uri = Uri.parse(videoUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/mp4");
        startActivity(intent);
    }

    private void updatePagination(List<AttachItem> items, int index) {
        // The counter shows only for two or more items and is hidden for null, empty or single
        // lists. Example: index 0 of 3 items reads 1/3.
        if (items != null && items.size() > 1) {
            paginationText.setVisibility(View.VISIBLE);
            paginationText.setText(String.format("%d/%d", index + 1, items.size()));
        } else {
            paginationText.setVisibility(View.GONE);
        }
    }

    public static void start(BaseActivity context, int initIndex, AttachList items, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(context, CustomAttachesActivity.class);
        IntentUtils.putObject(intent, items);
        // Read back in onCreate with a default of 0; need_back is not set here, so it stays false.
        intent.putExtra(".startPosition", initIndex);
        context.startActivityWithCallback(intent, callback);
    }

    public static void startWithBackOption(BaseActivity context, int initIndex, boolean needBack, AttachList items, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(context, CustomAttachesActivity.class);
        IntentUtils.putObject(intent, items);
        intent.putExtra(".startPosition", initIndex);
        intent.putExtra("need_back", needBack);
        context.startActivityWithCallback(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_material);
        needBack = getIntent().getBooleanExtra("need_back", false);

        initViews();

        // final so the page listener below can read the same list.
        final AttachList items = IntentUtils.getObject(getIntent(), AttachList.class);
        int startPosition = getIntent().getIntExtra(".startPosition", 0);

        ItemPagerAdapter<AttachItem> adapter = new ItemPagerAdapter<>(this, this, viewPager);
        adapter.setItems(items.items);
        // Set after setItems so the pager has pages to move to. The listener is added afterwards,
        // so the counter for the starting page is filled by the direct call below.
        viewPager.setCurrentItem(startPosition);
        updatePagination(items.items, startPosition);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updatePagination(items.items, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mediaLoader != null) {
            mediaLoader.release();
        }

        super.onDestroy();
    }

    /**
     * Carried through the intent by IntentUtils. items starts as an empty list, so addItem needs
     * no null check.
     */
    public static class AttachList {
        public List<AttachItem> items = new ArrayList<>();

        public void addItem(AttachItem item) {
            items.add(item);
        }
    }

    /**
     * bindView reads url, thumbnailUrl and fileType; PageVideo items show the video flag and open
     * a player when tapped.
     */
    public static class AttachItem {
        public String title;
        public String url;
        public eFileType fileType;
        public float duration;
        public String thumbnailUrl;
        public List<PluggableUnitBean> pluggableUnits;
    }
}

/*
 * Pages through a list of image URLs, starting at a chosen index, with an "n/total" counter and a
 * button that saves the current image to the system gallery. Each page loads through
 * AppContext.imageLoader and is cached in tempDir under a name derived from the URL's hashCode.
 * Saving reads that cached file, so an image can be saved only after its page has cached it.
 * onDestroy empties tempDir.
 */
package com.quanevan.tyty.inst.ui.homework.custom.assets;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.UriUtils;
import utils.ToastUtils;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar;
import titlebar.TitleBar2;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import tracking.ClickTracker;

import resutils.ResourceUtils2;

import screen.DensityUtils;

public class AssetsVpActivity extends ViewBaseActivity {
    private ViewPager2 pager;
    private List<String> images;
    private int initialPosition;//即点击处图片下标
    private TextView indexText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = new TitleBar2("");
        setTitleBar(titleBar);
        setContentLayout(R.layout.activity_assets_vp);
        images = (List<String>) getIntent().getSerializableExtra("list");
        // With a null or empty list the screen stays bare: no adapter, no counter and no save
        // button.
        if (images == null || images.size() == 0) {
            return;
        }
        // Defaults to 0, which is what start relies on because it sends no position.
        initialPosition = getIntent().getIntExtra("position", 0);
        pager = findViewTyped(R.id.vp);
        indexText = findViewTyped(R.id.tvIndex);
        ImageAdapter adapter = new ImageAdapter(images);
        pager.setAdapter(adapter);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Example: position 2 of 5 images shows "3/5"; the span enlarges only the text
                // before "/", here "3".
                SpannableString spannableString = new SpannableString(position+1 + "/" + images.size());
                spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.scale(32)), 0, spannableString.toString().indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                indexText.setText(spannableString);
            }
        });
        titleBar.addButton(R.string.button_save_to_phone).setOnClickListener(this::onSaveClicked);
        // The callback is registered before this jump, so the counter reflects the starting page;
        // false means no scroll animation.
        pager.setCurrentItem(initialPosition, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes each cached page image in tempDir, including the files saveImage reads.
        File[] files = new File(AppContext.AppFlags.tempDir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.exists()) {
                file.delete();
            }
        }

    }

    public static void start(BaseActivity activity, ArrayList<String> photoUrls) {
        Intent intent = new Intent(activity, AssetsVpActivity.class);
        intent.putExtra("list", photoUrls);
        activity.startActivity(intent);
    }

    public static void startAt(BaseActivity activity, ArrayList<String> photoUrls, int position) {
        Intent intent = new Intent(activity, AssetsVpActivity.class);
        intent.putExtra("list", photoUrls);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    private void onSaveClicked(View view) {
        ClickTracker.onClick(view);
        saveImage(pager.getCurrentItem());
    }
    private void saveImage(int pagerPosition) {
        // Must match the path ImageAdapter.convert caches into. hashCode may be negative, so the
        // remainder ranges from -1023 to 1023, for example "-17.png". Two URLs with equal
        // remainders map to the same file, and tempDir is concatenated directly with no separator
        // added.
        String localFilePath = AppContext.AppFlags.tempDir + images.get(pagerPosition).hashCode() % 1024 + ".png";
        File file = new File(localFilePath);
        String title = "calligraphy" + AppContext.Session.idGenerator.nextId();
        // The page has not been cached yet, so there is nothing to copy and a failure toast is
        // shown.
        if (!file.exists()) {
            ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.save_album_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // insertImage copies the cached file into the gallery; it returns the new content URL
            // or null, and it throws FileNotFoundException when the file cannot be read.
            String url = MediaStore.Images.Media.insertImage(getActivity2().getContentResolver(), localFilePath, title, "calligraphy");
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    // Resolves the content URI to a file path so the media-scanner broadcast can
                    // name the actual file.
                    String realPath = getRealPath(uri, getActivity2().getContentResolver()
                    );
                    ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.save_album_successful), Toast.LENGTH_SHORT).show();
                    getActivity2().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, UriUtils.fromFile(new File(realPath), getActivity2())));
                    return;
                }
            }
            // Reached when insertImage returns a null or empty URL.
            ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(com.quanevan.tyty.common.R.string.message_tst_already_save_image_can_not_save_again), Toast.LENGTH_SHORT).show();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.save_album_failed), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Queries the DATA column for the URI and returns the file path from the first row of the
     * cursor.
     */
    public static String getRealPath(final Uri uri, ContentResolver contentResolver) {
        final String[] projection = {MediaStore.Images.Media.DATA};

        final Cursor cursor = contentResolver.query(uri, projection, null, null, null);
        cursor.moveToFirst();
        String imagePath = cursor.getString(cursor.getColumnIndex(projection[0]));
        cursor.close();
        return imagePath;
    }

    /**
     * Binds each URL to an item_img view, and caching happens as pages are bound.
     */
    class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ImageAdapter(@Nullable List<String> data) {
            super(R.layout.item_img, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String imageUrl) {
            // Uses the same tempDir + hashCode % 1024 + ".png" naming that saveImage looks up.
            AppContext.imageLoader.loadAndCache(imageUrl,
                    AppContext.AppFlags.tempDir + imageUrl.hashCode() % 1024 + ".png"
                    , (ImageView) baseViewHolder.getView(R.id.iv), null);
        }
    }

}

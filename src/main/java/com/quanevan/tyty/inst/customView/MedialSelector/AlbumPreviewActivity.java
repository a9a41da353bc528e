/*
 * Full-screen swipeable preview of album images in which the user toggles which images are picked,
 * and the picked list then goes back to the caller. start puts both path lists into CacheStore and
 * puts the other parameters in the intent; onCreate reads the lists back into the
 * AlbumPreviewParam. The page callback shows the current image's place in the selected list,
 * onIndexClick adds or removes that image, and updateSureButton reflects the count. The back
 * button, the back key and the done button all go through submit, which waits for
 * CompressMediaHelper.finishSelectAll and then returns the selection with RESULT_OK.
 */
package com.quanevan.tyty.inst.customView.MedialSelector;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.quanevan.chat.widget.photoview.PhotoView;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.IndexView;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.CacheStore;
import com.quanevan.tyty.inst.customView.MedialSelector.param.AlbumPreviewParam;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.zhy.autolayout.AutoConstraintLayout;

import com.quanevan.appplugin.lingshiappplugin.common.view.MediaSelector.CompressMediaHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tracking.ClickTracker;

import res.ResourceUtils2;

public class AlbumPreviewActivity extends ViewBaseActivity {

    private AlbumPreviewParam param;
    private ViewPager2 viewPager;
    private ImageView noCheckImage;
    private IndexView indexView;
    private ColorFiltButton sureButton;

    private CompressMediaHelper photoLoader;

    public static void start(BaseActivity activity, List<String> allPaths, List<String> selectedPaths, int position, int max, int count, int startIndex, String title, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, AlbumPreviewActivity.class);
        CacheStore.getInstance().put("KEY_ALL_PICS", allPaths);
        CacheStore.getInstance().put("KEY_SELECTED_PICS", selectedPaths);
        // The parameter object is built with null path lists, which onCreate fills in from
        // CacheStore.
        IntentHelper.putParam(intent, new AlbumPreviewParam(null, null,
                position, max, count, startIndex, title));
        activity.startActivityWithCallback(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_preview);
        param = IntentHelper.getParam(getIntent(), AlbumPreviewParam.class);
        // Both cache entries are kept until the activity finishes, so a recreated activity can
        // read them again.
        param.setImagePaths((List<String>) CacheStore.getInstance().get("KEY_ALL_PICS"));
        param.setSelectedPaths((List<String>) CacheStore.getInstance().get("KEY_SELECTED_PICS"));
        initViews();
        initPager();
        // Seeded with the start index; submit and onIndexClick both use it.
        photoLoader = new CompressMediaHelper(param.getStartIndex());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        photoLoader.onDestroy();
        if (isFinishing()) {
            CacheStore.getInstance().remove("KEY_ALL_PICS");
            CacheStore.getInstance().remove("KEY_SELECTED_PICS");
        }
    }

    private void initViews() {
        ((ColorFiltImageView) findViewById(R.id.back_btn)).setOnClickListener(this::onBackClick);
        ((AutoConstraintLayout) findViewTyped(R.id.cl_index)).setOnClickListener(this::onIndexClick);
        indexView = findViewTyped(R.id.iv_index);
        noCheckImage = findViewTyped(R.id.iv_no_check);
        viewPager = findViewTyped(R.id.vp_photo);
        sureButton = findViewTyped(R.id.tv_sure);
        sureButton.setOnClickListener(this::onSureClick);

        // Shown when the current image is not selected; it is set as a mutable ARGB_8888 copy of
        // the decoded drawable.
        Bitmap mutableBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ls_album_preview_no_check)
                .copy(Bitmap.Config.ARGB_8888, true);
        noCheckImage.setImageBitmap(mutableBitmap);
    }


    /**
     * With no selection the button is disabled and shows the select prompt. Otherwise it is
     * enabled and shows the done label with the count, so three selected paths add "(3)".
     */
    private void updateSureButton() {
        if (param == null || param.getSelectedPaths() == null || param.getSelectedPaths().isEmpty()) {
            sureButton.setText(ResourceUtils2.getString(R.string.description_select));
            sureButton.setTextColor(ResourceUtils2.getColor(R.color.ls_color_course_place_text));
            sureButton.setEnabled(false);
        } else {
            sureButton.setText(ResourceUtils2.getString(R.string.button_w_cheng) + "(" + param.getSelectedPaths().size() + ")");
            sureButton.setTextColor(ResourceUtils2.getColor(R.color.ls_color_black));
            sureButton.setEnabled(true);
        }
    }


    private void initPager() {
        updateSureButton();
        AlbumPreviewAdapter adapter = new AlbumPreviewAdapter();
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        // Opens on the tapped image without animation; the page callback is registered just
        // before, so it can set the badge for that image.
        viewPager.setCurrentItem(param.getPosition(), false);
    }

    private ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            if (param == null)
                return;

            // The badge number is the image's order in the selected list, not its place in the
            // album: with selected [a, b, c] and the page showing c, index 2 is shown as 3.
            int index = param.getSelectedPaths().indexOf(param.getImagePaths().get(position));

            if (index >= 0) {
                indexView.setVisibility(View.VISIBLE);
                noCheckImage.setVisibility(View.GONE);
                indexView.setText(String.valueOf(index + 1));
            } else {
                indexView.setVisibility(View.GONE);
                noCheckImage.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    };

    private void onBackClick(View v) {
        ClickTracker.onClick(v);
        submit(false);
    }

    /**
     * Shows progress and hands the selection to finishSelectAll; the activity finishes only when
     * that callback runs.
     */
    private void submit(boolean isSure) {
        showProgressOnUi();
        photoLoader.finishSelectAll(param.getSelectedPaths(), result -> finishWithResult(isSure, result));
    }

    private void onIndexClick(View v) {
        ClickTracker.onClick(v);
        if (param == null)
            return;

        // A visible badge means the current image is selected, so a tap removes it.
        if (indexView.getVisibility() == View.VISIBLE) {
            // cancel
            for (Iterator<String> iterator = param.getSelectedPaths().iterator(); iterator.hasNext(); ) {
                String path = iterator.next();
                if (path.equals(param.getImagePaths().get(viewPager.getCurrentItem()))) {
                    iterator.remove();
                    break;
                }
            }

            indexView.setVisibility(View.INVISIBLE);
            noCheckImage.setVisibility(View.VISIBLE);
        } else {
            // Refuses when the selected count plus getMaxCount reaches getTotal. With a total of 9
            // and a max count of 2, a seventh pick passes (6 + 2 = 8), but once 7 are selected the
            // next is refused (7 + 2 = 9).
            if ((param.getSelectedPaths().size() + param.getMaxCount()) >= param.getTotal()) {
                showLongToastSafely(String.format(ResourceUtils2.getString(com.quanevan.tyty.common.R.string.message_alt_select_photo_count_limit_enq), param.getTotal()));
                return;
            }

            // The path goes to photoLoader and is also appended; the new entry is last, so its
            // badge number is the new list size.
            String currentSelectPicPath = param.getImagePaths().get(viewPager.getCurrentItem());
            photoLoader.addImage(currentSelectPicPath);
            param.getSelectedPaths().add(currentSelectPicPath);
            indexView.setVisibility(View.VISIBLE);
            noCheckImage.setVisibility(View.INVISIBLE);
            indexView.setText(String.valueOf(param.getSelectedPaths().size()));
        }
        updateSureButton();
    }

    private void onSureClick(View v) {
        ClickTracker.onClick(v);
        submit(true);
    }

    /**
     * Done and back both return RESULT_OK and are told apart by the "KET_CLICK_SURE" extra; the
     * cast needs the selected paths to be an ArrayList at runtime.
     */
    private void finishWithResult(boolean isSure, boolean success) {
        dismissLoading();
        Intent intent = new Intent();
        intent.putStringArrayListExtra("KET_SELECTED_PIC_RESULT", (ArrayList<String>) param.getSelectedPaths());
        intent.putExtra("KET_CLICK_SURE", isSure);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and goes through submit like the back button, so the caller
        // still gets the current selection.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            submit(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregisters the callback only when the activity is really finishing.
        if (isFinishing() && viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
    }

    private class AlbumPreviewAdapter extends RecyclerView.Adapter<PhotoViewHolder> {

        @NonNull
        @Override
        public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PhotoViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_album_preview, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
            if (param == null)
                return;
            // Each bound page loads its local file through the app-wide image loader.
            AppConfig.imageLoader.displayLocalImage(param.getImagePaths().get(position), holder.photoView, false, false);
        }

        @Override
        public int getItemCount() {
            return param.getImagePaths().size();
        }
    }

    private class PhotoViewHolder extends RecyclerView.ViewHolder {

        private PhotoView photoView;

        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.pv_photo);
            photoView.setPointerListener(PhotoViewHolder.this::onPointerStateChanged);
        }

        private void onPointerStateChanged(int state) {
            // Pager swiping stays on only while the photo view reports state 1; any other state
            // turns it off.
            viewPager.setUserInputEnabled(state == 1);
        }
    }

}

package boardadapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.appplugin.lingshiappplugin.AppResources;

/**
 * Grid of pictures (backgrounds or stickers) given by url. The picture whose url is selectedUrl is
 * marked. With selectable, the empty entry is the cell that picks a picture from the device.
 */
public class BoardClickListener extends BaseQuickAdapter<String, BaseViewHolder> {

    private String selectedUrl = "";
    private boolean selectable = true;

    public BoardClickListener() {
        super(AppResources.layout.item_board_bg_picture);
    }

    public String getSelectedUrl() {
        return selectedUrl;
    }

    /**
     * Call notifyDataSetChanged to show the change.
     */
    public void setSelectedUrl(String url) {
        selectedUrl = url;
    }

    public boolean getSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView image = helper.getView(AppResources.id.iv_bg);
        if (TextUtils.isEmpty(item)) {
            if (selectable) {
                image.setImageResource(AppResources.drawable.ls_board_select_pic);
            } else {
                image.setImageDrawable(null);
            }
        } else {
            Glide.with(image).load(item).into(image);
        }
        helper.setGone(AppResources.id.img_bg_select, !TextUtils.isEmpty(item) && item.equals(selectedUrl));
    }
}

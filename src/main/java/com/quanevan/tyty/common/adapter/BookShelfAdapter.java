/*
 * Binds a list of BookHolder entries to book-shelf rows for an AdapterView and turns taps on those
 * rows into calls on an OnBookItemListener. getView inflates and caches one ViewHolder2 per
 * recycled row, then redraws the row from the current showType, the selection lists and the item's
 * data. A null entry is drawn as a placeholder. In portrait, each row is wrapped in a sliding
 * swipe consumer whose right drawer holds the delete cell. Callers share the public showType,
 * selectedPositions and selectedItems with this adapter; toggleSelect and toggleShare change the
 * selections and then call notifyDataSetChanged so every visible row is redrawn.
 */
package com.quanevan.tyty.common.adapter;

import a5.PermissionHelper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.billy.android.swipe.SmartSwipe;
import com.billy.android.swipe.consumer.SlidingConsumer;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.service.social.model.eFolderType;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.AutoFitView.AutofitTextView;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.model.bookview.BookCoverUtil;
import com.quanevan.tyty.common.model.bookview.book.BookHolder;
import com.quanevan.tyty.common.ui.base.SplitActivityBase;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import n1.ClickTracker;

import layout.LayoutSelector;

import xp.ResourceUtils2;

import y9.FontUtils;

public class BookShelfAdapter extends BaseAdapter {

    /**
     * The list is held by reference, not copied; getCount and getView read it directly, so changes
     * made by the owner appear after notifyDataSetChanged.
     */
    private List<BookHolder> items;
    private final OnBookItemListener listener;
    // Type of the book last checked by shouldShowMore
    private eBookType bookType;
    /**
     * Read once at construction, whereas getView asks AppConfig.isPortrait() again on every bind.
     */
    private boolean landscape = !AppConfig.isPortrait();

    /**
     * Callers set this directly; getView uses it to decide whether the corner button shows and
     * which icon it carries.
     */
    public SHOW_TYPE showType = SHOW_TYPE.normal;
    /**
     * Books chosen in share mode; membership is tested by comparing getId() values.
     */
    public List<BookHolder> selectedItems = new ArrayList<BookHolder>();

    /**
     * Row indices chosen in remove and collect modes, so they refer to whatever item sits at that
     * index.
     */
    public List<Integer> selectedPositions = new ArrayList<>();
    /**
     * When false, share mode hides the corner button, and share toggles are ignored.
     */
    private boolean shareEnabled = true;
    public boolean showing;

    public BookShelfAdapter(List<BookHolder> items, Activity activity, OnBookItemListener listener1, boolean shareEnabled) {
        this.items = items;
        listener = listener1;
        showing = true;
        this.shareEnabled = shareEnabled;
    }

    /**
     * Callbacks raised from row clicks; position is the adapter index that getView was called
     * with.
     */
    public interface OnBookItemListener {
        void onItemDelete(int position);

        void onItemAction(int position, View view);

        void onBookAction(int position, BookHolder book, View view);
    }

    /**
     * Caches one row's child views in the convertView tag so recycled rows skip findViewById; the
     * five portrait-only fields stay null in landscape.
     */
    private static class ViewHolder2 {
        TextView titleBottom = null;
        TextView titleDesc = null;
        TextView lectureTotal = null;
        ImageView avatar = null;
        ImageView cover = null;
        ImageView contentFlag = null;
        TextView canTestView = null;
        ColorFiltImageView deleteButton = null;
        ImageView moreIcon = null;
        AutofitTextView ageRangeText = null;
        View grayView;
        public View contentLayout;
        public View actionLayout;
        public View collectCell;
        public View deleteCell;
        public SlidingConsumer swipeConsumer;
    }

    public enum SHOW_TYPE {
        normal,  // 普通状态
        collect,  // 收藏状态
        remove,  // 删除状态
        share,  // 分享状态
    }

    /**
     * Delegates with sharing enabled.
     */
    public BookShelfAdapter(List<BookHolder> items, Activity activity, OnBookItemListener listener) {
        this(items, activity, listener, true);
    }

    // Returns true when at least two of the flags are set
    public static boolean atLeastTwo(boolean a, boolean b, boolean c, boolean d, boolean e, boolean f) {
        // Example: with only a and d set, the count reaches 2 and the result is true; with only f
        // set, the count is 1 and the result is false.
        int count1 = 0;
        if (a) {
            count1++;
        }
        if (b) {
            count1++;
        }
        if (c) {
            count1++;
        }
        if (d) {
            count1++;
        }
        if (e) {
            count1++;
        }
        if (f) {
            count1++;
        }
        return count1 >= 2;

    }


    public boolean isShareEnabled() {
        return shareEnabled;
    }

    @Override
    public int getCount() {
        // Null entries are counted too; getView draws them as placeholders.
        return items.size();
    }


    @Override
    public Object getItem(int position) {
        // Returns the index itself, so callers of getItem receive an Integer, not the BookHolder.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clearSelectedItems() {
        selectedItems.clear();
    }

    public void clearSelectedPositions() {
        selectedPositions.clear();
    }

    /**
     * Each flag marks one option available for the book, and two or more set flags turn on the
     * more icon. The type-specific flags are set only for books with at most one lesson and a
     * known type.
     */
    private boolean shouldShowMore(View view, BookHolder itemData) {

        boolean mark3 = false, mark4 = false, mark5 = false, mark6 = false, mark2 = false, mark1 = false;
        bookType = itemData.getBookType();
        // Example: a one-lesson slide book without slide info sets mark1 and mark2, which already
        // gives true.
        if (itemData.getLessonCount() <= 1 && bookType != null) {
            switch (bookType) {
                case video:
                case audio:
                    mark3 = itemData.hasExam();
                    mark5 = true;
                    mark6 = AppConfig.features.hasPractice && !AppConfig.account.isTeacher();
                    break;
                case slide:
                    mark6 = AppConfig.features.hasPractice && !AppConfig.account.isTeacher();
                    mark1 = !itemData.hasSlideInfo() || itemData.getSlideInfo().hasPictures();
                    mark2 = !itemData.hasSlideInfo() || itemData.getSlideInfo().hasPictures();
                    mark4 = itemData.hasSlideInfo() && itemData.getSlideInfo().hasVideo();
                    mark3 = itemData.hasExam();
                    break;
                case dubbing_video:
                    mark3 = itemData.hasExam();
                    mark4 = true;
                    mark5 = true;
                    mark6 = AppConfig.features.hasPractice && !AppConfig.account.isTeacher();
                    break;
                default:
                    break;
            }
        }
        // This sets mark6 for every book, whatever its type or lesson count. A video book with two
        // lessons skips the switch, so at most mark6 is set and the result is false. A one-lesson
        // audio book always has mark5, so practice being on for a non-teacher makes it true.
        mark6 = AppConfig.features.hasPractice && !AppConfig.account.isTeacher();
        return atLeastTwo(mark1, mark2, mark3, mark4, mark5, mark6);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder2 holder;
        // A new row is inflated, its children are looked up, fixed visibilities are set, and the
        // holder is stored as the tag; a recycled row reuses its stored holder.
        if (convertView == null) {
            holder = new ViewHolder2();

            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutSelector.select(R.layout.books_item_layout, R.layout.books_item_layout_sliding_port), parent, false);
            holder.titleBottom = convertView.findViewById(R.id.base_title_bottom);
            holder.titleDesc = convertView.findViewById(R.id.base_title_desc);
            holder.lectureTotal = convertView.findViewById(R.id.tv_lecture_total);
            holder.avatar = convertView.findViewById(R.id.base_avatar);
            holder.cover = convertView.findViewById(R.id.base_cover);
            holder.grayView = convertView.findViewById(R.id.gray_view);
            holder.deleteButton = convertView.findViewById(R.id.delete_btn);
            holder.ageRangeText = convertView.findViewById(R.id.age_range_tv);
            holder.contentFlag = convertView.findViewById(R.id.books_content_flag);
            holder.canTestView = convertView.findViewById(R.id.can_test_view);
            holder.moreIcon = convertView.findViewById(R.id.more_icon);
            holder.deleteButton.setVisibility(View.GONE);

            //横竖通用
            holder.avatar.setVisibility(View.GONE);
            holder.cover.setVisibility(View.VISIBLE);
            holder.contentFlag.setVisibility(View.GONE);

            // The swipe drawer exists only in portrait; landscape holders keep contentLayout and
            // deleteCell null, and the listener setup below checks for that.
            if (AppConfig.isPortrait()) {
                holder.actionLayout = convertView.findViewById(R.id.action_layout);
                holder.contentLayout = convertView.findViewById(R.id.content_layout);

                holder.collectCell = convertView.findViewById(R.id.cell_action_collect);
                holder.collectCell.setVisibility(View.GONE);
                holder.deleteCell = convertView.findViewById(R.id.cell_action_del);

                // Wrapping contentLayout lets a swipe reveal actionLayout as the right drawer, and
                // a scrim color of 0 leaves the content undimmed. The consumer is kept so
                // onDeleteButtonClick can close it.
                SlidingConsumer linkTo = SmartSwipe.wrap(holder.contentLayout).addConsumer(holder.swipeConsumer = new SlidingConsumer());
                linkTo.setRightDrawerView(holder.actionLayout).setScrimColor(0).enableRight();
            }

            FontUtils.applyFont(parent.getContext(), convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        final BookHolder item = items.get(position);
       // A null entry gives a null folderType, so it follows the non-folder paths until the
       // placeholder return below.
       eFolderType folderType = item == null ? null : item.getFolderType();

        // 设置已选中item背景
        if (showType != SHOW_TYPE.normal && folderType == null) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            if (showType == SHOW_TYPE.remove) {
                if (AppConfig.isPortrait()) {
                    // In portrait the icon follows the selection; in landscape every row shows the
                    // same delete icon.
                    if (selectedPositions.contains(position)) {
                        ResourceUtils2.setImage(holder.deleteButton, R.drawable.ls_icon_material_delete);
                    } else {
                        ResourceUtils2.setImage(holder.deleteButton, R.drawable.ls_icon_material_delete_n);
                    }
                } else {
                    ResourceUtils2.setImage(holder.deleteButton, R.drawable.ls_icon_material_delete);
                }
            } else if (showType == SHOW_TYPE.collect) {
                if (selectedPositions.size() > 0 && selectedPositions.contains(position)) {
                    ResourceUtils2.setImage(holder.deleteButton, R.drawable.ls_icon_send);
                } else {
                    ResourceUtils2.setImage(holder.deleteButton, R.drawable.ls_plus_btn);
                }
            }
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }

        // Share mode draws the icon from selectedItems, not selectedPositions, and matches by id,
        // so a selected book stays marked even if its position shifts.
        if (showType == SHOW_TYPE.share) {


            if (isShareEnabled()) {
                ResourceUtils2.setImage(holder.deleteButton, R.drawable.ls_icon_send_n);

                boolean contain = false;
                for (BookHolder holder1 : selectedItems) {
                    {
                        // The null check matters because share mode reaches this loop before the
                        // placeholder return for null entries.
                        if (item != null && holder1.getId().equals(item.getId())) {
                            contain = true;
                            break;
                        }
                    }
                }
                if (contain) {
                    ResourceUtils2.setImage(holder.deleteButton, LayoutSelector.select(R.drawable.ls_icon_send, R.drawable.ls_icon_send_portrait));
                }
            } else {
                holder.deleteButton.setVisibility(View.GONE);
            }

        }

        // 内容
        holder.cover.setVisibility(View.VISIBLE);
        holder.titleBottom.setVisibility(View.VISIBLE);
        holder.avatar.setVisibility(View.VISIBLE);

        // Placeholder row: a default cover and a fixed title string, with no further binding.
        if (item == null) {
            ResourceUtils2.setImage(holder.cover, LayoutSelector.select(R.drawable.ls_book_default, R.drawable.ls_book_default_portrait));
            holder.titleBottom.setText(ResourceUtils2.getString(R.string.description_nrybsc));
            return convertView;
        }

        // The test badge needs evaluation enabled, evaluation allowed for the account, and a
        // voice-assess value of ok on the row.
        holder.canTestView.setVisibility(AppConfig.account.hasEvaluation() && AppConfig.account.canEvaluate() && eVoiceAssessType.ok == item.getRow().getVoiceAssess() ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(item.getAgeRange())) {
            holder.ageRangeText.setText(String.format(ResourceUtils2.getString(R.string.description_sui_enq_s), item.getAgeRange()));
            holder.ageRangeText.setVisibility(View.VISIBLE);
        } else {
            holder.ageRangeText.setVisibility(View.GONE);
        }

        // The description line appears only in portrait.
        if (!TextUtils.isEmpty(item.getDescription()) && AppConfig.isPortrait()) {
            holder.titleDesc.setText(item.getDescription());
            holder.titleDesc.setVisibility(View.VISIBLE);
        } else {
            holder.titleDesc.setVisibility(View.GONE);
        }


        // The cover tag records what was last requested for this view, so a recycled row showing
        // the same cover skips the reload. For folders the tag stores the folder type's text, and
        // the tag is written only when the permission check passes; otherwise the next bind loads
        // the cover again.
        if (holder.cover.getTag() == null || !holder.cover.getTag().equals(item.getCoverUrl())) {
            String urlString = item.getCoverUrl();
            if (item.getFolderType() != null) {
                if (AppConfig.isPortrait()) {
                    AppConfig.imageLoader.load(urlString, holder.cover, R.drawable.ls_folder_default_cover_portrait);
                } else {
                    AppConfig.imageLoader.loadFolderCover(urlString, holder.cover);
                }
                urlString = item.getFolderType().toString();
            } else {
                AppConfig.imageLoader.load(item.getCoverUrl(), holder.cover, false);
            }
            if (PermissionHelper.PermissionHelper.hasPermission(convertView.getContext()))
                holder.cover.setTag(urlString);
        }

        holder.titleBottom.setText(item.getRow().title);

        if (AppConfig.isPortrait()) {
            holder.lectureTotal.setText(String.format(ResourceUtils2.getString(R.string.description_lecture_count), item.getLessonCount()));
            // The lesson count shows only for non-folder EduBook items.
            holder.lectureTotal.setVisibility(item.getFolderType() != null || item.getContentType() != eContentType.EduBook  ? View.GONE : View.VISIBLE);
        }

        // Listeners are rebound on every bind because a recycled row may now stand for another
        // position; each lambda captures this call's position and folderType.
        holder.deleteButton.setOnClickListener(v -> onItemClick(folderType, position, v));

        if (holder.deleteCell != null) {
            holder.deleteCell.setOnClickListener(v -> onDeleteButtonClick(folderType, holder, position, v));
        }

        if (holder.contentLayout != null) {
            holder.contentLayout.setOnClickListener(v -> onContentClick(position, v));
        }

        // The more icon needs a non-folder book, enough options according to shouldShowMore, and a
        // hidden corner button, so the two never appear together. For folder rows,
        // short-circuiting skips shouldShowMore and leaves bookType unchanged.
        if (folderType == null && shouldShowMore(convertView, item) && holder.deleteButton.getVisibility() == View.GONE) {
            holder.moreIcon.setVisibility(View.VISIBLE);
        } else {
            holder.moreIcon.setVisibility(View.GONE);
        }
        // An effectively final copy is needed for the lambda, because convertView is reassigned
        // above.
        View finalConvertView = convertView;
        holder.moreIcon.setOnClickListener(v -> onMoreClick(position, item, finalConvertView, v));

        // 0 means no flag. In landscape, the flag comes from the book type, and folders then
        // override it with the folder tag.
        int contentFlagDrawableId = 0;

        if (landscape) {
            contentFlagDrawableId = BookCoverUtil.getCoverResId(eContentType.EduBook, item.getBookType());
        }

        if (item.getFolderType() != null) {
            // If this selection yields 0, a folder row hides the flag.
            contentFlagDrawableId = LayoutSelector.select(LayoutSelector.select(R.drawable.ls_tag_folder, R.drawable.ls_tag_folder_portrait), 0);
        }

        if (contentFlagDrawableId != 0) {
            // On large screens the flag gets a scaled size of 75 by 50 and a scaled left margin of
            // 8 inside split activities, or 5 elsewhere.
            if (AppContext.isLargeScreen()) {
                AutoRelativeLayout.LayoutParams layoutParams = new AutoRelativeLayout.LayoutParams(AppConfig.app.autoSize.sizeScaler().scale(75), AppConfig.app.autoSize.sizeScaler().scale(50));
                if (holder.contentFlag.getContext() instanceof SplitActivityBase) {
                    layoutParams.setMargins(AppConfig.app.autoSize.marginScaler().scale(8), 0, 0, 0);
                } else {
                    layoutParams.setMargins(AppConfig.app.autoSize.marginScaler().scale(5), 0, 0, 0);
                }
                holder.contentFlag.setLayoutParams(layoutParams);
            }
            holder.contentFlag.setVisibility(View.VISIBLE);
            ResourceUtils2.setImage(holder.contentFlag, contentFlagDrawableId);
        } else {
            holder.contentFlag.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * A corner-button tap is reported as onItemDelete whatever showType is, and only for
     * non-folder rows.
     */
    private void onItemClick(eFolderType folderType, int position, View view) {
        ClickTracker.onClick(view);
        if (folderType == null) {
            if (null != listener) listener.onItemDelete(position);
        }
    }

    /**
     * deleteCell exists only in portrait, where swipeConsumer is also set, so close() has a
     * target; the drawer closes before the listener runs.
     */
    private void onDeleteButtonClick(eFolderType folderType, ViewHolder2 holder, int position, View view) {
        ClickTracker.onClick(view);
        if (folderType == null) {
            if (null != listener) {
                holder.swipeConsumer.close();
                listener.onItemDelete(position);
            }
        }
    }

    /**
     * A tap on the row body reaches onItemAction for folders and books alike.
     */
    private void onContentClick(int position, View view) {
        ClickTracker.onClick(view);
        if (null != listener) {
            listener.onItemAction(position, view);
        }
    }

    /**
     * The listener receives the row's root view rather than the tapped icon.
     */
    private void onMoreClick(int position, BookHolder bookHolder, View contentView, View view) {
        ClickTracker.onClick(view);

        if (null != listener) {
            listener.onBookAction(position, bookHolder, contentView);
        }
    }

    /**
     * In normal mode, nothing is toggled, but the list is still refreshed.
     */
    public void toggleSelect(int position) {

        if (showType == SHOW_TYPE.remove || showType == SHOW_TYPE.collect) {
            if (selectedPositions.contains(position)) {
                // Casting to Integer selects List.remove(Object); without the cast, remove(5)
                // would drop the element at index 5 instead of the value 5.
                selectedPositions.remove((Integer) position);
            } else {
                selectedPositions.add(position);
            }
        } else if (showType == SHOW_TYPE.share) {

            if (!isShareEnabled()) {
                return;
            }

            boolean contain = false;
            for (BookHolder holder : selectedItems) {
                {
                    // Membership is decided by id, while the add and remove below use the
                    // BookHolder object itself.
                    if (holder.getId().equals(items.get(position).getId())) {
                        contain = true;
                        break;
                    }
                }
            }
            if (contain) {
                selectedItems.remove(items.get(position));
            } else {
                selectedItems.add(items.get(position));
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Unlike toggleSelect, this toggles selectedItems in every mode; the only case it refuses is
     * share mode with sharing disabled.
     */
    public void toggleShare(int position) {

        if (!isShareEnabled() && showType == SHOW_TYPE.share) {
            return;
        }

        boolean contain = false;
        for (BookHolder holder : selectedItems) {
            {
                if (holder.getId().equals(items.get(position).getId())) {
                    contain = true;
                    break;
                }
            }
        }
        if (contain) {
            selectedItems.remove(items.get(position));
        } else {
            selectedItems.add(items.get(position));
        }

        // Redraws the rows so that the share icons match the new selection.
        notifyDataSetChanged();
    }
}

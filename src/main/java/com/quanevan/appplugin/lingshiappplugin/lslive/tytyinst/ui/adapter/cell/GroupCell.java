/*
 * Group list cell built on PhotoWithActionCell. createView inflates the group item layout and
 * picks the full-size or normal photo view from the user's membership. It hides the action, course
 * title, author and member-count views at the start and stores the cell as the view's tag.
 * updateCellView binds only SGroupInfo data: it loads the group avatar, title and first course
 * title, and fills an auto-fitting count text whose size limits depend on whether the language is
 * English.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SGroupInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SCourseArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import me.grantland.widget.AutofitTextView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.CellCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iCellCreator;

public class GroupCell extends PhotoWithActionCell
{
    public TextView title;
    public TextView author;
    public TextView fastLinkBtn;
    public TextView courseTitle;
    public AutofitTextView classNumberBottom;
    public ImageView inClassTag;
    public TextView redDot;
    public View containerLayout;
    private String imgRemarkLable = "";

    /**
     * Passes the group avatar drawable to the parent as the default image.
     */
    public GroupCell()
    {
        super(AppResources.drawable.ls_group_avatar);
    }

    public static View createView(LayoutInflater inflater, ViewGroup root)
    {
        return createView(inflater, root, AppResources.layout.item_group);
    }

    public static View createView(LayoutInflater inflater, ViewGroup root, int layoutId)
    {
        View view = inflater.inflate(layoutId, root, false);

        GroupCell cell = new GroupCell();
        // Members get the full-size photo view and everyone else the normal one; whichever is
        // chosen is made visible.
        cell.photo = view.findViewById(Global.user.amIMember() ? AppResources.id.grid_cell_full_photo : AppResources.id.grid_cell_photo);
        cell.photo.setVisibility(View.VISIBLE);
        cell.action = view.findViewById(AppResources.id.grid_cell_action);
        cell.inClassTag = view.findViewById(AppResources.id.grid_cell_in_the_class);
        cell.fastLinkBtn  = view.findViewById(AppResources.id.grid_cell_class_fastLink);
        cell.author = view.findViewById(AppResources.id.grid_cell_auther);
        cell.courseTitle = view.findViewById(AppResources.id.grid_cell_course_title);
        // The course title, author and member count start hidden, and the title is limited to two
        // lines.
        cell.courseTitle.setVisibility(View.GONE);
        cell.title = view.findViewById(AppResources.id.grid_cell_title);
        cell.title.setMaxLines(2);
        cell.author.setVisibility(View.GONE);
        cell.classNumberBottom = view.findViewById(AppResources.id.grid_cell_class_number_bottom);
        cell.classNumberBottom.setVisibility(View.GONE);
        cell.redDot = view.findViewById(AppResources.id.cell_record_show_red_dot);

        // 竖屏应用时获取子项容器布局
        if(Global.isPortraitApp()) {
            cell.containerLayout = view.findViewById(AppResources.id.grid_cell_child_container);
        }
        UIUtils.setUIFonTypeface(inflater.getContext(),cell.author,cell.title);

        view.setTag(cell);
        return view;
    }

    /**
     * A single static creator built from GroupCell.class, which creator() returns to every caller.
     */
    private static iCellCreator<GroupCell> msCreator = new CellCreator<>(GroupCell.class);

    public static iCellCreator<GroupCell> creator()
    {
        return msCreator;
    }

    @Override
    public View createCellView(LayoutInflater inflater, ViewGroup parent) {
        return createView(inflater, parent);
    }

    public void setImgRemarkLable(String label) {
        imgRemarkLable = label;
    }
    @Override
    public void updateCellView(int position, Object data, boolean isSelected) {
        // Only SGroupInfo is bound; data of any other type leaves the cell unchanged.
        if (data instanceof SGroupInfo)
        {
            updateSimpleView((SGroupInfo)data);
        }
    }

    /**
     * The action is hidden and the default image reset to the group avatar before updatePhoto
     * loads the group's photo URL.
     */
    public void updateSimpleView(SGroupInfo info)
    {
        // 隐藏action按钮
        action.setVisibility(View.GONE);
        // 设置默认头像
        setDefaultImageId(AppResources.drawable.ls_group_avatar);
        // 设置班级头像
        updatePhoto(info.photoUrl);
        // Uses the first course's title, or the skin's empty-value string when the course list is
        // null or empty. For example, courses [A, B] give "A".
        String courseTitle = "";
        if (info.getCourses() != null && info.getCourses().size() > 0) {
            courseTitle = info.getCourses().get(0).title;
        } else {
            courseTitle = SkinResourcesUtils.getString(AppResources.string.description_wu);
        }

        // 课程
        this.courseTitle.setText(SkinResourcesUtils.getString(AppResources.string.description_course_title) + courseTitle);

        this.title.setText(info.title);

        // The count text shrinks to fit within two lines, between the maximum and minimum sizes
        // set below.
        classNumberBottom.setSizeToFit(true); // 设置自动适应大小调节
        classNumberBottom.setMaxLines(2); // 限制文字行数
        // 适配如英文等特殊语言
        if (Global.setting.isEn()) {
            classNumberBottom.setMaxTextSize(0, (int) (UIUtils.fitFontSize(classNumberBottom.getContext(), AppResources.dimen.text_button_name_mini_font) * 0.8));
            classNumberBottom.setMinTextSize(0, (int) (UIUtils.fitFontSize(classNumberBottom.getContext(), AppResources.dimen.text_additional_desc_font_small) * 0.8));
        } else {
            classNumberBottom.setMaxTextSize(0, UIUtils.fitFontSize(classNumberBottom.getContext(), AppResources.dimen.text_button_name_mini_font));
            classNumberBottom.setMinTextSize(0, UIUtils.fitFontSize(classNumberBottom.getContext(), AppResources.dimen.text_additional_desc_font_small));
        }
        // 设置班级人数
        classNumberBottom.setText(SkinResourcesUtils.getString(AppResources.string.description_class_usercount) + info.studentCount + "/" + info.studentMaxCount);
    }
}

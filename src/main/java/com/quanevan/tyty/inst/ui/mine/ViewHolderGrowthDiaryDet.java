/*
 * Row holder for a lecture remark in a growth-diary list. It looks up its views once when
 * constructed. bind then fills in the course title, teacher, reservation tag, remark text, media
 * thumbnail and click handling that opens the remark detail screen.
 */
package com.quanevan.tyty.inst.ui.mine;

import a5.FileUtils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.course.LectureRemarkContent;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.RemarkDetailWebActivity;
import xp.ResourceUtils2;

public class ViewHolderGrowthDiaryDet extends RecyclerView.ViewHolder {
    public ViewHolderGrowthDiaryDet(@NonNull View view) {
        super(view);
        // The fields are declared below but have no initialisers, so these assignments are their
        // only values.
        classNameView = view.findViewById(R.id.tvClassName);
        teacherNameView = view.findViewById(R.id.tvTeacherName);
        contentView = view.findViewById(R.id.tvContent);
        remarkVdoingView = view.findViewById(R.id.crvvRemarkVdoing);
        seeAllView = view.findViewById(R.id.cftvSeeAll);
        photoView = view.findViewById(R.id.iv_photo);
        tagView = view.findViewById(R.id.iv_tag);

    }

    private ImageView tagView;

    private TextView classNameView;

    private TextView teacherNameView;

    private RoundImageView photoView;

    private TextView contentView;

    private CustomRemarkVdoingView remarkVdoingView;
    private ColorFiltImageView seeAllView;


    public void bind(LectureRemarkContent content,BaseActivity activity,String source){
        // A dash stands in for an empty or null course title.
        classNameView.setText(TextUtils.isEmpty(content.courseTitle) ?"-":content.courseTitle);
        teacherNameView.setText(content.teacherName);
        if (content.getSourseTypeIsReservation()){
            tagView.setVisibility(View.VISIBLE);
        }else {
            tagView.setVisibility(View.GONE);

        }
        // The text view is hidden when the decoded content is empty. Otherwise it is made visible
        // again, because a recycled row may have hidden it.
        if (TextUtils.isEmpty(content.decodeContent())){
            contentView.setVisibility(View.GONE);
        }else {
            contentView.setText(content.content);
            contentView.setVisibility(View.VISIBLE);
        }
        // The remark media view is disabled, so here it only displays.
        remarkVdoingView.setEnabled(false);
        remarkVdoingView.setVdoings(content.vdoings);
        // Both the see-all button and the whole row open the same detail screen. Rebinding
        // replaces these listeners, so a recycled row opens the content it now shows.
        seeAllView.setOnClickListener((v) -> {
            n1.ClickTracker.onClick(v);
            openRemarkDetail(activity,content, source);
        });
        itemView.setOnClickListener((v) -> {
            n1.ClickTracker.onClick(v);
            openRemarkDetail(activity,content, source);
        });

        // The default image is set first so a recycled row does not keep showing the previous
        // photo while the new one loads.
        ResourceUtils2.setImage(photoView,R.drawable.ls_course_evaluation_default);
        String photoUrl =null;
        // Only the first media item is used. For a video, its thumbnail URL replaces the media
        // URL.
        if (content.mediaContent != null && !content.mediaContent.isEmpty()){
            photoUrl = content.mediaContent.get(0).mediaUrl;
            String mediaType = content.mediaContent.get(0).fileType;
            // fileType must be non-null here, since equals is called on it.
            if(mediaType.equals("video")){
                photoUrl = content.mediaContent.get(0).thumbnailUrl;
            }
        }else{
            photoUrl = ResourceUtils2.getString(R.drawable.ls_course_evaluation_default);
        }
        // Local paths go to the local-image loader, and anything else loads with the default
        // drawable as placeholder.
        if (FileUtils.isLocalPath(photoUrl)){
            AppContext.imageLoader.displayLocalImage(photoUrl, photoView, false,false);
        }else {
            AppContext.imageLoader.display(photoUrl, photoView, R.drawable.ls_course_evaluation_default);

        }

    }
    private void openRemarkDetail(BaseActivity activity,LectureRemarkContent content,String source){

        // The numeric ids and the lesson index are passed as strings via String.valueOf.
        RemarkDetailWebActivity.start(activity, false, String.valueOf(content.studentId), content.studentName,content.courseTitle,
                String.valueOf(content.lectureId),String.valueOf(content.lessonIndex));
    }
}

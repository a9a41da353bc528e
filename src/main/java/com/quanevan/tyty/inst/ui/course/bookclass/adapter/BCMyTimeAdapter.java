/*
 * Lists MyTimePkgBean entries as rows, each made of a lecture-type badge and a content text. The
 * badge is removed from the layout when the bean has no lecture type. Otherwise its background
 * colour tells offline types apart from all others, and its text is the type's name. Views are
 * looked up once in MyTimeViewHolder and filled again on each bind from the caller's list.
 */
package com.quanevan.tyty.inst.ui.course.bookclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.social.model.bookclass.MyTimePkgBean;
import com.quanevan.tyty.inst.R;
import com.ruffian.library.widget.RTextView;

import java.util.List;

import resources.ResourceUtils2;

public class BCMyTimeAdapter extends RecyclerView.Adapter<BCMyTimeAdapter.MyTimeViewHolder> {

    private Context context;
    private List<MyTimePkgBean> timePkgs;

    public BCMyTimeAdapter(Context context, List<MyTimePkgBean> list) {
        this.context = context;
        this.timePkgs = list;
    }

    @Override
    public void onBindViewHolder(@NonNull MyTimeViewHolder holder, int position) {
        MyTimePkgBean timePkg = timePkgs.get(position);
        // A null lecture type hides the badge with GONE, so it takes no space. The else branch
        // sets VISIBLE again, because a recycled holder may last have had its badge hidden.
        if (timePkg.getLectureType() == null) {
            MyTimeViewHolder.getLectureType(holder).setVisibility(View.GONE);
        } else {
            MyTimeViewHolder.getLectureType(holder).setVisibility(View.VISIBLE);
            // Offline types use the theme colour and every other type uses yellow, the same pair
            // the course dialog and records adapters use.
            if (timePkg.getLectureType().isOffline()) {
                MyTimeViewHolder.getLectureType(holder).getHelper().setBackgroundColorNormal(ResourceUtils2.getColor(R.color.ls_color_theme_80));
            } else {
                MyTimeViewHolder.getLectureType(holder).getHelper().setBackgroundColorNormal(ResourceUtils2.getColor(R.color.ls_color_yellow_new));
            }
            MyTimeViewHolder.getLectureType(holder).setText(timePkg.getLectureType().getTypeName());
        }
        // The content text is set in every case, whether or not the badge is shown.
        MyTimeViewHolder.getContent(holder).setText(timePkg.getContent());
    }

    @Override
    public int getItemCount() {
        return timePkgs.size();
    }

    @NonNull
    @Override
    public MyTimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyTimeViewHolder(LayoutInflater.from(context).inflate(R.layout.bc_item_my_time, parent, false));
    }

    class MyTimeViewHolder extends RecyclerView.ViewHolder {

        /**
         * An RTextView, so that each row can change the badge background colour through
         * getHelper().
         */
        private RTextView lectureType;
        private TextView content;

        public MyTimeViewHolder(@NonNull View itemView) {
            super(itemView);
            lectureType = itemView.findViewById(R.id.tv_lecture_type);
            content = itemView.findViewById(R.id.tv_content);
        }

        static TextView getContent(MyTimeViewHolder holder) {
            return holder.content;
        }

        static RTextView getLectureType(MyTimeViewHolder holder) {
            return holder.lectureType;
        }
    }
}

/*
 * Binds the memorize-words tile in the home list and registers its red dot through the shared
 * red-dot map. bind stores the bean, registers the dot under the bean's module action type, sets
 * the fixed title, and then calls showWordBook. That method shows the current study plan's word
 * book, with its title and a Glide-loaded cover, or falls back to the bean's own icon when there
 * is no plan. Only the icon view receives the click listener.
 */
package com.quanevan.tyty.inst.activity.main.adapter.viewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.user.model.ReciteWordStudyPlan;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.common.tools.BitmapUtils2;
import com.quanevan.tyty.inst.R;

import com.bumptech.glide.Glide;

import java.util.HashMap;

import resources.ResourceUtils2;

public class MemorizeWordsViewHolder extends RedDotRecycleViewHolder {
    private Context context;
    private ImageView icon;
    private TextView redDot;
    private TextView titleText;
    private TextView bookTitleText;
    private RoundImageView bookCover;
    private ImageView bookBg;

    private SubassemblyBean subassembly;

    public MemorizeWordsViewHolder(ViewGroup viewGroup, Context context, HashMap<eMainItemActionType, TextView> redDotMap,ReciteWordStudyPlan plan) {
        super(LayoutInflater.from(context).inflate(R.layout.item_main_four_home_page_memorize_word, viewGroup, false), redDotMap);
        this.context = context;
        // showWordBook overwrites this from AppConfig.app.studyPlan, so the plan passed in here
        // only lasts until the first bind.
        studyPlan=plan;
        this.icon = itemView.findViewById(R.id.imageview);
        this.redDot = itemView.findViewById(R.id.tv_red);
        this.titleText = itemView.findViewById(R.id.tv_name);
        this.bookTitleText=itemView.findViewById(R.id.tv_books_title);
        this.bookCover=itemView.findViewById(R.id.riv_books);
        this.bookBg=itemView.findViewById(R.id.riv_books_bg);
    }

    @Override
    public void bind(SubassemblyBean data) {
        this.subassembly = data;
        putRedDot(this.subassembly.getModuleActionType(), redDot);
        this.titleText.setText(ResourceUtils2.getString(R.string.title_memory_word));
        showWordBook();
    }

    private ReciteWordStudyPlan studyPlan;
    public void  showWordBook() {
        // The app-wide plan is read again on every call, so a plan set or cleared elsewhere
        // appears on the next bind.
        studyPlan=AppConfig.app.studyPlan;
        if (null!=studyPlan){   //书籍封面
            bookTitleText.setVisibility(View.VISIBLE);
            bookTitleText.setText(studyPlan.getWordBook().title);  //书籍标题
            bookCover.setVisibility(View.VISIBLE);   //书籍图片
            bookBg.setVisibility(View.VISIBLE);   //阴影
            // The same default cover drawable serves as the placeholder while loading and as the
            // image when loading fails.
            Glide.with(context).
                    load(studyPlan.getWordBook().snapshotUrl)
                    .placeholder(ResourceUtils2.getDrawable(R.drawable.ls_wordbook_book_cover))
                    .error(ResourceUtils2.getDrawable(R.drawable.ls_wordbook_book_cover)).into(bookCover);
            // While a word book is shown, the icon displays a fixed background drawable instead of
            // the bean's icon.
            ResourceUtils2.setImage(icon, R.drawable.ls_main_memorize_words_bg);
        }else {       //图标
            bookTitleText.setVisibility(View.GONE);
            bookCover.setVisibility(View.GONE);   //书籍图片
            bookBg.setVisibility(View.GONE);   //阴影
            // Uses the bean stored by bind, so this branch expects bind to have run first.
            BitmapUtils2.loadIcon(subassembly, icon, context);
        }
    }


    @Override
    public void setClickListener(View.OnClickListener listener) {
        // Only the icon view is wired to the listener; the title and book views get no listener
        // here.
        this.icon.setOnClickListener(listener);
    }
}

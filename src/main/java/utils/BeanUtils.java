package utils;

import android.text.TextUtils;

import com.quanevan.service.apppages.model.SubassemblyBean;

/**
 * The name a home-page module (subassembly) shows: the title the institution gave it, else the text
 * its default-title key names, else its default title; "" for no module.
 */
public class BeanUtils {

    public static String getTitle(SubassemblyBean bean) {
        if (bean == null) {
            return "";
        }
        String title = bean.getItemTitle2();
        return TextUtils.isEmpty(title) ? bean.getItemTitle() : title;
    }

    public static String getName(SubassemblyBean bean) {
        return getTitle(bean);
    }

    public static String getDisplayName(SubassemblyBean bean) {
        return getTitle(bean);
    }
}

/*
 * Groups the area models of a set of bound types. They are filled per type through setAreasModel
 * and read back by position in the type array. The constructor sets at most one of four public
 * flags. Both title getters pick the model at position 1, or the last other model found when it is
 * missing, and then read its title.
 */
package com.quanevan.service.apppages.model;

import android.text.TextUtils;

import com.quanevan.service.R;

import java.util.HashMap;
import java.util.Map;

import util.ResourceUtils2;

public class BindingAreasModel {
    private eAreaType[] mAreaTypes;
    private Map<eAreaType, AreasModel> mAreasModels;

    /**
     * Position of the main model inside mAreaTypes; in a two-type group this is the second type,
     * for example mySchool or schoolMaterial.
     */
    private int mMainModelPos = 1;
    public boolean isOpenCourse = false; //是否是 开放课程
    public boolean isUndoTask = false;//未完成
    public boolean isShareStatistics = false;//分享统计
    public boolean isNotice = false;//公告

    public BindingAreasModel(eAreaType[] mAreaTypes) {
        mAreasModels = new HashMap<>();
        this.mAreaTypes = mAreaTypes;

        // 只按第一个匹配到的类型设置标记
        for (eAreaType type : mAreaTypes) {
            if (type == eAreaType.openCourse) {
                isOpenCourse = true;
                break;
            } else if (type == eAreaType.undoTask) {
                isUndoTask = true;
                break;
            } else if (type == eAreaType.shareStatistics) {
                isShareStatistics = true;
                break;
            } else if (type == eAreaType.notice) {
                isNotice = true;
                break;
            }
        }

    }

    public void setAreasModel(eAreaType type, AreasModel model) {
        // A second call for the same type replaces the earlier model.
        mAreasModels.put(type,model);

    }

    public AreasModel getAreasModel(int position) {
        // Positions past the end of the type array return null rather than throwing.
        if (position >= mAreaTypes.length) {
            return null;
        }

        return mAreasModels.get(mAreaTypes[position]);
    }

    public String getItemTitle() {
        AreasModel mainModel = getAreasModel(mMainModelPos);
        if (mainModel == null) {
            // The loop bound is the count of stored models, not the array length. Example: the
            // group {schoolManagement, mySchool} with only schoolManagement set gives a size of 1,
            // so i runs only over 0 and picks that model.
            for (int i = 0; i < mAreasModels.size(); i++) {
                if (i == mMainModelPos) {
                    continue;
                }
                AreasModel areasModel = getAreasModel(i);
                if (areasModel != null) {
                    mainModel = areasModel;
                }
            }
        }

        String title = "";

        if (mainModel != null) {
            title = mainModel.areaTitle;
            if (!TextUtils.isEmpty(title)) {
            }
        }

        // Returns "" when no model is found, but the raw areaTitle, possibly null, when one is.
        return title;
    }

    public String getItemPortTitle() {
        AreasModel mainModel = getAreasModel(mMainModelPos);
        if (mainModel == null) {
            for (int i = 0; i < mAreasModels.size(); i++) {
                if (i == mMainModelPos) {
                    continue;
                }
                AreasModel areasModel = getAreasModel(i);
                if (areasModel != null) {
                    mainModel = areasModel;
                }
            }
        }

        String title = "";

        if (mainModel != null) {
            // A mySchool main model yields "" and a schoolMaterial one yields a fixed string
            // resource; both checks come before the area's own title.
            if (mainModel.areaType == eAreaType.mySchool) {
                return "";
            }
            if (mainModel.areaType == eAreaType.schoolMaterial) {
                return ResourceUtils2.getString(R.string.title_hktj);
            }
            title = mainModel.areaTitle;
        }

        return title;
    }

    public eAreaType[] getAreaTypes() {
        return mAreaTypes;
    }
}

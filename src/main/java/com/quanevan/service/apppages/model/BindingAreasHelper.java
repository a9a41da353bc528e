/*
 * Maps an area type to the fixed group of types it is shown with, and caches one BindingAreasModel
 * per group in a lazily created singleton. getBindingAreasModel(type) first resolves the group,
 * then looks up or creates the model. reset empties the cache, so later calls build new models.
 */
package com.quanevan.service.apppages.model;

import java.util.HashMap;
import java.util.Map;

public class BindingAreasHelper {

    private eAreaType[] bindingTop = {eAreaType.top};
    private eAreaType[] bindingSchool = {eAreaType.schoolManagement, eAreaType.mySchool};
    private eAreaType[] bindingMaterial = {eAreaType.MyMaterial, eAreaType.schoolMaterial};

    //缓存模块Model
    private Map<eAreaType[], BindingAreasModel> cacheBindingAreasModels;
    /**
     * Created on the first getInstance call, with no locking.
     */
    private static BindingAreasHelper instance;

    private BindingAreasHelper() {
        cacheBindingAreasModels = new HashMap<>();
    }

    public static BindingAreasHelper getInstance() {
        if (instance == null) {
            instance = new BindingAreasHelper();
        }
        return instance;
    }


    /**
     * Types outside the three groups, such as topFunction, throw IllegalArgumentException.
     */
    public eAreaType[] getBindingAreaTypes(eAreaType type) {
        if (type == eAreaType.schoolManagement || type == eAreaType.mySchool) {
            return bindingSchool;
        } else if (type == eAreaType.MyMaterial || type == eAreaType.schoolMaterial) {
            return bindingMaterial;
        } else if (type == eAreaType.top) {
            return bindingTop;
        } else {
            throw new IllegalArgumentException("未知 type,注意绑定关系");
        }
    }


    public BindingAreasModel getBindingAreasModel(eAreaType type) {
        return getBindingAreasModel(getBindingAreaTypes(type));
    }

    public BindingAreasModel getBindingAreasModel(eAreaType[] mAreaTypes) {
        // Array keys hash by identity, so a hit needs the very same array instance. The
        // single-type overload always passes one of the three fields, so each group gets one
        // model.
        BindingAreasModel model = cacheBindingAreasModels.get(mAreaTypes);
        if (model == null) {
            model = new BindingAreasModel(mAreaTypes);
            cacheBindingAreasModels.put(mAreaTypes, model);
        }

        return model;
    }

    public void reset() {
        cacheBindingAreasModels.clear();
    }

}

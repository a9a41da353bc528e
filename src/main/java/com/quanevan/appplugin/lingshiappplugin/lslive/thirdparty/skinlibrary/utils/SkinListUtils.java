package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils;

import java.util.List;

public class SkinListUtils {
    public static <V> boolean isEmpty(List<V> sourceList) {
        return sourceList == null || sourceList.size() == 0;
    }
}

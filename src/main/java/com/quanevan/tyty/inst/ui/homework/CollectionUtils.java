package com.quanevan.tyty.inst.ui.homework;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists for the service calls that take ids as a list.
 */
public class CollectionUtils {

    public static List<String> toIdList(String... ids) {
        List<String> list = new ArrayList<>();
        for (String id : ids) {
            list.add(id);
        }
        return list;
    }
}

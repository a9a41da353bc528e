/*
 * Lists dot ids to confirm, built from a caller's list as is, or from one id in a new list.
 */
package com.quanevan.service.message.model;

import java.util.ArrayList;
import java.util.List;

public class SDotsConfirmArgu {

    public List<String> dotIds;

    public SDotsConfirmArgu(List<String> ids) {
        this.dotIds = ids;
    }

    public SDotsConfirmArgu(String id) {
        this.dotIds = new ArrayList<>();
        this.dotIds.add(id);
    }
}

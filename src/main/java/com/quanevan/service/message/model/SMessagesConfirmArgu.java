/*
 * Holds message ids to confirm, taken from a caller's list as is or from one id put into a new
 * list.
 */
package com.quanevan.service.message.model;

import java.util.ArrayList;
import java.util.List;

public class SMessagesConfirmArgu {
    public List<String> ids;

    public SMessagesConfirmArgu(List<String> ids) {
        this.ids = ids;
    }

    public SMessagesConfirmArgu(String id) {
        this.ids = new ArrayList<>();
        this.ids.add(id);
    }
}

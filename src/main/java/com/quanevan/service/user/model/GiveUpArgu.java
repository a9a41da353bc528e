/*
 * Argument listing the ids to give up, as strings.
 */
package com.quanevan.service.user.model;

import java.util.List;

public class GiveUpArgu {

    public List<String> idList; // required	丢弃

}

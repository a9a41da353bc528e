/*
 * An enum item with an id, title and type, plus its list of child options.
 */
package com.quanevan.service.user.model;

import java.util.List;

public class EnumItemBean {
    public String id;

    public String title;

    public String type;

    public List<EnumChild> child;
}

/*
 * A page of introducers holding the total, page size, page number and the entries. Each
 * SIntroducer is a non-static inner class, so it holds a reference to its enclosing page.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import java.io.Serializable;
import java.util.List;

/**
 * 介绍人名单返回实体类
 */

public class SIntroducers implements Serializable {

    public int total;
    public int pageSize;
    public int pageNum;
    public List<SIntroducer> list;

    public class SIntroducer implements Serializable {
        public String introducerId;
        public String introducerName;
        public String introducerType;
        public int serverId;
    }
}

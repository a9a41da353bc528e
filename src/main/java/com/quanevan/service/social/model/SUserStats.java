/*
 * Per-user statistics: classes, level, share count, reward counts, and overall, today and
 * yesterday task stats.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.user.model.SUser;

import java.util.List;

public class SUserStats {

    public SUser user;

    public List<SGroupInfo> classes;

    public String level;

    public String shareCount;

    public String bean;

    public int star;
    public int flower;
    public int thumb;

    public STaskStats task;

    public STaskStats today;

    public STaskStats yesterday;

    public int index;

    /**
     * Same joining rule as in SUserAchieve: titles separated by '/', empty for an empty list, null
     * when classes is null.
     */
    public String getDisplayClassName() {
        if (classes != null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < classes.size(); i++) {
                SGroupInfo g = classes.get(i);
                if (i > 0) {
                    sb.append('/');
                }
                sb.append(g.title);
            }
            return sb.toString();
        }
        return null;
    }
}

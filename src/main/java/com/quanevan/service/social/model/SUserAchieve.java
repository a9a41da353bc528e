/*
 * Serializable per-user achievement summary: the user, their classes, star, flower and thumb
 * counts, and earned, consumed and total points.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.user.model.SUser;

import java.io.Serializable;
import java.util.List;

public class SUserAchieve implements Serializable {

    public SUser user;

    public List<SGroupInfo> classes;

    public int star;
    public int flower;
    public int thumb;

    public int earnedPoints;

    public int consumedPoints;

    public int totalPoints;

    /**
     * Joins class titles with '/', so two classes titled A and B give "A/B". Returns an empty
     * string for an empty list and null when classes is null.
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
    /**
     * Formats remaining over total. With totalPoints 50 and consumedPoints 20 the result is
     * "30/50".
     */
    public String getPointRemark(){
        return String.format("%d/%d",totalPoints - consumedPoints, totalPoints);
    }

}

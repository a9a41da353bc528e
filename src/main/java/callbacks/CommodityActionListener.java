package callbacks;

import com.quanevan.service.social.model.course.SCourseArgu;

/**
 * What the cells of a commodity card hand on when tapped: a detail of the course (by cell type),
 * adding a class to the course, or the course's class information.
 */
public interface CommodityActionListener {

    void onShowDetail(int type, SCourseArgu courseArgu);

    void onAddClassClick(SCourseArgu courseArgu);

    void onClassInfoClick(SCourseArgu courseArgu);
}

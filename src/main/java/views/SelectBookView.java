package views;

import com.quanevan.common.UI.base.BaseView;
import com.quanevan.service.apppages.model.CustomConfigResponse;
import com.quanevan.service.apppages.model.eMainItemActionType;

import subview.ListItem;

/**
 * The book picker as SelectBookPresenter sees it: one method per tab the presenter may add, in the
 * order the presenter decides, then the group (class) tabs once the class list has loaded.
 */
public interface SelectBookView extends BaseView {

    void addRecentHistory();

    void addLectureBook();

    void addLiveContent();

    void addSchoolMaterial();

    void addSectionTitle(String title);

    void addSmartClassBook();

    void addBookArea();

    void addBookCategories(boolean onlySearch);

    void addAiReadTogether();

    void addBigCat();

    void addHaiMaKnight();

    void addHaiMaBook();

    void addPublicMaterial();

    void addActionItem(eMainItemActionType actionType);

    void addConfigItem(String paidBookType);

    void addExaminationPaper();

    void addDubbing();

    /** 2: a dubbing task, 0: self dubbing, 1: otherwise. */
    void setDefaultSelectType(int selectType);

    void addSelfMadeItem(String title);

    void addHulala();

    void addChampionBook();

    void addSchoolCourseWare();

    void addChineseTab();

    void addMathTab();

    void addEnglishTab();

    void addModuleItem(CustomConfigResponse.ModulesBean module);

    void addShareItem();

    ListItem createFavItem();

    ListItem createAltFavItem();

    ListItem createRecordProductItem();

    void addFavItem(String title, ListItem item);

    void addAgcTab();

    /** Called once every tab is added. */
    void refreshTabs();

    void selectTab(int index);

    void selectGroup(String groupId);

    void selectTeachGroup(String groupId);

    void showGroups(boolean teaching);

    void showAllGroups();
}

/*
 * Central string names for analytics logging: property keys attached to event JSON, event names
 * passed to the logging calls, and extra keys for page switches, evaluation sessions and task
 * cards. VolcengHelper writes click events under kEventType_click, page show, switch and task-card
 * events through the Builder methods, and fills kViewType, kAffiliatedPage and kViewName through
 * literal strings with the same values, so changing a value here does not change those literals.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.appLog;

public class VolcengConstants {
    // 属性名
    public static final String kViewId = "ls_app_viewId";
    /**
     * Holds the event name inside the event's own properties.
     */
    public static final String kEventType = "ls_app_event_type";
    public static final String key_ViewType = "ls_app_viewType";
    public static final String key_AffiliatedPage = "ls_app_affiliated_page";
    public static final String key_viewName = "ls_app_view_name";

    // 事件名
    public static final String kEventType_click = "ls_app_event_click";     // 根据id名+忠类名 区分数据
    public static final String kEventType_page_show = "ls_app_event_page_show";
    public static final String kEventType_page_duration = "ls_app_event_page_duration";
    public static final String kEventType_page_switch = "ls_app_event_page_switch";
    public static final String kEventType_evaluate_duration = "ls_app_event_evaluate_duration";
    public static final String kEventType_task_card = "ls_app_event_evaluate_task_card";

    // 一些事件使用的key
    /**
     * 始点页面名
     */
    public static final String key_start_page = "ls_app_start_page";
    /**
     * Paired with key_start_page and names the destination page of a switch.
     */
    public static final String key_target_page = "ls_app_target_page";
    /**
     * 始点页面类型。
     */
    public static final String key_start_page_class = "ls_app_start_page_class";
    /**
     * Destination counterpart of key_start_page_class.
     */
    public static final String key_target_page_class = "ls_app_target_page_class";
    /**
     * 测评所在的页面subkey，sub的范围仅在当前父页面的下级，sub下级不用带上sub page
     */
    public static final String key_Sub_PageName = "ls_app_sub_page_name";
    /**
     * The task card keys below and the evaluation keys that follow are plain property names, to be
     * set through VolcengHelper.Builder.buildEvent by callers.
     */
    public static final String key_task_card_taskType = "ls_app_task_card_taskType";
    public static final String key_task_card_taskId = "ls_app_task_card_taskId";
    public static final String key_evaluate_sessionId = "ls_app_evaluate_sessionId";
    public static final String key_evaluate_has_xfResult = "ls_app_evaluate_has_xfResult";
    public static final String key_evaluate_src = "ls_app_evaluate_src";
    public static final String key_evaluate_quanevanScore = "ls_app_evaluate_quanevanScore";
    public static final String key_evaluate_is_rejected = "ls_app_evaluate_is_rejected";
    public static final String key_evaluate_xfResult = "ls_app_evaluate_xfResult";
    public static final String key_evaluate_exceptInfo = "ls_app_evaluate_exceptInfo";
    public static final String key_evaluate_resultValid = "ls_app_evaluate_resultValid";

    /**
     * Unlike the ls_app_ keys this is a readable value, to be sent as a page or sub-page name
     * rather than used as a property key.
     */
    public static final String MAIN_PAGE_SIDE_SLIP = "首页侧边栏";     // 首页下的侧边栏选择切换

}

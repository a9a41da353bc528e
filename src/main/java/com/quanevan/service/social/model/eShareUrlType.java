package com.quanevan.service.social.model;

public enum eShareUrlType {
    content_share,
    app_download_share,
    record_share,
    lesson_share,
    ranking_share,
    invite_share,
    exam_result_share,
    annual_report_share,
    moment_share,
    solvent_share,
    registration_share,
    home_page_share,
    ai_production_share,
    ai_practice_record_share,
    evaluate_share,
    appraisal_share,
    task_ranking_share,
    group_ranking_share,
    competition_media_share,
    public_course_share,
    evaluate_content_share
}

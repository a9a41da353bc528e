package com.quanevan.service.user.model;

public enum eSubjectType {
    english,
    chinese,
    dance,
    math,
    program,
    brain,
    art,
    music,
    french,
    calligraphy,
    speech,
    spanish,
    japanese,
    usa_chinese,
    chess,
    teacher,
    robot,
    career_education,
    physics,
    chemistry,
    biology,
    german,
    korean,
    kongfu,
    taekwondo,
    science,
    preschool,
    stamina,
    infant,
    psychology,
    scientific,
    sinology,
    eloquence,
    history,
    moral_education,
    pianoforte,
    ezcount,
    geography,
    russian,
    skill,
    arabic,
    italian,
    burmese,
    greek_language,
    hebrew,
    thai_language,
    preside,
    basketball,
    guzheng,
    guitar,
    drumset,
    lego,
    model,
    balance_car,
    actor,
    special_education,
    family_education,
    fencing,
    bprotocol,
    wdirector,
    badminton,
    football,
    examination,
    caafl,
    tennis,
    photography,
    attainment,
    watermelon,
    foreignTeachers,
    drama;


    /**
     * Returns null rather than throwing when the name is null or not an exact, case-sensitive
     * match, e.g. "English" gives null.
     */
    public static eSubjectType getSubjectTypeEnum(String subjectName){
        eSubjectType subjectType = null;
        try {
            subjectType = eSubjectType.valueOf(subjectName);
        } catch (Throwable e){

        }
        return subjectType;
    }
}

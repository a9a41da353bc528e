package com.quanevan.service.social.model;

public enum eQueryMeidaType {
    all,
    book,
    story,
    lesson,
    knowledge,
    quide,
    lulaby,
    workcell,
    show,
    show_lesson,
    show_lesson_agc,
    lesson_ppt,
    product,
    agc,
    ugc,
    dubbing,
    examinationPaper,
    solvent,
    show_tutorial,
    show_music,
    unaudited,
    courseEvaluation
}

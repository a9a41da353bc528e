package com.quanevan.service.media.model;

public enum eVoiceAssessType {
    none,
    ok,
    page_text_over_300,
    book_partly_match
}

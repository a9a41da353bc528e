package com.quanevan.service.social.model.course;

public enum eBindStatus {
    unbind,
    bind,
    /**
     * Covers both bind states rather than a third kind of binding.
     */
    all
}

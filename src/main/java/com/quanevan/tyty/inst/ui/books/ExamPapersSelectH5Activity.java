package com.quanevan.tyty.inst.ui.books;

import com.quanevan.service.social.model.SShare;

import java.util.List;

/**
 * Passes straight through to the parent; adds no behaviour of its own.
 */
public class ExamPapersSelectH5Activity extends ExamPapersSelectH5ParentActivity {

    @Override
    public void showSelectClassPage(List<SShare> shareList, int gameType) {
        super.showSelectClassPage(shareList, gameType);
    }
}

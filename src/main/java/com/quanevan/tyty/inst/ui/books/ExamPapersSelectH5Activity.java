/*
 * Subclass of a plugin's H5 exam-paper selection activity that keeps all parent behaviour; its
 * only override passes the share list and game type unchanged to the parent.
 */
package com.quanevan.tyty.inst.ui.books;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.ExamPapersSelectH5ParentActivity;

import java.util.List;

public class ExamPapersSelectH5Activity extends ExamPapersSelectH5ParentActivity {

    @Override
    public void showSelectClassPage(List<SShare> shareList, int gameType) {
        super.showSelectClassPage(shareList, gameType);
    }
}

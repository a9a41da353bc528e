package com.quanevan.tyty.inst.ui.attainment;

import com.quanevan.service.social.model.Paper;

/**
 * The add-recommendation picker's hooks: which papers show as already picked, a paper checked or
 * unchecked, and the confirm that recommends the checked papers.
 */
public class AccountService {

    public interface PaperSelectListener {
        boolean isShareSelected(String shareId);

        void onPaperChecked(Paper paper, boolean isChecked);

        void onSubmit();
    }
}

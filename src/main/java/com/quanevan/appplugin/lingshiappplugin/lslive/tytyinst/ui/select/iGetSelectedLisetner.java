/*
 * Search and confirmation callbacks a selection view sends to its data provider, plus the title it
 * shows.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eSearchType;

public interface iGetSelectedLisetner<DATA_TYPE> {

    void search(String searchString);

    void searchType(eSearchType type);

    void cancelSearch();

    void SelectDone(String businessType);

    String selectTitle();


}

/*
 * Chooses between two paged folder-service queries. With bookShelf set it asks for the contents of
 * folderId; otherwise it asks for school content and ignores folderId. Search type, page index,
 * page size, keyword and listener pass through unchanged, and results reach the caller only
 * through the listener.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PapersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eSearchType;

public class APIDistinguish
{
    // 书架模式取文件夹内容，否则取学校内容
    public static void
    getBooksInSchool(eSearchType searchType, int pageIndex, int pageSize, String keyword,
                     boolean
                             bookShelf, String
                             folderId, onServiceListener<PapersResponse> listener)
    {
        if (bookShelf)
        {
            DCPService.sFolderService.getFolderContent(searchType, folderId, pageIndex, pageSize, keyword, listener);
        }
        else
        {
            DCPService.sFolderService.getSchoolContent(searchType, pageIndex, pageSize, keyword, listener);
        }
    }
}

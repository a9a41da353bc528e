/*
 * Holds one page's index, point-read data, video flag and multi-choose flag, and gives
 * bounds-checked access to that page's point-read items.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ScaleLayout;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SPagePointRead;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SPointReadItem;

import java.util.List;

public class PhotoShowPageModel
{

    /**
     * 页序号
     */
    public int pageIndex;
    /**
     * PPT 点读数据
     */
    public SPagePointRead pointReadPage;
    /**
     * 页面是否包含视频
     */
    public boolean hasVideo;

    /**
     * 多点同听
     */
    public boolean multipleChoose;

    /**
     * 获取点读数据元素
     *
     * @param idx 序号
     * @return 对象
     */
    public SPointReadItem getPointReadItem(int idx)
    {
        // Returns null rather than throwing for a negative index, a missing page, a null item list
        // or an index past the end; e.g. with 3 items, idx 3 yields null.
        if (idx < 0)
        {
            return null;
        }
        if (pointReadPage == null)
        {
            return null;
        }
        if (pointReadPage.getItems() == null)
        {
            return null;
        }
        if (idx >= pointReadPage.getItems().size())
        {
            return null;
        }
        return pointReadPage.getItems().get(idx);
    }

    /**
     * 页面是否添加了点读数据
     *
     * @return true:添加了; false：没有
     */
    public boolean hasPointRead()
    {
        if (pointReadPage == null)
        {
            return false;
        }
        // A page with a non-null but empty item list counts as having no point-read data.
        List<SPointReadItem> items = pointReadPage.getItems();
        if (items == null)
        {
            return false;
        }
        return items.size() > 0;
    }

}

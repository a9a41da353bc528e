/*
 * Wraps the course-list query arguments in one nested object. The outer class only holds that
 * object. The inner class carries a type filter, paging bounds, an expiry flag and a search
 * keyword, all set by its constructor and changeable through setters.
 */
package com.quanevan.service.social.model.bookclass.request;

import java.util.List;

/**
 * @说明 课程列表请求参数
 */

public class CourseListArg
{

    private CourseListArguBean CourseListArgu;

    public CourseListArguBean getCourseListArgu()
    {
        return CourseListArgu;
    }

    public void setCourseListArgu(CourseListArguBean CourseListArgu)
    {
        this.CourseListArgu = CourseListArgu;
    }

    public static class CourseListArguBean
    {

        private List<String> types; // 类型,不填为全部
        /**
         * Nothing here checks that startPos does not exceed endPos or that either is non-negative.
         * Their exact meaning, such as whether endPos is inclusive, is left to the receiver.
         */
        private int startPos;// 开始位置
        private int endPos;// 结束位置
        private boolean canUse;// 是否可用,true-未过期
        private String search;// 关键字搜索

        /**
         * The types list is stored as the same object the caller passes, so changing that list
         * afterwards changes this query too.
         */
        public CourseListArguBean(List<String> types, int startPos, int endPos, boolean canUse, String search)
        {
            this.types = types;
            this.startPos = startPos;
            this.endPos = endPos;
            this.canUse = canUse;
            this.search = search;
        }

        public int getEndPos()
        {
            return endPos;
        }

        public String getSearch()
        {
            return search;
        }

        public int getStartPos()
        {
            return startPos;
        }

        public List<String> getTypes()
        {
            return types;
        }

        public boolean isCanUse()
        {
            return canUse;
        }

        public void setCanUse(boolean canUse)
        {
            this.canUse = canUse;
        }

        public void setEndPos(int endPos)
        {
            this.endPos = endPos;
        }

        public void setSearch(String search)
        {
            this.search = search;
        }

        public void setStartPos(int startPos)
        {
            this.startPos = startPos;
        }

        public void setTypes(List<String> types)
        {
            this.types = types;
        }
    }
}

/*
 * Paged list of elements, with count and startPos kept as strings. Each ChineseElementsBean gives
 * an element id, a grade id and a name, all strings set and read with no checks.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class ElementResponse extends BaseResponse {

    private String count;
    private String startPos;
    /**
     * Null until setChineseElements is called. After that the getter returns the same list that
     * was passed in.
     */
    private List<ChineseElementsBean> chineseElements;

    public List<ChineseElementsBean> getChineseElements() {
        return chineseElements;
    }

    public String getCount() {
        return count;
    }

    public String getStartPos() {
        return startPos;
    }

    public void setChineseElements(List<ChineseElementsBean> chineseElements) {
        this.chineseElements = chineseElements;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setStartPos(String startPos) {
        this.startPos = startPos;
    }

    /**
     * Static nested, so each entry can be built without an outer response. gradeId is a bare
     * string that nothing here resolves.
     */
    public static class ChineseElementsBean {

        private String elementId;
        private String gradeId;
        private String elementName;

        public String getElementId() {
            return elementId;
        }

        public String getElementName() {
            return elementName;
        }

        public String getGradeId() {
            return gradeId;
        }

        public void setElementId(String elementId) {
            this.elementId = elementId;
        }

        public void setElementName(String elementName) {
            this.elementName = elementName;
        }

        public void setGradeId(String gradeId) {
            this.gradeId = gradeId;
        }
    }
}

/*
 * Describes one lesson step by its total count, position, sub-step figure and title. All four are
 * set in the constructor, and the class only offers getters for them, with no setters.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.beans;

public class StepInfo {
    int index;
    int stepIndex;
    int totalCount;
    String title;

    /**
     * @param totalCount 课程总共有多少步骤
     * @param index      当前总课程的第几步
     * @param StepIndex  这个是当前大步 里面总共有多少个小步骤
     * @param title      大步的标题
     */
    public StepInfo(int totalCount, int index, int StepIndex, String title) {
        this.totalCount = totalCount;
        this.index = index;
        this.stepIndex = StepIndex;
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public int getStepIndex() {
        return stepIndex;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalCount() {
        return totalCount;
    }
}

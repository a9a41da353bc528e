/*
 * Response listing school grades, where each grade has volumes and each volume names a book id.
 * chineseGrades holds ChineseGradesBean items, which in turn hold VolumesBean items, and startPos
 * and count sit alongside as paging values. Both nested classes are static, so they can be built
 * on their own. All lists and values come back from the getters exactly as stored, with null left
 * as null.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class ChineseWordGradeResponse extends BaseResponse {


    /**
     * chineseGrades : [{"volumes":[{"volume":"上册","bookId":"006f33c7-f24b-4976-bf27-23a5d89f1f41"},{"volume":"下册","bookId":"1de6f3c0-9ea8-4c37-842d-0e64fd220fe8"}],"grade":"一"},{"volumes":[{"volume":"上册","bookId":"eb2b9800-819d-4743-8142-a0c38d7bbe32"},{"volume":"下册","bookId":"8d9ae4b6-9010-403b-a1ae-261a893b9cdb"}],"grade":"二"},{"volumes":[{"volume":"上册","bookId":"e0df720a-de52-45e7-9268-9a94ab9d0e42"},{"volume":"下册","bookId":"04e6ae70-8332-47e3-aa44-5a38011c1422"}],"grade":"三"},{"volumes":[{"volume":"上册","bookId":"487ce029-6fff-4ba5-83c0-79eda9f409e6"},{"volume":"下册","bookId":"fb65ad81-693b-4f69-bf82-b1261cf5a9b7"}],"grade":"四"},{"volumes":[{"volume":"上册","bookId":"d1d6606c-006b-40b4-93fa-5105e8b81426"},{"volume":"下册","bookId":"80912661-d24c-4585-b666-d40baee8d232"}],"grade":"五"},{"volumes":[{"volume":"上册","bookId":"6583b19a-e732-4f92-962d-2d0eacbf5ea8"},{"volume":"下册","bookId":"cdf30295-9b08-4014-b876-b353a224970f"}],"grade":"六"},{"volumes":[{"volume":"上册","bookId":"008691f2-4a14-4f0b-93ee-38f7c08206e8"},{"volume":"下册","bookId":"357947d4-90b1-4723-bcea-96e6fad7d8c4"}],"grade":"七"},{"volumes":[{"volume":"上册","bookId":"ee369893-92d9-414a-aa7d-18395f8e714a"},{"volume":"下册","bookId":"7c876a20-4840-4387-85de-989d4ab785e1"}],"grade":"八"},{"volumes":[{"volume":"上册","bookId":"f77efeb9-1b2e-4e29-aa86-3cc4cc0ea419"},{"volume":"下册","bookId":"8dfe2d22-6da6-4211-afb7-7f7dcfba80dc"}],"grade":"九"}]
     * startPos : 0.0
     * count : 9.0
     */

    private List<ChineseGradesBean> chineseGrades;
    /**
     * startPos and count are kept as text, and the sample shows "0.0" and "9.0". Integer.parseInt
     * would throw NumberFormatException on those values, while (int) Double.parseDouble("9.0")
     * gives 9.
     */
    private String startPos;
    private String count;

    /**
     * Returns the stored list itself, which is null until it has been set.
     */
    public List<ChineseGradesBean> getChineseGrades() {
        return chineseGrades;
    }

    public void setChineseGrades(List<ChineseGradesBean> chineseGrades) {
        this.chineseGrades = chineseGrades;
    }

    public String getStartPos() {
        return startPos;
    }

    public void setStartPos(String startPos) {
        this.startPos = startPos;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * One grade, whose label is kept as text as in the sample rather than as a number, together
     * with its list of volumes.
     */
    public static class ChineseGradesBean {
        /**
         * volumes : [{"volume":"上册","bookId":"006f33c7-f24b-4976-bf27-23a5d89f1f41"},{"volume":"下册","bookId":"1de6f3c0-9ea8-4c37-842d-0e64fd220fe8"}]
         * grade : 一
         */

        private String grade;
        private List<VolumesBean> volumes;

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public List<VolumesBean> getVolumes() {
            return volumes;
        }

        public void setVolumes(List<VolumesBean> volumes) {
            this.volumes = volumes;
        }

        /**
         * One volume of a grade, holding the volume label text and the id of its book as a string.
         */
        public static class VolumesBean {
            /**
             * volume : 上册
             * bookId : 006f33c7-f24b-4976-bf27-23a5d89f1f41
             */

            private String volume;
            private String bookId;

            public String getVolume() {
                return volume;
            }

            public void setVolume(String volume) {
                this.volume = volume;
            }

            public String getBookId() {
                return bookId;
            }

            public void setBookId(String bookId) {
                this.bookId = bookId;
            }
        }
    }
}

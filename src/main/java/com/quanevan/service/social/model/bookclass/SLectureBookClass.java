/*
 * Extends the lecture model with three extras: a per-user lecture record, a consumed-period price
 * and a list of lecture-book entries. All state lives in these fields, which are set and read
 * through plain accessors, plus one helper that treats a missing list and an empty list alike.
 */
package com.quanevan.service.social.model.bookclass;

import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.SLectureBook;
import com.quanevan.service.social.model.course.SUserLecture;

import java.util.List;

public class SLectureBookClass extends SLecture
{
    public SUserLecture lectureBookUser;

    private String consumePeriodPrice;// 消耗课时价格
    private List<SLectureBook> lectureBookClassArr;

    public String getConsumePeriodPrice()
    {
        return consumePeriodPrice;
    }

    public List<SLectureBook> getLectureBookClassArr()
    {
        return lectureBookClassArr;
    }

    public SUserLecture getLectureBookUser()
    {
        return lectureBookUser;
    }

    /**
     * Returns true when the list is null or has no elements, so callers need no separate null
     * check. For example, a new object whose list was never set returns true.
     */
    public boolean lectureBookClassArrIsEmpty()
    {
        return lectureBookClassArr == null || lectureBookClassArr.isEmpty();
    }

    public void setConsumePeriodPrice(String consumePeriodPrice)
    {
        this.consumePeriodPrice = consumePeriodPrice;
    }

    public void setLectureBookClassArr(List<SLectureBook> lectureBookClassArr)
    {
        this.lectureBookClassArr = lectureBookClassArr;
    }

    public void setLectureBookUser(SUserLecture lectureBookUser)
    {
        this.lectureBookUser = lectureBookUser;
    }
}

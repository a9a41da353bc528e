package com.quanevan.tyty.inst.ui.memorizeWords

import com.quanevan.service.user.model.DataStartAndEnd

/**
 * The word range a special-training tab stands for: its number of words, from the first word on,
 * as one group of one page (start 0, end number).
 */
class StudyRangeUtils(private val number: Int) {

    val dataStartAndEnd: DataStartAndEnd
        get() {
            val data = DataStartAndEnd()
            val pages = ArrayList<DataStartAndEnd.Page>()
            pages.add(DataStartAndEnd.Page(0, Math.max(number, 0)))
            data.add(pages)
            return data
        }
}

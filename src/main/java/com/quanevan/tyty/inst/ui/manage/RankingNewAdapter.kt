/*
 * Binds one leaderboard row per SUserStats. The row's highlight (background, medal icon or rank
 * number) depends on the item's index and on a score read from the field chosen by rankType.
 * convert first derives that score from the flower, star or thumb count, or from the task
 * completion percentage. A score of zero or below gives the default background with tv_ranking2
 * shown whatever the index, so ranks 1 to 3 get a medal only when they actually have something
 * counted. The avatar, display name and the value column with its icon are then filled in. Each
 * highlight branch sets the visibility of all four toggled views, because rows are reused.
 */
package com.quanevan.tyty.inst.ui.manage

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quanevan.service.social.model.SUserStats
import com.quanevan.service.social.model.eRankType
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.inst.R

import resources.ResourceUtils2
import y9.UserNameUtils

/**
 * rankType is fixed for the adapter's lifetime and selects both the score that drives highlighting
 * and the value shown in the number column.
 */
class RankingNewAdapter(
    private val rankType: eRankType,
    data: MutableList<SUserStats>
) : BaseQuickAdapter<SUserStats, BaseViewHolder>(
    R.layout.item_ranking_new, data
) {


    /**
     * Runs for each visible row, including rows that are reused, so every view this method changes
     * must be reset explicitly.
     */
    override fun convert(helper: BaseViewHolder?, item: SUserStats?) {

        // 1,先取出点赞数 花朵数等信息
        var num: Int = 0
        // At most one of these checks matches; a rank type not listed here leaves num at 0, so the
        // row gets the default look.
        if (rankType == eRankType.flower) {
            num = item!!.flower
        }
        if (rankType == eRankType.star) {
            num = item!!.star
        }
        if (rankType == eRankType.thumb) {
            num = item!!.thumb
        }
        if (rankType == eRankType.task) {
            // The task score is a truncated percentage. For example, done 3 of total 4 gives 75.
            // When total is 0 no division happens and num stays 0.
            item?.task?.run {
                if (Integer.valueOf(total) > 0) {
                    num = (done.toFloat() / total.toFloat() * 100).toInt()
                }
            }
        }

        // 设置动态背景
        if (num <= 0) {
            // A zero score overrides the index: default background, no medal or rank number,
            // tv_ranking2 and the divider shown.
            helper!!.run {
                ResourceUtils2.setBackground(
                    getView<View>(R.id.all_parent),
                    R.drawable.bg_ranking_default
                )
                getView<ImageView>(R.id.iv_ranking).visibility = View.GONE
                getView<TextView>(R.id.tv_ranking).visibility = View.GONE
                getView<TextView>(R.id.tv_ranking2).visibility = View.VISIBLE
                getView<View>(R.id.view_lin).visibility = View.VISIBLE
            }
        } else {
            item!!.run {
                // Indexes 1, 2 and 3 get their own background and medal icon and hide the divider;
                // the three branches differ only in the drawables used.
                when (index) {
                    1 -> helper!!.run {
                        getView<View>(R.id.view_lin).visibility = View.GONE
                        ResourceUtils2.setBackground(
                            getView<View>(R.id.all_parent),
                            R.drawable.bg_ranking_1
                        )
                        ResourceUtils2.setImage(
                            getView<ImageView>(R.id.iv_ranking),
                            R.drawable.ls_icon_rank_top_1
                        )
                        getView<ImageView>(R.id.iv_ranking).visibility =
                            View.VISIBLE
                        getView<TextView>(R.id.tv_ranking).visibility = View.GONE
                        getView<TextView>(R.id.tv_ranking2).visibility =
                            View.GONE
                    }
                    2 -> helper!!.run {
                        getView<View>(R.id.view_lin).visibility = View.GONE
                        ResourceUtils2.setBackground(
                            getView<View>(R.id.all_parent),
                            R.drawable.bg_ranking_2
                        )
                        ResourceUtils2.setImage(
                            getView<ImageView>(R.id.iv_ranking),
                            R.drawable.ls_icon_rank_top_2
                        )
                        getView<ImageView>(R.id.iv_ranking).visibility =
                            View.VISIBLE
                        getView<TextView>(R.id.tv_ranking).visibility = View.GONE
                        getView<TextView>(R.id.tv_ranking2).visibility =
                            View.GONE
                    }
                    3 -> helper!!.run {
                        getView<View>(R.id.view_lin).visibility = View.GONE
                        ResourceUtils2.setBackground(
                            getView<View>(R.id.all_parent),
                            R.drawable.bg_ranking_3
                        )
                        ResourceUtils2.setImage(
                            getView<ImageView>(R.id.iv_ranking),
                            R.drawable.ls_icon_rank_top_3
                        )
                        getView<ImageView>(R.id.iv_ranking).visibility =
                            View.VISIBLE
                        getView<TextView>(R.id.tv_ranking).visibility = View.GONE
                        getView<TextView>(R.id.tv_ranking2).visibility =
                            View.GONE
                    }
                    else -> helper!!.run {
                        // Any other index keeps the default background and shows the index itself
                        // as text in tv_ranking.
                        getView<View>(R.id.view_lin).visibility = View.VISIBLE
                        ResourceUtils2.setBackground(
                            getView<View>(R.id.all_parent),
                            R.drawable.bg_ranking_default
                        )
                        getView<ImageView>(R.id.iv_ranking).visibility = View.GONE
                        getView<TextView>(R.id.tv_ranking).visibility =
                            View.VISIBLE
                        getView<TextView>(R.id.tv_ranking).text =
                            index.toString()

                        getView<TextView>(R.id.tv_ranking2).visibility =
                            View.GONE
                    }
                }
            }

        }

        item?.run {
            // Loads the avatar from the user's photo URL into the round head view through the
            // shared image loader.
            AppContext.imageLoader.load(
                user.photourl,
                helper!!.getView<ImageView>(R.id.iv_head_portrait)
            )

            helper!!.getView<TextView>(R.id.tv_user_name).text =
                UserNameUtils.getDisplayName(item.user)


            // 设置 花 星 赞 任务 的数值和图标
            if (rankType == eRankType.flower) {
                // The value column shows the raw count from the item, not num, so it stays correct
                // even when it is zero.
                helper!!.getView<ImageView>(R.id.iv_icon).visibility = View.VISIBLE
                helper!!.getView<TextView>(R.id.tv_number).text =
                    item.flower.toString()

                ResourceUtils2.setImage(
                    helper!!.getView<ImageView>(R.id.iv_icon),
                    R.drawable.ls_poster_flower
                )
            }
            if (rankType == eRankType.star) {
                helper!!.getView<ImageView>(R.id.iv_icon).visibility = View.VISIBLE
                helper!!.getView<TextView>(R.id.tv_number).text =
                    item.star.toString()
                ResourceUtils2.setImage(
                    helper!!.getView<ImageView>(R.id.iv_icon),
                    R.drawable.ls_poster_star
                )
            }
            if (rankType == eRankType.thumb) {
                helper!!.getView<ImageView>(R.id.iv_icon).visibility = View.VISIBLE
                helper!!.getView<TextView>(R.id.tv_number).text =
                    item.thumb.toString()
                ResourceUtils2.setImage(
                    helper!!.getView<ImageView>(R.id.iv_icon),
                    R.drawable.ls_poster_medal
                )
            }
            if (rankType == eRankType.task) {
                // A missing task record shows empty text, while the icon is still hidden below.
                if (item.task == null) {
                    helper!!.getView<TextView>(R.id.tv_number).text = ""
                } else {
                    // The same truncation is used as for the score, so done 1 of total 3 shows
                    // "33%"; a total of 0 shows "0%".
                    if (Integer.valueOf(item.task.total) != 0) {
                        var number = (item.task.done.toFloat() / item.task.total.toFloat() * 100).toInt()
                        helper!!.getView<TextView>(R.id.tv_number).text =
                            "${number}%"
                    } else {
                        helper!!.getView<TextView>(R.id.tv_number).text =
                            "0%"

                    }
                }
                // Task rows hide the icon because their value is a percentage; the other three
                // types make it visible again on reused rows.
                helper!!.getView<ImageView>(R.id.iv_icon).visibility = View.GONE
            }
        }


    }
}

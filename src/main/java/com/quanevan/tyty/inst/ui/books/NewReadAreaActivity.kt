/*
 * Shows the areas carried by an AreasModel in the launching Intent. launch stores the model with
 * IntentHelper.putModel, and onCreate reads it back lazily, creates a text menu group and attaches
 * a NewReadAreaSubView built from the model's subassemblys.
 */
package com.quanevan.tyty.inst.ui.books

import android.content.Intent
import android.os.Bundle
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.service.apppages.model.AreasModel
import com.quanevan.tyty.common.tools.IntentHelper
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity
import resources.ResourceUtils2

class NewReadAreaActivity : HeaderTopMenuActivity() {

    private val mAreasModel by lazy { IntentHelper.getModel(intent, AreasModel::class.java) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val leftMenuGroup = createTextMenu(ResourceUtils2.getString(R.string.button_ydq))
        // The !! throws if the Intent carried no AreasModel, so the activity must be started
        // through launch or with an equivalent extra.
        NewReadAreaSubView(this, mAreasModel!!.subassemblys).attachTo(leftMenuGroup)
    }

    companion object {
        @JvmStatic
        fun launch(activity: BaseActivity, bean: AreasModel) {
            val intent = Intent(activity, NewReadAreaActivity::class.java)
            IntentHelper.putModel(intent, bean)
            activity.startActivity(intent)
        }

    }
}

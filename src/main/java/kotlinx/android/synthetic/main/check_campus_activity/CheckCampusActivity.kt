package kotlinx.android.synthetic.main.check_campus_activity

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import com.quanevan.tyty.inst.R

// The view properties of layout check_campus_activity that its activity reads, as the synthetic plugin gave them.
val Activity.name_edit_tv: EditText
    get() = findViewById<EditText>(R.id.name_edit_tv)!!

val Activity.btn: View
    get() = findViewById<View>(R.id.btn)!!

val Activity.logo_parent: View
    get() = findViewById<View>(R.id.logo_parent)!!

val Activity.inst_logo: ImageView
    get() = findViewById<ImageView>(R.id.inst_logo)!!

val Activity.loading_layout: Group
    get() = findViewById<Group>(R.id.loading_layout)!!

val Activity.create_layout: Group
    get() = findViewById<Group>(R.id.create_layout)!!

package callbacks;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.BookProgressArguBean;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.LiveViewHelper;

/**
 * Dialog click relay. kind picks the handler, and target, controller and argument are cast to the
 * types that handler takes.
 */
public final class ServiceCallbacks implements MDialog.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object controller;
    public final Object argument;

    public ServiceCallbacks(int kind, Object target, Object controller, Object argument) {
        this.kind = kind;
        this.target = target;
        this.controller = controller;
        this.argument = argument;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 13:
                // The teacher confirmed finishing the course; argument is the book progress or null.
                LiveViewHelper.forwardFinishCourseConfirm((LiveViewHelper) target, (LiveTeaController) controller,
                        (BookProgressArguBean) argument, view);
                return;
        }
    }
}

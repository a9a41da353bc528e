package contract;

import com.quanevan.common.UI.base.BaseView;
import com.quanevan.service.user.model.AuthResponse;

/**
 * The subject picker as its presenter sees it: told the login answer of the picked subject, or
 * that the picked subject is the one in use and the picker can close.
 */
public interface SelectSubjectView extends BaseView {

    void onAuthResult(AuthResponse authResponse);

    void onFinishRequest();
}

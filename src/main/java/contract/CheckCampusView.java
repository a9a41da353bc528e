package contract;

import com.quanevan.common.UI.base.BaseView;
import com.quanevan.service.user.model.AuthResponse;
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress;

/**
 * The campus create/check screen as its presenter sees it: the logo, the typed campus name, the
 * upload progress, the checking state while the new campus is verified, and the login into it.
 */
public interface CheckCampusView extends BaseView {

    void showLogo(String logoUrl);

    void showDefaultLogo(String logoUrl);

    String getCampusName();

    ShowPercentProgress createUploadProgress();

    void showCheckingState();

    void onCampusCreated();

    void onLoginSuccess(AuthResponse resp);
}

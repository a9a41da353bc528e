package validity;

import com.quanevan.common.cominterface.eChoice;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.tyty.common.model.eValidityType;

/**
 * The choice made in a ValidityDialog: ok with the picked length and its end date, or cancel.
 */
public interface ValidityDialogListener {
    void onSelect(eChoice choice, eGroupRole role, eValidityType validityType, String endDate);
}

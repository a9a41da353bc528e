package ej;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.SShare;

/**
 * Tests on shared items.
 */
public class ShareChecks {

    /** A shared homework answer: its content is a custom answer (as for opuses and papers). */
    public static boolean isHomework(SShare share) {
        return share.contentType != null && share.contentType == eContentType.CustomAnswer;
    }
}

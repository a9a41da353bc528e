/*
 * Response telling where a share was published from, both as an enum constant and as a raw number,
 * along with a duration.
 */
package com.quanevan.service.social.model.task;

import com.quanevan.service.common.BaseResponse;

public class ShareSourceResponse extends BaseResponse {
    public ShareSourceType strPubTempType;

    public int pubTempType;//：1，主题课（Edited），2：排课处（School），3：非排课处（Unschool）

    public int duration;

    public enum ShareSourceType {
        defaultType(0),

        pubEditor(1),
        pubInst(2),
        pubNotInst(3);
        /**
         * Numeric code fixed per constant: 0 for defaultType, then 1 to 3 in declaration order.
         */
        public int typeValue;

        ShareSourceType() {
            this.typeValue = 0;
        }

        ShareSourceType(int x) {
            this.typeValue = x;
        }
    }

}

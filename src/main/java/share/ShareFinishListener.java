package share;

import com.quanevan.tyty.common.tools.share.ShareParamter;

/**
 * Progress of a batch share that goes item by item: each item's outcome, then the end of the
 * batch.
 */
public interface ShareFinishListener {
    void onItemShared(boolean isSuccess, ShareParamter paramter);

    void onFinish(boolean isTrue);
}

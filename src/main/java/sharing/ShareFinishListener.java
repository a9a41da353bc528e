package sharing;

import com.quanevan.tyty.common.tools.share.ShareParamter;

/** Told of each item of a batch share as its answer comes, then once when the batch is done. */
public interface ShareFinishListener {
    void onShareResult(boolean success, ShareParamter paramter);

    void onFinish(boolean totalSuccess);
}

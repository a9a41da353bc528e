package selection;

import com.quanevan.service.social.model.SShare;

import java.util.List;

import upload.FinishCallback;

/**
 * Takes several shares picked together on a picker screen, with one callback for the batch.
 */
public interface SharesSelectListener {

    void onSharesSelected(List<SShare> shares, FinishCallback callback);
}

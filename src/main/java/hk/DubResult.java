package hk;

import com.quanevan.service.user.model.SOpus;
import com.quanevan.tyty.qpinst.activity.CreationActivityPort;
import com.quanevan.tyty.qpinst.ui.mine.SelectPublishPlaceDialog;

import java.util.List;

/**
 * Where the creations chosen on the portrait creations screen are published: the place picked in
 * the publish-place dialog (0 the public course, 1 the class circle) goes back to the screen with
 * the works.
 */
public class DubResult implements SelectPublishPlaceDialog.PublishPlaceListener {
    private final CreationActivityPort port;
    private final List<SOpus> opuses;

    public DubResult(CreationActivityPort port, List<SOpus> opuses) {
        this.port = port;
        this.opuses = opuses;
    }

    @Override
    public void onPlaceSelected(int place) {
        CreationActivityPort.onPublishPlaceSelected(port, opuses, place);
    }

    @Override
    public void onClose() {
    }
}

package productionwall;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quanevan.service.social.model.SShare;

/**
 * One cell of the production wall: type 0 is the header placeholder (no share), type 1 a work.
 */
public class ProductionWallItem implements MultiItemEntity {
    public final SShare share;
    private final int itemType;

    public ProductionWallItem(SShare share, int itemType) {
        this.share = share;
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}

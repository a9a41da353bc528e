package listener;

import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.apppages.model.eMainItemActionType;

/**
 * The home page's handler for its configured items (subassemblies): a tap on an item, and an item
 * bound to a view, whose red dot the handler then attaches for the item's action type.
 */
public interface SubassemblyClickListener {
    void onSubassemblyClick(SubassemblyBean bean);

    void applyItemDot(eMainItemActionType actionType);
}

package levels;

import android.content.Context;
import android.view.View;

import com.quanevan.service.media.model.SGate;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.word.view.LevelItem;

import java.util.List;

/**
 * The gates of a word book as level items for LevelsView: each shows its number and its crowns
 * (none, 1, 2 or 3); gates past the highest unlocked one are drawn faded. A tap on a gate's image
 * is reported with its position.
 */
public class LevelAdapter {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final List<SGate> gates;
    private final int currentIndex;
    private final int highestIndex;
    private OnItemClickListener listener;

    public LevelAdapter(List<SGate> gates, int currentIndex, int highestIndex) {
        this.gates = gates;
        this.currentIndex = currentIndex;
        this.highestIndex = highestIndex;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        return gates.size();
    }

    /** The gate the avatar stands on. */
    public int getCurrentIndex() {
        return currentIndex;
    }

    public View createView(Context context, int position) {
        SGate gate = gates.get(position);
        LevelItem item = new LevelItem(context);
        item.setText(String.valueOf(position + 1));
        if (gate.crowns == 1) {
            item.setImageResource(R.drawable.ele_level_number_1_phone);
        } else if (gate.crowns == 2) {
            item.setImageResource(R.drawable.ele_level_number_2_phone);
        } else if (gate.crowns == 3) {
            item.setImageResource(R.drawable.ele_level_number_3_phone);
        } else {
            item.setImageResource(R.drawable.ele_level_number_0_phone);
        }
        item.setAlpha(gate.pass || position <= highestIndex ? 1f : 0.5f);
        item.setGateClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, position);
            }
        });
        return item;
    }
}

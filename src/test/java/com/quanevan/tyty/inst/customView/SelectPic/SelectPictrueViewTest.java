package com.quanevan.tyty.inst.customView.SelectPic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The picture grid: it starts with the add cell alone, and a full grid refuses another picture. */
@RunWith(RobolectricTestRunner.class)
public class SelectPictrueViewTest {

    public static class HostActivity extends BaseActivity {
    }

    private SelectPictrueView open() {
        AppContext.init(RuntimeEnvironment.getApplication());
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        SelectPictrueView view = new SelectPictrueView(host);
        host.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private static RecyclerView grid(SelectPictrueView view) {
        return view.findViewById(R.id.gridview);
    }

    @Test
    public void theGridStartsWithTheAddCellAlone() {
        SelectPictrueView view = open();
        assertEquals(1, grid(view).getAdapter().getItemCount());
        assertTrue(view.getRealPicList().isEmpty());
    }

    @Test
    public void aFullGridRefusesAnotherPicture() {
        SelectPictrueView view = open();
        view.maxCount = 1;
        SelectPictrueView.CellItem picture = view.new CellItem();
        picture.type = SelectPictrueView.eType.pic;
        picture.path = "/sdcard/p1.jpg";
        view.picList.add(picture);

        RecyclerView grid = grid(view);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.text_toast);
        assertEquals(String.format(view.getContext().getString(R.string.message_alt_select_photo_count_limit_enq), 1),
                toast.getText().toString());
    }
}

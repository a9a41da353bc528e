package titlebar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import density.DensityUtils;

@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {

    @Test
    public void paddingSetBeforeBindIsAppliedAtBind() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TitleBar bar = new TitleBar("Title");
        bar.setPadding(20, 0, 20, 0);

        View header = LayoutInflater.from(activity).inflate(bar.getLayoutId(), null);
        bar.bind(header);

        assertEquals(DensityUtils.scaleWidth(20), header.findViewById(R.id.title_bar_root).getPaddingLeft());
    }
}

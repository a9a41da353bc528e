package dialog;

import android.content.Context;

import com.quanevan.service.social.model.PaidBookTypeConstant;

/**
 * The category picker of the HaiMaKnight series: its two packages.
 */
public class HaiMaKnightCategoryDialog extends LevelPickerBottomSheet {

    public HaiMaKnightCategoryDialog(Context context) {
        super(context, PaidBookTypeConstant.HaiMaKnight, PaidBookTypeConstant.HaiMaKnight_G1);
    }
}

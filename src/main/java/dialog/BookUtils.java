package dialog;

import android.content.Context;

import com.quanevan.service.social.model.PaidBookTypeConstant;

/**
 * The category picker of the Big Cat series: grading or spelling.
 */
public class BookUtils extends LevelPickerBottomSheet {

    public BookUtils(Context context) {
        super(context, PaidBookTypeConstant.Big_Cat_Grading, PaidBookTypeConstant.Big_Cat_Spelling);
    }
}

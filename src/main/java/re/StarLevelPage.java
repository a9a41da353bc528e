package re;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.quanevan.service.social.model.evaluatecenter.Item;
import com.quanevan.service.social.model.evaluatecenter.Module;
import com.quanevan.tyty.inst.ui.evaluatecenter.ModulePage;

/** A module whose items are scored in stars: one star a level of the item (five when it lists none). */
public class StarLevelPage extends ModulePage {

    public StarLevelPage(Activity activity, Module module, String title, ReportController reportController) {
        super(activity, module, title, reportController);
    }

    @Override
    protected View createScoreView(Item item) {
        RatingBar stars = new RatingBar(activity);
        stars.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        stars.setNumStars(item.rates == null || item.rates.isEmpty() ? 5 : item.rates.size());
        stars.setStepSize(1);
        stars.setRating(scoreOf(item));
        stars.setOnRatingBarChangeListener((bar, rating, fromUser) -> item.itemScore = String.valueOf((int) rating));
        return stars;
    }
}

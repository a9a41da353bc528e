package usercenter;

import android.app.Activity;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.PapersResponse;

import java.util.ArrayList;
import java.util.List;

import info.TextListPage;

/**
 * The "my papers" page of the user centre: the user's papers, by title.
 */
public class PaperSubview extends TextListPage {
    private static final int PAGE_SIZE = 50;

    public PaperSubview(Activity activity) {
        super(activity);
    }

    @Override
    protected void load() {
        ServiceApi.socialService.getMyPapers(0, PAGE_SIZE, this::onLoaded);
    }

    private void onLoaded(PapersResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e)) {
            return;
        }
        List<String> rows = new ArrayList<>();
        if (response.papers != null) {
            for (Paper paper : response.papers) {
                rows.add(paper.title);
            }
        }
        showRows(rows);
    }
}

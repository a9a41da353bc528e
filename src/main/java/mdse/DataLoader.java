package mdse;

import com.quanevan.service.social.model.SMdse;
import com.quanevan.tyty.inst.ui.prize.admin.eEditPrizeStatus;

/**
 * The prize screen's presenter: by the screen's mode it sets up the view, loads the prize (every
 * mode but add), shows the loaded prize and runs the mode's button action (publish, update or
 * redeem; the detail mode has none).
 */
public class DataLoader {

    private IPresenter view;
    private final eEditPrizeStatus status;

    public DataLoader(IPresenter view, eEditPrizeStatus status) {
        this.view = view;
        this.status = status;
    }

    public void initView() {
        switch (status) {
            case add:
                view.showAddView();
                break;
            case edit:
                view.showEditView();
                break;
            case detail:
                view.showDetailView();
                break;
            case exchange:
                view.showExchangeView();
                break;
        }
    }

    public void loadData() {
        if (status != eEditPrizeStatus.add) {
            view.loadMdse();
        }
    }

    public void showMdse(SMdse mdse) {
        if (view == null) {
            return;
        }
        switch (status) {
            case edit:
                view.showEditInfo(mdse);
                break;
            case detail:
                view.showMdseInfo(mdse);
                break;
            case exchange:
                view.showExchangeInfo(mdse);
                break;
            default:
                break;
        }
    }

    public void onActionClick() {
        switch (status) {
            case add:
                view.onPublishClick();
                break;
            case edit:
                view.onUpdateClick();
                break;
            case exchange:
                view.onRedeemClick();
                break;
            default:
                break;
        }
    }

    public void destroy() {
        view = null;
    }
}

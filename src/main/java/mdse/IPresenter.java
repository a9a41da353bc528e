package mdse;

import com.quanevan.service.social.model.SMdse;

/**
 * The prize screen as its presenter (DataLoader) and the save helper (PublishPrizeHelper) drive
 * it: the view of each mode (add, edit, detail, exchange), the loaded prize shown in that mode,
 * the action of the mode's button, the loading mark and the save's result.
 */
public interface IPresenter {
    void showAddView();

    void showEditView();

    void showDetailView();

    void showExchangeView();

    void showEditInfo(SMdse mdse);

    void showMdseInfo(SMdse mdse);

    void showExchangeInfo(SMdse mdse);

    void loadMdse();

    void showLoading();

    void hideLoading();

    void onPublishClick();

    void onUpdateClick();

    void onRedeemClick();

    void onSaveResult(boolean isSuccess);
}

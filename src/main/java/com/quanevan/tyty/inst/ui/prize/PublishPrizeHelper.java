/*
 * Runs the multi-step save of a prize and the redemption of one, and reports progress and outcome
 * to an IPresenter. A publish or update first stores its inputs in fields. The steps then chain
 * through callbacks: uploadCoverAndSave, then createPrize or updatePrizeInfo, then
 * updatePointsCost, updateStock and showSaveResult. Upload and create failures end the chain at
 * once with onSaveResult(false). Failures in the later steps only set hasFailed while the chain
 * carries on, so the final toast reports them together. All state lives in shared fields, so a
 * second save started before the first one ends overwrites its inputs.
 */
package com.quanevan.tyty.inst.ui.prize;

import a5.ToastUtils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.social.model.GetAchievementResponse;
import com.quanevan.service.social.model.InstOrderResponse;
import com.quanevan.service.social.model.MdseResponse;
import com.quanevan.service.social.model.SMdse;
import com.quanevan.service.social.model.SMdseArgu;
import com.quanevan.service.social.model.SSkuArgu;
import com.quanevan.service.social.model.eOrderStatus;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.tyty.inst.R;

import java.io.File;

import callback.UploadCallback;
import dialog.ConfirmDialog;
import mdse.IPresenter;

import xp.ResourceUtils2;

import y8.ActionKeys;

public class PublishPrizeHelper {

    /**
     * Used for upload progress, toasts and response checks; release() clears it.
     */
    private Activity activity;
    /**
     * Inputs of the current save. snapshotUrl holds the uploaded cover URL, or, for an update
     * without a new cover, the cover URL already stored on the prize.
     */
    private String title, description, coverPath, snapshotUrl;
    /**
     * hasFailed gathers failures from the steps after creation. It is cleared when a save starts
     * and after a failure toast.
     */
    private boolean visible, hasFailed;
    private int points, quantity;
    private IPresenter resultView;
    /**
     * Target of the save. updatePrize passes it in, or it is set from the create response; it is
     * kept for later calls on this helper.
     */
    private SMdse prize;
    /**
     * After the cover step, this decides between createPrize and updatePrizeInfo, and which toasts
     * showSaveResult shows.
     */
    private PublishPrizeHelper.eType type;

    public PublishPrizeHelper(Activity activity, IPresenter resultView) {
        this.activity = activity;
        this.resultView = resultView;
    }

    public enum eType {
        publish,
        update,
    }

    /**
     * Stores the inputs and starts the chain as a publish; a null coverPath skips the upload. If
     * an earlier publish already set prize, createPrize does not create a new one and only updates
     * points and stock on that prize.
     */
    public void publishPrize(
            String title,
            String description,
            boolean visible,
            String coverPath,
            int points,
            int quantity
    ) {
        this.title = title;
        this.description = description;
        this.visible = visible;
        this.coverPath = coverPath;
        this.points = points;
        this.quantity = quantity;
        type = eType.publish;
        hasFailed = false;

        resultView.showLoading();
        uploadCoverAndSave();
    }

    /**
     * Works like publishPrize, but on an existing prize. Its current title, description, cover,
     * points and stock are compared with the new values, and only the parts that changed are sent.
     */
    public void updatePrize(
            SMdse prize,
            String title,
            String description,
            boolean visible,
            String coverPath,
            int points,
            int quantity
    ) {
        this.title = title;
        this.description = description;
        this.visible = visible;
        this.coverPath = coverPath;
        this.points = points;
        this.quantity = quantity;
        this.prize = prize;
        type = eType.update;
        hasFailed = false;

        resultView.showLoading();
        uploadCoverAndSave();
    }

    /**
     * With a cover path, the upload runs first and the save continues only on success. A failed
     * upload stops the chain here after setting hasFailed. Without a path, an update keeps the
     * stored prize's cover URL.
     */
    private void uploadCoverAndSave() {
        if (coverPath != null) {
            ShowPercentProgress progress = new ShowPercentProgress(activity);
            progress.showDelayed();

            ServiceApi.uploader.upload(coverPath, progress.getProgressManager(), new UploadCallback<String>() {
                @Override
                public void onResult(boolean b, String s) {
                    progress.hideDialog();

                    if (b) {
                        // 删除本地文件
                        File file = new File(coverPath);
                        // The local file is deleted only after a successful upload, so a failed
                        // upload leaves it in place.
                        if (file.exists()) {
                            file.delete();
                        }
                        // updatePrizeInfo also compares this value with the cover already stored
                        // on the prize.
                        snapshotUrl = s.toString();
                        switch (type) {
                            case publish:
                                createPrize();
                                break;
                            case update:
                                updatePrizeInfo();
                                break;
                        }
                    } else {
                        ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_upload_prize_cover) + ResourceUtils2.getString(R.string.message_tst_fail), Toast.LENGTH_SHORT).show();
                        hasFailed = true;
                        resultView.hideLoading();
                        resultView.onSaveResult(false);
                    }
                }
            });
        } else {
            switch (type) {
                case publish:
                    createPrize();
                    break;
                case update:
                    updatePrizeInfo();
                    break;
            }
        }
    }

    /**
     * Creates the prize only when none is held. The create request carries the title, description,
     * visibility and, when present, the cover URL. Points and stock are set by the following steps
     * on the returned prize.
     */
    private void createPrize() {
        if (prize == null) {
            SMdseArgu sMdseArgu = new SMdseArgu(title, description, visible);
            if (!TextUtils.isEmpty(snapshotUrl)) {
                sMdseArgu.snapshotUrl = snapshotUrl;
            }
            ServiceApi.socialApi.createMdse(sMdseArgu, new ResponseCallback<MdseResponse>() {
                @Override
                public void onResponse(MdseResponse response, Exception exception) {
                    // On failure there is no prize to attach points or stock to, so the chain ends
                    // here with onSaveResult(false).
                    if (ResponseChecker2.checkWithFlag(activity, response, exception, ResourceUtils2.getString(R.string.message_tst_create_prize), true)) {
                        prize = response.data;
                        updatePointsCost();
                    } else {
                        hasFailed = true;
                        resultView.hideLoading();
                        resultView.onSaveResult(false);
                    }
                }
            });
        } else {
            updatePointsCost();
        }
    }

    /**
     * Last step of the save chain. On success it hides the loading state and reports true. If any
     * later step failed, it shows a long toast and clears hasFailed; hideLoading and onSaveResult
     * run only in the success branches.
     */
    private void showSaveResult() {
        switch (type) {
            case publish:
                if (hasFailed) {
                    ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_publish_prize_info_set_fail_possible), Toast.LENGTH_LONG).show();
                    hasFailed = false;
                } else {
                    ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_publish_prize_success), Toast.LENGTH_SHORT).show();
                    resultView.hideLoading();
                    resultView.onSaveResult(true);
                }
                break;
            case update:
                if (hasFailed) {
                    ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_prize_info_update_fail_impossible), Toast.LENGTH_LONG).show();
                    hasFailed = false;
                } else {
                    ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_update_prize_success), Toast.LENGTH_SHORT).show();
                    resultView.hideLoading();
                    resultView.onSaveResult(true);
                }
                break;
        }
    }

    /**
     * Only title, description and cover URL are compared; visibility is sent only when one of
     * these three differs. Example: stored desc is null and the new description is "". desc
     * becomes "", so the two match, and if title and cover also match, no request is made and the
     * chain moves on to points. prize.title must be non-null for the equals call.
     */
    private void updatePrizeInfo() {
        if (prize.desc == null) {
            prize.desc = "";
        }
        // Without a new cover, the stored URL is reused, so the comparison below sees no change of
        // cover.
        if (coverPath == null) {
            snapshotUrl = prize.snapshotUrl;
        }
        if (!prize.title.equals(title) || !prize.desc.equals(description) || !TextUtils.equals(prize.snapshotUrl, snapshotUrl)) {
            SMdseArgu sMdseArgu = new SMdseArgu(title, description, visible);
            if (!TextUtils.isEmpty(snapshotUrl)) {
                sMdseArgu.snapshotUrl = snapshotUrl;
            }
            ServiceApi.socialApi.updateMdse(prize.id, sMdseArgu, new ResponseCallback<MdseResponse>() {
                @Override
                public void onResponse(MdseResponse response, Exception exception) {
                    // A failed update only sets hasFailed; points and stock are still tried.
                    if (!ResponseChecker2.check(activity, response, exception, ResourceUtils2.getString(R.string.message_tst_update_prize_info))) {
                        hasFailed = true;
                    }
                    updatePointsCost();
                }
            });
        } else {
            updatePointsCost();
        }
    }

    /**
     * Sends the points when the prize has no sku yet or its points differ. For example, stored 50
     * and new 80 sends a request, while stored 80 and new 80 skips it. Either way the chain
     * continues to updateStock.
     */
    private void updatePointsCost() {
        if (prize.sku == null || prize.sku.points != Integer.valueOf(points)) {
            ServiceApi.socialApi.updateSku(prize.id, new SSkuArgu(Integer.valueOf(points), 1, ""), new ResponseCallback<MdseResponse>() {
                @Override
                public void onResponse(MdseResponse response, Exception exception) {
                    if (!ResponseChecker2.check(activity, response, exception, ResourceUtils2.getString(R.string.message_tst_update_prize_integration))) {
                        hasFailed = true;
                    }
                    updateStock();
                }
            });
        } else {
            updateStock();
        }
    }

    /**
     * Same pattern for stock. The quantity is sent as given, and every path, whether the request
     * was skipped, succeeded or failed, ends in showSaveResult.
     */
    private void updateStock() {
        if (prize.invt == null || prize.invt.quantity != Integer.valueOf(quantity)) {
            ServiceApi.socialApi.updateInvt(prize.id, quantity, new ResponseCallback<MdseResponse>() {
                @Override
                public void onResponse(MdseResponse response, Exception exception) {
                    if (!ResponseChecker2.check(activity, response, exception, ResourceUtils2.getString(R.string.message_tst_update_prize_stock))) {
                        hasFailed = true;
                    }
                    showSaveResult();
                }
            });
        } else {
            showSaveResult();
        }
    }

    /**
     * All checks here run locally, before any request. First, stock of exactly 0 is refused; a
     * null invt passes. Then comes the balance: totalPoints 100 and consumedPoints 70 leave 30, so
     * a prize that costs 50 is refused. A null userAchievement is refused the same way, and a
     * prize without a sku skips the balance check.
     */
    public void redeemPrize(Activity activity, SMdse prize) {
        if (prize.invt != null && prize.invt.quantity == 0) {
            ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.title_jpmylqdhqt), Toast.LENGTH_LONG).show();
            resultView.hideLoading();
            resultView.onSaveResult(false);
            return;
        }

        if (prize.sku != null) {
            GetAchievementResponse userAchievement = AppContext.session.userInfo.userAchievement;
            if (userAchievement == null || userAchievement.totalPoints - userAchievement.consumedPoints < prize.sku.points) {
                ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_insufficient_points), Toast.LENGTH_LONG).show();
                resultView.hideLoading();
                resultView.onSaveResult(false);
                return;
            }
        }

        // When logged in, the order is placed at once. Otherwise a confirm dialog shows the cost
        // ("0" when there is no sku), and only its positive button places the order. The dialog is
        // built from the activity field cast to BaseActivity, so this path needs the helper to be
        // constructed with a BaseActivity.
        if (AppContext.isLoggedIn()) {
            exchangePrize(prize, activity, null);
        } else {
            ConfirmDialog confirmDialog = new ConfirmDialog((BaseActivity) this.activity);
            confirmDialog.setTitle(R.string.title_t_shi);

            String pointsDesc = "0";
            if (prize.sku != null) {
                pointsDesc = String.valueOf(prize.sku.points);
            }
            confirmDialog.setMessage(String.format(ResourceUtils2.getString(R.string.message_exchange_price_dhjp), pointsDesc));
            confirmDialog.setNegativeButton("取消", (v) -> onCancelExchange(confirmDialog, v));
            confirmDialog.setPositiveButton("确定", (v) -> exchangePrize(prize, activity, v));
            confirmDialog.show();
        }
    }

    /**
     * Cancelling ends the flow with onSaveResult(true), the same report the exchange path gives.
     */
    private void onCancelExchange(ConfirmDialog confirmDialog, View v) {
        confirmDialog.dismiss();
        resultView.hideLoading();
        resultView.onSaveResult(true);
    }

    /**
     * Orders one unit with status created. On success, the cached consumedPoints rises by the
     * prize cost, so the next redeemPrize balance check already sees it; userAchievement was
     * non-null when redeemPrize checked the sku cost. Refresh events are then posted. hideLoading
     * and onSaveResult(true) run after every response.
     */
    private void exchangePrize(SMdse prize, Activity activity, View v) {
        resultView.showLoading();

        ServiceApi.socialApi.createOrder(prize.id, 1, eOrderStatus.created, new ResponseCallback<InstOrderResponse>() {
            @Override
            public void onResponse(InstOrderResponse response, Exception exception) {
                if (ResponseChecker2.check(PublishPrizeHelper.this.activity, response, exception, ResourceUtils2.getString(R.string.message_tst_cover_prize))) {
                    ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_exchange_success), Toast.LENGTH_LONG).show();
                    if (prize.sku != null) {
                        AppContext.session.userInfo.userAchievement.consumedPoints += prize.sku.points;
                    }
                    AppContext.flags.events.post(ActionKeys.refreshPoints, null);
                    AppContext.flags.events.post(ActionKeys.refreshAchievement, null);
                }
                resultView.hideLoading();
                resultView.onSaveResult(true);
            }
        });
    }

    /**
     * Only the activity reference is cleared; prize and the stored inputs remain.
     */
    public void release() {
        activity = null;
    }

}

package com.quanevan.tyty.inst.ui.word;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

/**
 * The card of the user's word learning (title, the user, the words learned and the days of
 * learning, the QR codes) that a word gate shares.
 */
public class ShareDialog extends Dialog {

    private final ShareDialogData data;

    public static class ShareDialogData {
        private final String wordDate;
        private final String wordNum;
        private final String learnDays;
        private String nickName;
        private String photoUrl;
        private String shortTitle;
        private String title;
        private String wcProgAddQrCodeUrl;
        private String adQrCodeUrl;
        private String totalWordNum;

        public ShareDialogData(String wordDate, String wordNum, String learnDays) {
            this.wordDate = wordDate;
            this.wordNum = wordNum;
            this.learnDays = learnDays;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public void setShortTitle(String shortTitle) {
            this.shortTitle = shortTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWcProgAddQrCodeUrl(String wcProgAddQrCodeUrl) {
            this.wcProgAddQrCodeUrl = wcProgAddQrCodeUrl;
        }

        public void setAdQrCodeUrl(String adQrCodeUrl) {
            this.adQrCodeUrl = adQrCodeUrl;
        }

        public void setTotalWordNum(String totalWordNum) {
            this.totalWordNum = totalWordNum;
        }
    }

    public ShareDialog(Context context, ShareDialogData data) {
        super(context);
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gate_word_share);

        ((TextView) findViewById(R.id.tv_gate_share_title)).setText(data.title);
        ((TextView) findViewById(R.id.tv_gate_share_short_title)).setText(data.shortTitle);
        ((TextView) findViewById(R.id.tv_gate_share_nick_name)).setText(data.nickName);
        ((TextView) findViewById(R.id.tv_gate_share_word_date)).setText(getContext().getString(R.string.gate_share_word_date, data.wordDate));
        ((TextView) findViewById(R.id.tv_gate_share_word_num)).setText(getContext().getString(R.string.gate_share_word_num, data.wordNum, data.totalWordNum));
        ((TextView) findViewById(R.id.tv_gate_share_learn_days)).setText(getContext().getString(R.string.gate_share_learn_days, data.learnDays));
        AppContext.imageLoader.display(data.photoUrl, (ImageView) findViewById(R.id.iv_gate_share_photo));
        AppContext.imageLoader.display(data.adQrCodeUrl, (ImageView) findViewById(R.id.iv_gate_share_ad_qr_code));
        AppContext.imageLoader.display(data.wcProgAddQrCodeUrl, (ImageView) findViewById(R.id.iv_gate_share_prog_qr_code));
        findViewById(R.id.iv_gate_share_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

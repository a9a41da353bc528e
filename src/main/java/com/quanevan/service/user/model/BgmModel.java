/*
 * Describes one background music track: its name, English name, url, optional pcm url, style type
 * and whether it is selected. It also looks up a cover image resource from a style type.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.R;
import com.quanevan.service.common.model.eBgmType;

/**
 *
 * 背景音乐模型
 */
public class BgmModel {

    private String songName;

    private String url;

    private boolean isSelect;

    private String songNameEn;

    private String pcmUrl;

    private eBgmType bgmType;

    /**
     * 获取bgm的封面
     * @param eBgmType
     * @return
     */
    public int getBgmCover(eBgmType eBgmType) {
        // Maps the given type, not this object's bgmType field, to a drawable id; for example
        // ShuHuan gives img_bgm_soft, and any type without a case gives img_bgm_none.
        int blurResId;
        // A null argument throws NullPointerException when switched on, so callers must pass a
        // value.
        switch (eBgmType) {
            case YouMei: blurResId = R.drawable.img_bgm_graceful; break;
            case JiAng: blurResId = R.drawable.img_bgm_impassioned; break;
            case WenXin: blurResId = R.drawable.img_bgm_warm; break;
            case ZhongGuoFeng: blurResId = R.drawable.img_bgm_china; break;
            case ShuHuan: blurResId = R.drawable.img_bgm_soft; break;
            case QingXin: blurResId = R.drawable.img_bgm_light; break;
            default: blurResId = R.drawable.img_bgm_none; break;
        }
        return blurResId;
    }

    /**
     * Leaves songNameEn and bgmType null; pcmUrl is set only through its setter, and isSelect
     * starts false with either constructor.
     */
    public BgmModel(String url,String songName) {
        this.url = url;
        this.songName = songName;
    }

    public BgmModel(String url, String songName, String songNameEn, eBgmType eBgmType) {
        this.url = url;
        this.songName = songName;
        this.songNameEn = songNameEn;
        this.bgmType = eBgmType;
    }

    public eBgmType getBgmType() {
        return bgmType;
    }

    public String getPcmUrl() {
        return pcmUrl;
    }

    public String getSongName() {
        return songName;
    }

    public String getSongNameEn() {
        return songNameEn;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setBgmType(eBgmType bgmType) {
        this.bgmType = bgmType;
    }

    public void setPcmUrl(String pcmUrl) {
        this.pcmUrl = pcmUrl;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setSongNameEn(String songNameEn) {
        this.songNameEn = songNameEn;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

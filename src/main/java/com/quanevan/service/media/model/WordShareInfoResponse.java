/*
 * Response with share card data: titles, nickname, photo, word and day counts, a date and QR code
 * URLs, all kept as strings.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.BaseResponse;

/**
 * 获取记录所有学习单词信息
 */
public class WordShareInfoResponse extends BaseResponse {

    public String title;
    public String shortTitle;
    public String nickName;
    public String photourl;
    public String wordNum;
    public String learnDays;
    public String totalWordNum;
    public String wordDate;
    public String adQrCodeUrl;
    public String wcProgAddQrCodeUrl;
 }

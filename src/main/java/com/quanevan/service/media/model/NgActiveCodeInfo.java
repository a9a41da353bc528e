package com.quanevan.service.media.model;

/**
 * Code pair with a binding type, held as a string code.
 */
public class NgActiveCodeInfo {
    public String srcCode;
    public String activeCode;
    public String type;               //绑定类型0 激活 1 等课码下单 2 购买素材
    public eActiveType activeType;    //web激活 或 点读笔激活
}

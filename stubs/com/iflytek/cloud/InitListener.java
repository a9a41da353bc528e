// Stands for: iFlytek MSC speech SDK (com.iflytek.cloud.InitListener): told when an engine has started.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}

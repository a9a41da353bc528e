package com.quanevan.tyty.common.activity.exchangeCode;

import com.quanevan.common.UI.activity.BaseActivity;

import l7.ExchangeCallback;

/**
 * The exchanger of the older code screen when it is opened for a given user (its "uid" extra);
 * it loads and redeems like BoardPageManager, under the source tag the screen sets.
 */
public class BookUtils extends BoardPageManager {

    public BookUtils(BaseActivity activity, ExchangeCallback resultListener) {
        super(activity, resultListener);
    }
}

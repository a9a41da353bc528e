package com.quanevan.service.common;

import android.os.Handler;
import android.os.Looper;

import com.quanevan.service.apppages.AppPagesService;
import com.quanevan.service.social.ActiveCodeService;
import com.quanevan.service.social.ShareService;
import com.quanevan.service.user.CenterService;
import com.quanevan.service.user.UserService;

import board.BoardPageManager;

/**
 * The app's service facades. Their callbacks run on the main thread.
 */
public class ServiceApi {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static final UserService userService = new UserService(sMainHandler);
    public static final CenterService centerService = new CenterService(sMainHandler);
    public static final ShareService shareService = new ShareService(sMainHandler);
    public static final AppPagesService appPagesService = new AppPagesService(sMainHandler);
    public static final ActiveCodeService activeCodeService = new ActiveCodeService(sMainHandler);

    /**
     * Hands service log items to the app's log sender.
     */
    public static BoardPageManager boardPageManager = new BoardPageManager();
}

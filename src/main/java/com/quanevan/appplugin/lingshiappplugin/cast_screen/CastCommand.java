/*
 * Sends UPnP control actions to one selected renderer device through the shared control point in
 * Global.upnpService, and reports each outcome to a listener as an integer code from
 * CastScreenConst plus a message. setDeviceInfo must run before any command, because every command
 * reads localDevice; a command issued earlier ends in that method's exception branch. Casting is a
 * chain of asynchronous callbacks: getProtocolInfos, then getTransportInfo, then
 * SetAVTransportURI, then play. A successful play starts periodic getPositionInfo polling, which
 * pushes the elapsed time in milliseconds to the progress listener. A successful pause, either
 * outcome of stop, and switching to a different device each halt that polling.
 */
package com.quanevan.appplugin.lingshiappplugin.cast_screen;

import android.os.Handler;
import android.os.Looper;

import com.quanevan.appplugin.lingshiappplugin.cast_screen.callback.CastScreenResult;
import com.quanevan.appplugin.lingshiappplugin.cast_screen.callback.GetProtocolInfoCallback;
import com.quanevan.appplugin.lingshiappplugin.cast_screen.callback.GetTransportInfoCallback;
import com.quanevan.appplugin.lingshiappplugin.cast_screen.callback.PlayerCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.support.avtransport.callback.GetPositionInfo;
import org.fourthline.cling.support.avtransport.callback.GetTransportInfo;
import org.fourthline.cling.support.avtransport.callback.Pause;
import org.fourthline.cling.support.avtransport.callback.Seek;
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI;
import org.fourthline.cling.support.avtransport.callback.Stop;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.TransportInfo;
import org.fourthline.cling.support.model.TransportState;

/**
 * 投屏CastCommand类 : 此类只负责投屏指令相关操作（发送指令）
 */
public class CastCommand {

    /**
     * 当前日志的TAG标识
     */
    public static String TAG = CastScreenConst.TAG;

    /**
     * 当前本地设备
     */
    Device localDevice;

    /**
     * 当前投屏设备的显示对象
     */
    DeviceDisplay deviceDisplay;

    /**
     * Drives the periodic position polling. Only a successful play starts it, and several paths
     * share it and stop it: pause success, stop success or failure, stop without a UPnP service,
     * and a device switch.
     */
    SafeIntervalExecutor safeIntervalExecutor = new SafeIntervalExecutor();

    //播放进度
    private long currentPlayTime = 0;

    //总时长
    private int duration;


    // 回调监听
    private CastScreenResult.OnPlayProgressListener onPlayProgressListener;
    private CastScreenResult.OnPlayStateListener onPlayStateListener;

    //播放的进度
    private long mRealTime;


    /**
     * 通用的回调通知
     */
    private void notifyResult(final CastScreenResult.OnCastResultListener listener, final int code, final String message) {
        // A null listener is accepted and ignored, so every command can be called without wanting
        // a result.
        if (listener != null) {
            listener.onCastResult(code, message);
        }
    }

    /**
     * 生成主线程的handle
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * 定期更新UI上的播放时间的Runnable
     */
    Runnable mProgressUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick only issues an asynchronous GetPositionInfo request and returns at once,
            // so a tick does not wait for the previous response to arrive.
            getPositionInfo();
        }
    };

    /**
     * 启动定时器，定期更新播放时间
     */
    private void startProgressUpdateTimer() {
        //播放中
        //定时器更新播放时间
        safeIntervalExecutor.start(mProgressUpdateRunnable, 500);
    }


    /**
     * 停止当前正在使用中的设备(仅当切换投屏设备)
     */
    private void stopPreviousDevice(DeviceDisplay newDeviceDisplay) {
        // Nothing is stopped on the first call, when no device is set yet, or when the new display
        // carries no device.
        if (localDevice == null || newDeviceDisplay == null || newDeviceDisplay.getDevice() == null) {
            return;
        }

        try {
            Device newDevice = newDeviceDisplay.getDevice();
            // 安全获取当前设备的 UDN
            String oldDeviceUdn = null;
            // The identity or the UDN may be absent. In that case oldDeviceUdn stays null and the
            // comparison below skips the stop.
            if (localDevice.getIdentity() != null && localDevice.getIdentity().getUdn() != null) {
                oldDeviceUdn = localDevice.getIdentity().getUdn().getIdentifierString();
            }
            // 安全获取新设备的 UDN
            String newDeviceUdn = null;
            if (newDevice.getIdentity() != null && newDevice.getIdentity().getUdn() != null) {
                newDeviceUdn = newDevice.getIdentity().getUdn().getIdentifierString();
            }
            //判断一下：如果老设备和新设备相同，不处理
            if(oldDeviceUdn != null && !oldDeviceUdn.equals(newDeviceUdn)){
                // Reached only when the old UDN is known and differs from the new one. For
                // example, old "uuid:A" and new "uuid:B" stop the old renderer, while the same UDN
                // twice leaves playback running. A null new UDN also counts as different.
                LSLogUtils.dTag(TAG, "切换投屏设备，停止旧设备 oldUdn=" + oldDeviceUdn + " newUdn=" + newDeviceUdn);

                // Polling still targets localDevice, which is the old device until setDeviceInfo
                // reassigns it. Stopping polling here keeps the old renderer's position from
                // reaching the progress listener.
                safeIntervalExecutor.stop(); // 先停掉进度查询

                // Stop goes to the old device's AVTransport service. It is skipped without notice
                // if that service or the UPnP service is missing, and its outcome is only logged,
                // never reported to a caller.
                Service service = localDevice.findService(new UDAServiceType("AVTransport"));
                AndroidUpnpService androidUpnpService = Global.upnpService;
                if (service != null && androidUpnpService != null) {
                    androidUpnpService.getControlPoint().execute(new Stop(service) {
                        @Override
                        public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                            LSLogUtils.dTag(TAG, "旧投屏设备停止失败: " + defaultMsg);
                        }

                        @Override
                        public void success(ActionInvocation invocation) {
                            super.success(invocation);
                            LSLogUtils.dTag(TAG, "旧投屏设备停止成功");
                        }
                    });
                }
            }
        } catch (Exception e) {
            // The exception is swallowed so that setDeviceInfo still goes on to install the new
            // device.
            e.printStackTrace();
            LSLogUtils.dTag(TAG, "stopPreviousDeviceIfNeeded exception: " + e.getMessage());
        }
    }


    /**
     * 获取播放状态
     */
    public void getPlayState(CastScreenResult.OnPlayStateListener listener) {
        // Reports the renderer's transport state as the enum name, such as "PLAYING". The failure
        // callback, a missing AVTransport service and a thrown exception all report "STOPPED"
        // instead.
        try {
            Service service = localDevice.findService(new UDAServiceType("AVTransport"));
            if (service != null) {
                GetTransportInfo getTransportInfo = new GetTransportInfo(service) {

                    @Override
                    public void received(ActionInvocation actionInvocation, TransportInfo transportInfo) {

                        // If the renderer returns no current state, the listener is not called at
                        // all.
                        TransportState currentTransportState = transportInfo.getCurrentTransportState();

                        LSLogUtils.d(TAG, "getPlayState:" + currentTransportState);
                        if (listener != null && currentTransportState != null) {
                            listener.onPlayState(currentTransportState.name());
                        }
                    }

                    @Override
                    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {

                        LSLogUtils.d(TAG, "getPlayState failure: " + defaultMsg);
                        LSLogUtils.d(TAG, "getPlayState failure: " + defaultMsg);
                        if (listener != null) {
                            listener.onPlayState(TransportState.STOPPED.name());
                        }
                    }

                };
                Global.upnpService.getControlPoint().execute(getTransportInfo);
            } else {
                // With no AVTransport service the answer is given at once, on the caller's thread,
                // rather than from a network callback.
                listener.onPlayState(TransportState.STOPPED.name());
            }
        } catch (Exception localException) {
            localException.printStackTrace();
            listener.onPlayState(TransportState.STOPPED.name());
        }


    }


    /**
     * Called by the polling timer on each tick and also callable directly. It updates the stored
     * progress and notifies onPlayProgressListener, which must be set through
     * setOnPlayProgressCallback.
     */
    public void getPositionInfo() {
        try {
            Service service = localDevice.findService(new UDAServiceType("AVTransport"));
            if (service != null) {
                GetPositionInfo getPositionInfo = new GetPositionInfo(service) {

                    @Override
                    public void received(ActionInvocation actionInvocation, PositionInfo positionInfo) {
                        String relTime = positionInfo.getRelTime();
                        // Cling's PositionInfo converts RelTime to whole seconds. For example,
                        // "00:01:05" gives 65, which is stored below as 65000 ms.
                        long currentPlayTimeLong = positionInfo.getTrackElapsedSeconds();
                        LSLogUtils.d(TAG, "getPositionInfo:" + relTime + "======" + positionInfo.getTrackElapsedSeconds());

                        currentPlayTime = currentPlayTimeLong * 1000;

                        // A zero reading is not reported. This happens before playback starts or
                        // when RelTime cannot be parsed. mRealTime then keeps its last value,
                        // which may be the playProgress seeded by setDeviceInfo.
                        if (currentPlayTime > 0) {
                            mRealTime = currentPlayTime;
                            onPlayProgressListener.onProgress(mRealTime);
                            LSLogUtils.d(TAG, "mRealTime:" + mRealTime);
                        }
                    }

                    // Failures are ignored, and the next timer tick simply asks again.
                    @Override
                    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                    }
                };
                Global.upnpService.getControlPoint().execute(getPositionInfo);
            }
        } catch (Exception localException) {
            localException.printStackTrace();
            LSLogUtils.d(TAG, "getPositionInfo localException:" + localException);
        }
    }


    /**
     * 将URL 推送给电视
     * 内部会先进行GetProtocolInfo，然后进行GetTransportInfo
     *
     * @param url url must not null
     */
    @SuppressWarnings("unchecked")
    public void getProtocolInfos(final String url, final CastScreenResult.OnCastResultListener listener) {
        // First step of the cast chain, which queries the ConnectionManager service. The protocol
        // result is not used to choose a format; whatever it is, the chain continues.
        try {
            Service localService = localDevice.findService(new UDAServiceType("ConnectionManager"));
            if (localService != null) {
                GetProtocolInfoCallback getProtocolInfoCallback = new GetProtocolInfoCallback(localService, Global.upnpService.getControlPoint(), new GetProtocolInfoCallback.GetProtocolListener() {
                    @Override
                    public void getProtocol(boolean getProtocol, String defaultMsg) {
                        LSLogUtils.d(TAG, "getProtocolInfos  getProtocol == " + getProtocol);
                        // A failed protocol query is only logged, and casting still proceeds as a
                        // fallback.
                        if (!getProtocol) {
                            LSLogUtils.dTag(TAG, " getProtocolInfos 失败了,降级放行  errorMessage " + defaultMsg);
                        }
                        // The same listener is passed down the chain, so the caller receives
                        // exactly one final code, from whichever step ends it.
                        getTransportInfo(url, listener);
                    }
                });
                Global.upnpService.getControlPoint().execute(getProtocolInfoCallback);
            } else {
                LSLogUtils.dTag(TAG, "getProtocolInfos 失败了   找不到服务  localService == null");
                // Without a ConnectionManager service the chain stops here with kServiceNotFound,
                // and no AVTransport call is made.
                notifyResult(listener, CastScreenConst.kServiceNotFound, "getProtocolInfos 失败了   找不到服务  localService == null");
            }
        } catch (Exception localException) {
            localException.printStackTrace();
            notifyResult(listener, CastScreenConst.kUnkownError, String.valueOf(localException.getMessage()));
        }
    }


    @SuppressWarnings("unchecked")
    /** 内部真实推送操作（同时包含设置URI） */
    public void getTransportInfo(final String url, final CastScreenResult.OnCastResultListener listener) {
        // Despite its name, on success this method also sets the media URI and then starts
        // playback. It reports kGetTransportInfoFailed, kSetUriFailed, kPlayFailed or a play
        // success code, depending on where the chain stops.
        try {
            Service service = localDevice.findService(new UDAServiceType("AVTransport"));
            if (service != null) {

                GetTransportInfoCallback getTransportInfoCallback = new GetTransportInfoCallback(service, new GetTransportInfoCallback.GetTransportInfolListener() {
                    @Override
                    public void getTransport(boolean isOk, String errorMessage) {
                        if (isOk) {
                            // The service is looked up again from deviceDisplay, which
                            // setDeviceInfo keeps paired with localDevice.
                            Service service = deviceDisplay.getDevice().findService(new UDAServiceType("AVTransport"));//重新获取
                            // The metadata sent with the URI is built by TVUtil.pushMediaToRender
                            // from the URL and fixed arguments.
                            String metaData = TVUtil.pushMediaToRender(url, "video-item", "title", "ls");
                            SetAVTransportURI setAVTransportURI = new SetAVTransportURI(service, url, metaData) {
                                @Override
                                public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                                    LSLogUtils.dTag(TAG, "play失败了  defaultMsg " + defaultMsg);
                                    notifyResult(listener, CastScreenConst.kSetUriFailed, defaultMsg);
                                }

                                @Override
                                public void success(ActionInvocation invocation) {
                                    super.success(invocation);
                                    // Play is sent only after the renderer has accepted the URI,
                                    // so it cannot run against an empty or stale transport.
                                    play(listener);
                                }
                            };
                            AndroidUpnpService upnpService = Global.upnpService;
                            if (upnpService != null) {
                                upnpService.getControlPoint().execute(setAVTransportURI);
                            } else {
                                notifyResult(listener, CastScreenConst.kFailure, "UPnP 服务未连接");
                            }

                        } else {
                            LSLogUtils.dTag(TAG, "getTransportInfo 失败了  errorMessage " + errorMessage);
                            notifyResult(listener, CastScreenConst.kGetTransportInfoFailed, errorMessage);
                        }
                    }
                });
                // Callbacks from this request arrive on the control point's threads, not on the
                // caller's thread.
                Global.upnpService.getControlPoint().execute(getTransportInfoCallback);
            } else {
                LSLogUtils.dTag(TAG, "getTransportInfo 失败了  localService == null  ");
                notifyResult(listener, CastScreenConst.kServiceNotFound, "设备缺少 AVTransport 服务");
            }
        } catch (Exception localException) {
            localException.printStackTrace();
            notifyResult(listener, CastScreenConst.kUnkownError, String.valueOf(localException.getMessage()));
        }
    }


    /**
     * 设置新的投屏设备
     *
     * @param deviceDisplay device display
     */
    @SuppressWarnings("unchecked")
    public void setDeviceInfo(DeviceDisplay deviceDisplay, int playProgress, int totalDuration) {
        // 如果切换了设备，先停止上一个设备（避免冲突）
        stopPreviousDevice(deviceDisplay);
        // stopPreviousDevice has to run before these assignments, because it compares the new
        // display against the old localDevice. playProgress seeds mRealTime, so the last known
        // position stays available until the first non-zero poll.
        this.duration = totalDuration;
        this.mRealTime = playProgress;
        this.deviceDisplay = deviceDisplay;
        this.localDevice = deviceDisplay.getDevice();
    }

    /**
     * 暂停（支持回调错误码）
     */
    @SuppressWarnings("unchecked")
    public void pause(final CastScreenResult.OnCastResultListener listener) {
        // Polling is stopped only on a successful pause, so progress updates continue if the
        // renderer rejects it.
        try {
            Service service = localDevice.findService(new UDAServiceType("AVTransport"));
            if (service == null) {
                LSLogUtils.dTag(TAG, "pause null");
                notifyResult(listener, CastScreenConst.kServiceNotFound, "设备缺少 AVTransport 服务");
                return;
            }

            AndroidUpnpService androidUpnpService = Global.upnpService;
            if (androidUpnpService != null) {
                androidUpnpService.getControlPoint().execute(new Pause(service) {

                    @Override
                    public void success(ActionInvocation invocation) {
                        super.success(invocation);
                        LSLogUtils.dTag(TAG, "pause成功");
                        notifyResult(listener, CastScreenConst.kSuccess, "pause成功");
                        // The caller is notified before polling stops, so one more in-flight
                        // position reply may still reach the progress listener afterwards.
                        safeIntervalExecutor.stop();
                    }

                    @Override
                    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                        LSLogUtils.dTag(TAG, "pause失败了" + defaultMsg);
                        notifyResult(listener, CastScreenConst.kFailure, "pause失败了");
                    }
                });
            } else {
                notifyResult(listener, CastScreenConst.kFailure, "UPnP 服务未连接");
            }
        } catch (Exception localException) {
            localException.printStackTrace();
            LSLogUtils.d(TAG, "pause localException:" + localException);
            notifyResult(listener, CastScreenConst.kUnkownError, String.valueOf(localException.getMessage()));
        }
    }

    @SuppressWarnings("unchecked")
    public void play(final CastScreenResult.OnCastResultListener listener) {
        try {
            Service localService = localDevice.findService(new UDAServiceType("AVTransport"));

            if (localService != null) {
                LSLogUtils.dTag(TAG, "tvControl  start play");

                // On success, polling starts first and the success code is sent after it. On
                // failure the result is kPlayFailed with the renderer's message.
                Global.upnpService.getControlPoint().execute(new PlayerCallback(localService, null, new PlayerCallback.PlayCallBacklListener() {
                    @Override
                    public void playCallback(boolean isOk, String errorMessage) {
                        if (isOk) {
                            LSLogUtils.dTag(TAG, "video play success");
                            startProgressUpdateTimer();
                            notifyResult(listener, CastScreenConst.kSuccess, "video play success");
                        } else {
                            LSLogUtils.dTag(TAG, "play失败了  errorMessage  " + errorMessage);
                            notifyResult(listener, CastScreenConst.kPlayFailed, errorMessage);
                        }
                    }
                }));
            } else {
                LSLogUtils.dTag(TAG, "play失败了  找不到服务   ");
                notifyResult(listener, CastScreenConst.kServiceNotFound, "设备缺少 AVTransport 服务");
            }
        } catch (Exception localException) {
            localException.printStackTrace();
            LSLogUtils.dTag(TAG, "play localException:" + localException);
            notifyResult(listener, CastScreenConst.kUnkownError, String.valueOf(localException.getMessage()));
        }
    }


    /**
     * The listener receives elapsed milliseconds from getPositionInfo. It should be set before
     * play succeeds, because polling uses it on every non-zero reading.
     */
    public void setOnPlayProgressCallback(CastScreenResult.OnPlayProgressListener onPlayProgressListener) {
        this.onPlayProgressListener = onPlayProgressListener;
    }

    public void setOnPlayStateListener(CastScreenResult.OnPlayStateListener onPlayStateListener) {
        this.onPlayStateListener = onPlayStateListener;
    }


    /**
     * 跳转到拖放的位置,这边服务器使用的秒
     *
     * @param seekPosition seek position
     */
    @SuppressWarnings("unchecked")
    public void seek(final long seekPosition, final CastScreenResult.OnCastResultListener listener) {
        try {

            LSLogUtils.dTag(TAG, "seek  seekDuration==" + seekPosition);
            Service service = localDevice.findService(new UDAServiceType("AVTransport"));
            if (service != null) {
                // seekPosition is in milliseconds, but the renderer is given whole seconds
                // formatted by TVTimeUtils.secToTime. For example, 65500 ms becomes 65 s, because
                // integer division drops the 500 ms.
                String seekTarget = TVTimeUtils.secToTime(seekPosition / 1000);
                Seek seek = new Seek(service, seekTarget) {
                    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                        LSLogUtils.dTag(TAG, "seek  failure");
                        notifyResult(listener, CastScreenConst.kFailure, "seek failure");
                    }

                    public void success(ActionInvocation invocation) {
                        super.success(invocation);
                        LSLogUtils.dTag(TAG, "seek  success");
                        notifyResult(listener, CastScreenConst.kSuccess, "seek success");
                    }
                };
                Global.upnpService.getControlPoint().execute(seek);
            } else {
                LSLogUtils.dTag(TAG, "TVControlView  play seekBarPosition null");
                notifyResult(listener, CastScreenConst.kServiceNotFound, "设备缺少 AVTransport 服务");
            }

        } catch (Exception localException) {
            localException.printStackTrace();
            LSLogUtils.dTag(TAG, "seekBarPosition localException:" + localException);
            notifyResult(listener, CastScreenConst.kUnkownError, String.valueOf(localException.getMessage()));
        }
    }


    /**
     * 停止播放
     */
    @SuppressWarnings("unchecked")
    public void stop(final CastScreenResult.OnCastResultListener listener) {
        // Polling is stopped whether Stop succeeds or fails, and also when no UPnP service is
        // connected. It is not stopped when the device lacks AVTransport, because no stop was
        // attempted then.
        try {
            Service localService = localDevice.findService(new UDAServiceType("AVTransport"));
            if (localService != null) {
                AndroidUpnpService androidUpnpService = Global.upnpService;
                if (androidUpnpService != null) {
                    androidUpnpService.getControlPoint().execute(new Stop(localService) {
                        @Override
                        public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                            LSLogUtils.dTag(TAG, "stop失败了");
                            safeIntervalExecutor.stop();
                            if (listener != null) {
                                notifyResult(listener, CastScreenConst.kFailure, "stop失败了");
                            }

                        }

                        @Override
                        public void success(ActionInvocation invocation) {
                            super.success(invocation);
                            LSLogUtils.dTag(TAG, "stop成功");
                            safeIntervalExecutor.stop();
                            if (listener != null) {
                                notifyResult(listener, CastScreenConst.kSuccess, "stop成功");
                            }
                        }

                    });

                } else {
                    // With no UPnP service, polling is stopped locally and a failure is reported,
                    // even though the renderer itself received no Stop.
                    safeIntervalExecutor.stop();
                    notifyResult(listener, CastScreenConst.kFailure, "UPnP 服务未连接");
                }

            } else {
                LSLogUtils.dTag(TAG, "stop null");
                if (listener != null) {
                    notifyResult(listener, CastScreenConst.kServiceNotFound, "设备缺少 AVTransport 服务");
                }
            }

        } catch (Exception localException) {
            localException.printStackTrace();
            LSLogUtils.d(TAG, "stop localException:" + localException);
            if (listener != null) {
                notifyResult(listener, CastScreenConst.kUnkownError, String.valueOf(localException.getMessage()));
            }

        }


    }

}

/*
 * Bridges location, service, share, error and API callbacks to one Flutter MethodChannel.Result,
 * so each platform outcome becomes a reply to the Dart caller. The kind value set at construction
 * chooses the error code text in onFailure and whether onSuccess replies with a fixed "success"
 * string or hands a PluginResult to ResultSender. Location updates become a map through
 * LocationMapper, and share outcomes go through AndroidShareUtils. Flutter accepts one reply per
 * MethodChannel.Result, so only the first callback delivered to an instance can reply.
 */
package app.syroro.callbacks;

import tasks.LocationListener;
import tasks.ServiceCallback;

import android.location.Location;

import cn.sharesdk.framework.ShareSDKCallback;

import com.quanevan.appplugin.lingshiappplugin.share.AndroidShareUtils;

import api.ApiCallback;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

import app.codec.LocationMapper;

import plugin.ResultSender;

import results.PluginResult;

import sharing.ErrorListener;
import sharing.ShareError;

public final class ResultCallback implements LocationListener, ServiceCallback, ShareSDKCallback, ErrorListener, ApiCallback {

    public final MethodChannel.Result result;
    public final int kind;

    /**
     * Both constructors keep only the Result and kind; ResultSender is reached through its static
     * send method.
     */
    public ResultCallback(final ResultSender resultSender, final MethodChannel.Result result, final int kind) {
        this.kind = kind;
        this.result = result;
    }

    public ResultCallback(final MethodChannel.Result result, final int kind) {
        this.kind = kind;
        this.result = result;
    }

    @Override
    public final void onError(ShareError shareError) {
        // Every kind, 12 or otherwise, sends the share error's toString as the code and its
        // description as the message, with no details.
        switch (this.kind) {
            case 12: {
                result.error(shareError.toString(), shareError.toDescription(), null);
                break;
            }
            default: {
                result.error(shareError.toString(), shareError.toDescription(), null);
                break;
            }
        }
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Converted to a HashMap because Flutter's standard message codec can encode maps but not
        // Location objects.
        HashMap map = LocationMapper.toMap(location);
        this.result.success(map);
    }

    @Override
    public final void onCallback(Object onCallback) {
        // The value is cast to Boolean; any other type throws ClassCastException here.
        AndroidShareUtils.replyShareResult(this.result, (Boolean) onCallback);
    }

    @Override
    public final void onFailure(Exception e) {
        // Kinds 0, 1, 3 and 5 use the code "error"; kind 7 and every other kind use "recognition
        // Error". The message is the exception's toString, e.g. "java.io.IOException: timeout".
        switch (this.kind) {
            case 1: {
                this.result.error("error", e.toString(), null);
                break;
            }
            case 3: {
                this.result.error("error", e.toString(), null);
                break;
            }
            case 5: {
                this.result.error("error", e.toString(), null);
                break;
            }
            case 0: {
                this.result.error("error", e.toString(), null);
                break;
            }
            case 7: {
                this.result.error("recognition Error", e.toString(), null);
                break;
            }
            default: {
                this.result.error("recognition Error", e.toString(), null);
                break;
            }
        }
    }

    @Override
    public final void onSuccess(Object onSuccess) {
        // Kinds 2 and 4 reply with the literal "success" and ignore the payload; any other kind
        // expects a PluginResult, so a different payload type throws ClassCastException.
        switch (this.kind) {
            case 4: {
                MethodChannel.Result result = this.result;
                result.success("success");
                break;
            }
            case 6: {
                ResultSender.send((PluginResult) onSuccess, this.result);
                break;
            }
            case 2: {
                MethodChannel.Result result = this.result;
                result.success("success");
                break;
            }
            default: {
                ResultSender.send((PluginResult) onSuccess, this.result);
                break;
            }
        }
    }
}

/*
 * Routes Flutter method calls on one channel to a fixed set of native commands. The constructor
 * fills an FPMCommandList with five command objects, registers each command's name as an accepted
 * method-call name, and stores the context. onMethodCall then hands every call and its result
 * object to that list, which dispatches it by name.
 */
package com.quanevan.inst.klxt.channel;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.common.BaseInteraction;
import com.quanevan.appplugin.lingshiappplugin.native_channel.FPMCommandList;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class AppNativeChannelInteraction extends BaseInteraction {

    FPMCommandList _commandList;

    public AppNativeChannelInteraction(Context context) {
        _commandList = new FPMCommandList();
        _commandList.addCommand(new PreInitUmengNativeCommand(context));
        _commandList.addCommand(new InstallPackageCommand(context));
        _commandList.addCommand(new GetLaunchIntentUriCommand());
        _commandList.addCommand(new KillProcessCommand(context));
        _commandList.addCommand(new GoToAppStoreDetailCommand(context));

        // Names come from the list itself, so adding a command above is enough to register its
        // method name.
        for (String command : _commandList.getCommandNames()) {
            addMethodCallName(command);
        }
        setContext(context);
    }


    @Override
    public String getChannel() {
        return "com.quanevan.flutter.native.app";
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        _commandList.onMethodCall(methodCall, result);
    }
}

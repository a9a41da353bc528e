/*
 * Builds a fixed set of command objects once, passes each command's name to addMethodCallName, and
 * forwards every incoming method call to the command list. The list dispatches the call by its
 * method name. The show-native-window command is also kept in its own field, because activity
 * results and the current activity reference must reach it directly rather than through
 * method-call dispatch.
 */
package com.quanevan.appplugin.lingshiappplugin.native_channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.quanevan.appplugin.lingshiappplugin.common.BaseInteraction;
import com.quanevan.appplugin.lingshiappplugin.native_channel.flutter_request_data.FPMFlutterRequestDataCommand;
import com.quanevan.appplugin.lingshiappplugin.native_channel.native_window.ShowNativeWindowCommand;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.ref.WeakReference;

/**
 * Method-channel handler for "com.quanevan.flutter.native". Each call goes to the command
 * registered under its method name in _commandList.
 */
public class NativeChannelInteraction extends BaseInteraction {

  FPMCommandList _commandList;
  /**
   * Held outside the list as well, so onActivityResult and refreshActivity can reach this one
   * command.
   */
  private final ShowNativeWindowCommand showNativeWindowCommand;

  public NativeChannelInteraction(Context context){
    super();
    _commandList = new FPMCommandList();
    _commandList.addCommand(new AlilogToNativeCommand());
    showNativeWindowCommand = new ShowNativeWindowCommand(context);
    _commandList.addCommand(showNativeWindowCommand);
    _commandList.addCommand(new FPMSyncDataUserRegularUpdateCommand(context));
    _commandList.addCommand(new FPMSyncOpenccDictPathCommand());
    _commandList.addCommand(new FPMSyncDataHomePageCommand());
    _commandList.addCommand(new FPMFlutterRequestDataCommand(context));

    // Names come from the list itself, so a command added above is registered here without further
    // changes.
    for (String methodName:
         _commandList.getCommandNames()) {
      addMethodCallName(methodName);
    }

    setContext(context);
  }

  @Override
  public String getChannel() {
    return "com.quanevan.flutter.native";
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
    _commandList.onMethodCall(call,result);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only the show-window command receives activity results; the other commands in the list never
    // see them.
    showNativeWindowCommand.onActivityResult(requestCode,resultCode,data);
  }

  public void refreshActivity(WeakReference<Activity> activity) {
    // Replaces the activity that the show-window command uses for its live-room and scanner
    // routes.
    showNativeWindowCommand.refreshActivity(activity);
  }

}

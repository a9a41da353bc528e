/*
 * Registers a Flutter plugin that builds a set of channel handlers, each a BaseInteraction, and
 * wires each one to a MethodChannel named by its own getChannel(). onAttachedToEngine constructs
 * everything from the application context, then opens two EventChannels that stream from the
 * cast-screen and native-event interactions. Activity attach and reattach hand a weak Activity
 * reference to four of the interactions and route activity results to every listed interaction. A
 * screen-capture handler and a nested screenshot plugin sit outside that list and are driven by
 * direct lifecycle calls. onDetachedFromEngine clears the stream handlers and method-call
 * handlers.
 */
package com.quanevan.appplugin.lingshiappplugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.media3.common.util.UnstableApi;

import com.quanevan.appplugin.lingshiappplugin.apic.ApicInteraction;
import com.quanevan.appplugin.lingshiappplugin.appPlugin.AppPluginInteraction;
import com.quanevan.appplugin.lingshiappplugin.app_pay.AppPayInteraction;
import com.quanevan.appplugin.lingshiappplugin.cast_screen.CastScreenInteraction;
import com.quanevan.appplugin.lingshiappplugin.common.BaseInteraction;
import com.quanevan.appplugin.lingshiappplugin.faac.FAACInteraction;
import com.quanevan.appplugin.lingshiappplugin.lslive.entry.KLXTGlobal;
import com.quanevan.appplugin.lingshiappplugin.mini_program.OpenMiniProgramInteraction;
import com.quanevan.appplugin.lingshiappplugin.native_channel.NativeChannelInteraction;
import com.quanevan.appplugin.lingshiappplugin.native_channel.NativeEventChannelInteraction;
import com.quanevan.appplugin.lingshiappplugin.pivc.PivcInteraction;
import com.quanevan.appplugin.lingshiappplugin.recorder.HandleRecordInteraction;
import com.quanevan.appplugin.lingshiappplugin.screen_capture.ScreenCaptureInteraction;
import com.quanevan.appplugin.lingshiappplugin.screen_record.RecordScreenInteraction;
import com.quanevan.appplugin.lingshiappplugin.share.ShareInteraction;
import com.quanevan.appplugin.lingshiappplugin.tts.AliTTsManageInteraction;

import screenshot.FitSystemScreenshotPlugin;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@UnstableApi
public class LingshiapppluginPlugin implements FlutterPlugin, ActivityAware {

  private Context context;

  /**
   * Every interaction in this list gets a MethodChannel and receives activity results;
   * screenCaptureInteraction is not in it.
   */
  private List<BaseInteraction> baseInteractions;

  /**
   * Weak, so the plugin does not keep a destroyed Activity alive; null while no Activity is
   * attached.
   */
  private WeakReference<Activity> activity = null;

  /**
   * Kept only so onDetachedFromEngine can clear each channel's handler.
   */
  private List<MethodChannel> methodChannels;

  // 录屏
  private RecordScreenInteraction recordScreenInteraction;
  // 应用内支付
  private AppPayInteraction appPayInteraction;

  // 投屏
  private CastScreenInteraction castScreenInteraction;
  private EventChannel castScreenEventChannel;

  // 截屏
  private ScreenCaptureInteraction screenCaptureInteraction;

  // 进度监听
  private EventChannel progressEventChannel;


  /**
   * A separate plugin nested inside this one; its engine and activity callbacks are forwarded to
   * it by hand.
   */
  private FitSystemScreenshotPlugin fitSystemScreenshotPlugin;
  private NativeChannelInteraction nativeChannelInteraction;

  /**
   * Offers the result to every interaction in list order regardless of request code, and each one
   * decides for itself whether the code applies; returns true even when none of them used it.
   */
  private boolean dispatchActivityResult(int requestCode, int resultCode, Intent data) {
    for (BaseInteraction interaction : baseInteractions) {
      interaction.onActivityResult(requestCode, resultCode, data);
    }
    return true;
  }


  @Override
  public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {

    this.context = flutterPluginBinding.getApplicationContext();

    KLXTGlobal.initInstGlobal(context);


    baseInteractions = new ArrayList<>();
    methodChannels = new ArrayList<>();

    // 添加 AppPluginInteraction
    BaseInteraction interaction = new AppPluginInteraction(context);
    baseInteractions.add(interaction);

    // 添加 HandleRecordInteraction
    BaseInteraction interaction1 = new HandleRecordInteraction(context);
    baseInteractions.add(interaction1);

    BaseInteraction interaction2 = new FAACInteraction(context);
    baseInteractions.add(interaction2);

    BaseInteraction interaction3 = new ShareInteraction(context);
    baseInteractions.add(interaction3);

    BaseInteraction interaction4 = new AliTTsManageInteraction(context);
    baseInteractions.add(interaction4);

    // Held in a field as well as in the list because attachAty must pass it the Activity; the same
    // holds for the record-screen, pay and cast-screen interactions below.
    nativeChannelInteraction = new NativeChannelInteraction(context);
    baseInteractions.add(nativeChannelInteraction);

    // Also the stream handler of the progress EventChannel created after the loop, so it is kept
    // in a local until then.
    NativeEventChannelInteraction nativeEventChannelInteraction = new NativeEventChannelInteraction(context);
    baseInteractions.add(nativeEventChannelInteraction);

    recordScreenInteraction = new RecordScreenInteraction(context);
    baseInteractions.add(recordScreenInteraction);

    OpenMiniProgramInteraction openMiniProgramInteraction = new OpenMiniProgramInteraction(context);
    baseInteractions.add(openMiniProgramInteraction);

    appPayInteraction = new AppPayInteraction(context);
    baseInteractions.add(appPayInteraction);

    ApicInteraction apicInteraction = new ApicInteraction(context);
    baseInteractions.add(apicInteraction);

    PivcInteraction pivcInteraction = new PivcInteraction(context);
    baseInteractions.add(pivcInteraction);

    castScreenInteraction = new CastScreenInteraction(context);
    baseInteractions.add(castScreenInteraction);

    // Not added to baseInteractions: it registers itself on the messenger, gets no MethodChannel
    // from the loop below and receives no activity results.
    screenCaptureInteraction = new ScreenCaptureInteraction(context);
    screenCaptureInteraction.register(flutterPluginBinding.getBinaryMessenger());

    fitSystemScreenshotPlugin = new FitSystemScreenshotPlugin();
    fitSystemScreenshotPlugin.onAttachedToEngine(flutterPluginBinding);

    // Runs only after all interactions are listed; if two of them returned the same channel name,
    // the later handler would replace the earlier one on the messenger.
    for (BaseInteraction baseInteraction : baseInteractions) {
      MethodChannel methodChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), baseInteraction.getChannel());
      methodChannel.setMethodCallHandler(baseInteraction);
      baseInteraction.setMethodChannel(methodChannel);

      methodChannels.add(methodChannel);
    }

    // Both EventChannels reuse interactions created above, so these lines must stay after those
    // constructors.
    castScreenEventChannel = new EventChannel(flutterPluginBinding.getBinaryMessenger(), "com.quanevan.plugin.castscreen/event/devices");
    castScreenEventChannel.setStreamHandler(castScreenInteraction);

    progressEventChannel = new EventChannel(flutterPluginBinding.getBinaryMessenger(), "com.quanevan.flutter.native.observable/event/progress");
    progressEventChannel.setStreamHandler(nativeEventChannelInteraction);
  }


  /**
   * Used for both the first attach and the reattach after a configuration change, so the four
   * interactions below always get the current Activity in a fresh WeakReference.
   */
  private void attachAty(ActivityPluginBinding activityPluginBinding) {

    activity = new WeakReference<>(activityPluginBinding.getActivity());

    nativeChannelInteraction.refreshActivity(activity);
    // 录屏
    recordScreenInteraction.refreshActivity(activity);
    // 应用内支付
    appPayInteraction.refreshActivity(activity);
    // 投屏
    castScreenInteraction.refreshActivity(activity);

    if (fitSystemScreenshotPlugin != null) {
      fitSystemScreenshotPlugin.onAttachedToActivity(activityPluginBinding);
    }

    // The binding calls this dispatcher for each activity result while the Activity is attached.
    activityPluginBinding.addActivityResultListener(this::dispatchActivityResult);


  }

  /**
   * Clears only this plugin's own reference; the interactions keep the WeakReference they were
   * given.
   */
  private void detachAty() {

    if (fitSystemScreenshotPlugin != null) {
      fitSystemScreenshotPlugin.onDetachedFromActivity();
    }
    activity = null;
  }

  @Override
  public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
    attachAty(binding);
  }

  @Override
  public void onDetachedFromActivity() {
    detachAty();
  }

  @Override
  public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
    attachAty(binding);
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
    detachAty();
  }

  /**
   * Each step is null-guarded, and every step except the method-channel loop also nulls its field.
   */
  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    if (screenCaptureInteraction != null) {
      screenCaptureInteraction.unregister();
      screenCaptureInteraction = null;
    }
    if (fitSystemScreenshotPlugin != null) {
      // Exceptions from the nested plugin are swallowed so that the channel teardown after it
      // still runs.
      try {
        fitSystemScreenshotPlugin.onDetachedFromEngine(binding);
      } catch (Exception ignored) {
      }
      fitSystemScreenshotPlugin = null;
    }
    if (progressEventChannel != null) {
      progressEventChannel.setStreamHandler(null);
      progressEventChannel = null;
    }
    if (castScreenEventChannel != null) {
      castScreenEventChannel.setStreamHandler(null);
      castScreenEventChannel = null;
    }
    if (methodChannels != null) {
      for (MethodChannel methodChannel : methodChannels) {
        methodChannel.setMethodCallHandler(null);
      }
    }
  }
}

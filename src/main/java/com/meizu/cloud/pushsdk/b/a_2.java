/*
 * Base class for push requests sent to the system push service. Subclasses supply the intents, a
 * precondition check e(), a fallback status and its text. a(Context) proceeds only on a
 * Meizu-brand device, where it hands this object and the context to an executor; the static
 * a(task, context) enters the private run path. That path either starts the service once per
 * intent or, when e() is false, reports the status from a() through the callback message helper.
 * The callback carries the two strings stored by the setters.
 */
package com.meizu.cloud.pushsdk.b;

import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.cloud.pushsdk.platform.message.BasicStatus;
import com.meizu.cloud.pushsdk.response.MessageHelper;

public abstract class a_2 {

  protected String b;
  protected String c;
  protected final String a = getClass().getSimpleName();

  public abstract String d();

  public abstract Intent[] b(Context context);

  public abstract BasicStatus a();

  public abstract String a(BasicStatus status);

  public abstract boolean e();

  public static void a(a_2 task, Context context) {
    task.c(context);
  }

  private void d(Context context) {
    if (e()) {
      Intent[] intents = b(context);
      // A null intent array sends nothing and reports nothing.
      if (intents != null) {
        for (Intent intent : intents) {
          a(context, intent);
        }
      }
    } else {
      com.meizu.cloud.pushsdk.f.a_2.b(a, "exec fail, mismatch condition");
      BasicStatus status = a();
      // When a() returns null, the failed check is only logged and no callback is sent.
      if (status != null) {
        MessageHelper.getInstance()
            .sendCallbackMessage(context, b, c, context.getPackageName(),
                com.meizu.cloud.pushsdk.j.a_2.a(context), 5000005L, d(), a(status));
      }
    }
  }

  public String b() {
    return b;
  }

  public String c() {
    return c;
  }

  private void c(Context context) {
    d(context);
  }

  public boolean a(Context context) {
    if (PushManager.isBrandMeizu()) {
      com.meizu.cloud.pushsdk.k.b_2.a().execute(new com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.dialog.DispatchRunnable(this, context, 8));
      // A true result means the task was queued, not that the request succeeded.
      return true;
    }
    com.meizu.cloud.pushsdk.f.a_2.b(a, "please invoke api on meizu device Build-in FlymeOS");
    return false;
  }

  public void b(String c) {
    this.c = c;
  }

  public void a(Context context, Intent intent) {
    try {
      // Each intent is pointed at the fixed service package and action before starting, so
      // subclasses only fill in extras; any exception is logged and swallowed.
      intent.setPackage("com.meizu.cloud");
      intent.setAction("com.meizu.cloud.pushservice.action.PUSH_MANAGER_SERVICE");
      intent.putExtra("sdk_version_code", 5000005L);
      context.startService(intent);
    } catch (Exception e) {
      com.meizu.cloud.pushsdk.f.a_2.b(a, "sendRequestMessage error " + e.getMessage());
    }
  }

  public void a(String b) {
    this.b = b;
  }
}

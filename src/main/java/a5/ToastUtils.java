package a5;

public class ToastUtils extends com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils {

    public static void show(android.content.Context context, int resId) {
        show(context, context.getString(resId));
    }
}

package toolkit;

public class ToastUtils extends com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils {
}

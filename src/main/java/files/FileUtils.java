package files;

public class FileUtils extends com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils {
}

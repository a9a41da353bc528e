package binding;

public interface HasRootView extends androidx.viewbinding.ViewBinding {
}

package binding;

public interface RootViewBinding extends androidx.viewbinding.ViewBinding {
}

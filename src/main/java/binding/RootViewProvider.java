package binding;

public interface RootViewProvider extends androidx.viewbinding.ViewBinding {
}

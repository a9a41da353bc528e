package binding;

public interface RootBinding extends androidx.viewbinding.ViewBinding {
}

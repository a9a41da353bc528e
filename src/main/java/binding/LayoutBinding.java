package binding;

public interface LayoutBinding extends androidx.viewbinding.ViewBinding {
}

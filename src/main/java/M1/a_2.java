package M1;

public interface a_2 extends androidx.viewbinding.ViewBinding {
}

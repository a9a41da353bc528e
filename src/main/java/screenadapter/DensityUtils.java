package screenadapter;

public class DensityUtils extends density.DensityUtils {
}

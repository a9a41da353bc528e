package screen;

public class DensityUtils extends density.DensityUtils {
}

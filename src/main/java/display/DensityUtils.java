package display;

public class DensityUtils extends density.DensityUtils {
}

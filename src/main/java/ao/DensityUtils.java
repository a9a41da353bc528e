package ao;

public class DensityUtils extends density.DensityUtils {
}

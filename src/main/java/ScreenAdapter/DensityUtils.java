package ScreenAdapter;

public class DensityUtils extends density.DensityUtils {
}

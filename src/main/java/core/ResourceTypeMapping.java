/*
 * Maps each ResourceType ordinal to a switch case number from 1 to 3. Each assignment catches
 * NoSuchFieldError, so a constant missing at runtime leaves its slot at 0.
 */
package core;

public abstract class ResourceTypeMapping {
    // Switch case index for each ResourceType ordinal.
    public static final int[] $SwitchMap$core$ResourceType;

    static {
        int[] mapping = new int[ResourceType.values().length];
        try {
            mapping[ResourceType.CAMERA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ResourceType.SCOPE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ResourceType.THREAD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$core$ResourceType = mapping;
    }
}

/*
 * Stateless camera status, shared through its single INSTANCE, that prints as its own name.
 */
package core;

public final class CameraPrioritiesChanged extends CameraStatus {
    public static final CameraPrioritiesChanged INSTANCE = new CameraPrioritiesChanged();

    public String toString() {
        return "CameraPrioritiesChanged";
    }
}

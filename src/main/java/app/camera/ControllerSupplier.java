/*
 * Supplies a value read from owner on each invoke: kind 0 returns d.get(), kind 1 returns e.get(),
 * and any other kind returns f.get() cast to CameraController.
 */
package app.camera;

public final class ControllerSupplier implements I7.a_2 {
    public final int kind;
    public final v1_2 owner;

    public ControllerSupplier(v1_2 owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return (c2_2) owner.d.get();
            case 1:
                return (z.O_2) owner.e.get();
            default:
                return (CameraController) owner.f.get();
        }
    }
}

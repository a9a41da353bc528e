/*
 * Builds a new value from source on each invoke. Kind 0 creates a z.W_2 from 1.0f and source's b
 * and c. Any other kind wraps the current value of source.d in a new MutableLiveData.
 */
package app.camera;

import androidx.lifecycle.MutableLiveData;

public final class LiveDataSupplier implements I7.a_2 {
    public final int kind;
    public final h2_2 source;

    public LiveDataSupplier(h2_2 source, int i) {
        this.kind = i;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new z.W_2(1.0f, this.source.b, this.source.c);
            default:
                return new MutableLiveData<>((z.W_2) this.source.d.getValue());
        }
    }
}

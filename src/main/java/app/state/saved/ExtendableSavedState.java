/*
 * Saved view state that carries, on top of the base state, a map from string keys to Bundles.
 * writeToParcel writes the base state, then the entry count, all keys and finally all Bundles. The
 * Parcel constructor reads them back in that same order to rebuild the map, so both sides must
 * change together.
 */
package app.state.saved;

import creators.IndexedCreator;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.l_2;

import viewstate.SavedStateBase;

public final class ExtendableSavedState extends SavedStateBase {

    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new IndexedCreator(12);
    public final l_2 states;

    public ExtendableSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // Keys and Bundles travel as two parallel arrays of equal size, and entry idx of one pairs
        // with entry idx of the other.
        int size = source.readInt();
        String[] keys = new String[size];
        source.readStringArray(keys);
        Bundle[] states = new Bundle[size];
        source.readTypedArray(states, Bundle.CREATOR);
        this.states = new l_2(size);
        for (int idx = 0; idx < size; idx++) {
            this.states.put(keys[idx], states[idx]);
        }
    }

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        // A fresh save starts with an empty map that callers fill later.
        this.states = new l_2(0);
    }

    @Override
    public String toString() {
        return "ExtendableSavedState{" +
                Integer.toHexString(System.identityHashCode(this)) +
                " states=" + states + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        l_2 map = this.states;
        int size = map.size();
        dest.writeInt(size);
        String[] keys = new String[size];
        Bundle[] states = new Bundle[size];
        // Example: a map with two entries is written as the count 2, then keys [k0, k1], then
        // states [b0, b1], all in the map's index order.
        for (int idx = 0; idx < size; idx++) {
            keys[idx] = (String) map.keyAt(idx);
            states[idx] = (Bundle) map.valueAt(idx);
        }
        dest.writeStringArray(keys);
        dest.writeTypedArray(states, 0);
    }
}

/*
 * Base for sensor helpers whose two untyped fields, receiver and host, hold different objects
 * depending on the constructor used, so each method casts them to what it needs. Registration
 * expects a TrackerContext host, release expects a counter receiver and an EventChannel host, and
 * wrapMenuItem expects a Context receiver.
 */
package core;

import camera.CloseSignal;

import android.content.Context;
import android.content.IntentFilter;
import android.view.MenuItem;

import androidx.collection.l_2;

import com.github.rmtmckenzie.native_device_orientation.f_2;

import app.codec.ValueBoxes;
import atomic.AtomicCounter;
import events.EventChannel;
import menu.MenuItemWrapper;
import support.CompatMenuItem;
import tracking.TrackerContext;

public abstract class OrientationSensorBase {

	public Object receiver;
	public Object host;

	public OrientationSensorBase(Context context) {
		receiver = context;
	}

	public abstract int getSensorDelay();
	public abstract IntentFilter createIntentFilter();
	public abstract void startListening();
	public abstract void stopListening();

	public void unregisterReceiver() {
		f_2 r = (f_2) receiver;
		if (r != null) {
			// Android throws IllegalArgumentException for a receiver that is not registered; it is
			// ignored so receiver is still cleared.
			try {
				((TrackerContext) host).context.unregisterReceiver(r);
			} catch (IllegalArgumentException ignore) {
			}
			receiver = null;
		}
	}

	public void release() {
		AtomicCounter counter = (AtomicCounter) receiver;
		// Only the call that brings the count to zero posts the close signal and stops listening.
		if (AtomicCounter.FIELD_UPDATER.decrementAndGet(counter) == 0) {
			CloseSignal signal = new CloseSignal(2);
			SignalEvent event = new SignalEvent(signal);
			((EventChannel) host).post(event);
			stopListening();
		}
	}

	public MenuItem wrapMenuItem(MenuItem to_wrap) {
		if (!(to_wrap instanceof CompatMenuItem)) {
			return to_wrap;
		} else {
			CompatMenuItem supportItem = (CompatMenuItem) to_wrap;
			// Wrappers are cached per support item in a lazily created host map, so repeated calls
			// return the same wrapper.
			if (host == null) {
				host = new l_2(0);
			}

			MenuItem menuItem = (MenuItem)
					((l_2) host).get(supportItem);
			if (menuItem == null) {
				menuItem = new MenuItemWrapper(
						(Context) receiver,
						supportItem
				);
				((l_2) host).put(supportItem, menuItem);
			}

			return menuItem;
		}
	}

	public void registerReceiver() {
		// Unregistering first avoids a double registration; a filter without actions leaves
		// nothing registered.
		unregisterReceiver();

		IntentFilter intentFilter = createIntentFilter();
		if (intentFilter.countActions() == 0) {
			return;
		}

		if(receiver == null)
			receiver = new f_2(this, 3);
		f_2 r = (f_2) receiver;
		((TrackerContext) host).context.registerReceiver(r, intentFilter);
	}

	public OrientationSensorBase() {
		receiver = ValueBoxes.boxInt(1);
		host = new EventChannel();
	}

	public OrientationSensorBase(TrackerContext trackerContext) {
		host = trackerContext;
	}

}

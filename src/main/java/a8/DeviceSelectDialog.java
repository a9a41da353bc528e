package a8;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.tv.DeviceDisplay;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the cast devices found on the network; choosing one tells the listener and closes the
 * dialog.
 */
public class DeviceSelectDialog extends Dialog {

    public interface DeviceSelectListener {
        void onDeviceSelected(DeviceDisplay deviceDisplay);
    }

    private final List<DeviceDisplay> devices = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyText;
    private DeviceSelectListener listener;

    public DeviceSelectDialog(Context context) {
        super(context, R.style.common_dialog_style);
        setContentView(R.layout.dialog_tv_device_select);
        ListView listView = findViewById(R.id.lv_tv_devices);
        emptyText = findViewById(R.id.tv_tv_devices_empty);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DeviceDisplay device = devices.get(position);
                dismiss();
                if (listener != null) {
                    listener.onDeviceSelected(device);
                }
            }
        });
        findViewById(R.id.tv_tv_devices_cancel).setOnClickListener(v -> dismiss());
        showDevices();
    }

    public void setListener(DeviceSelectListener listener) {
        this.listener = listener;
    }

    public void setDeviceList(List<DeviceDisplay> list) {
        devices.clear();
        if (list != null) {
            devices.addAll(list);
        }
        showDevices();
    }

    private void showDevices() {
        adapter.clear();
        for (DeviceDisplay device : devices) {
            adapter.add(device.getDevice() != null ? device.getDevice().getDisplayString() : device.getDeviceDes());
        }
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

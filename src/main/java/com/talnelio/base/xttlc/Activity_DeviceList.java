/*
 * Lists the Bluetooth devices already paired with the phone and returns the tapped one to the
 * caller. Two parallel lists keep the devices and their labels in the same order.
 */
package com.talnelio.base.xttlc;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talnelio.base.view.SCBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择打印机: the paired Bluetooth devices; a tap hands back its name and address ("toothName", "toothAddress",
 * result 999).
 */
public class Activity_DeviceList extends SCBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        final List<BluetoothDevice> devices = new ArrayList<>();
        List<String> names = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth gives a null adapter, which leaves the list empty.
        if (adapter != null) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                devices.add(device);
                // Each row has two lines: the device name, a newline, then its address.
                names.add(device.getName() + "\n" + device.getAddress());
            }
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes devices directly because both lists were filled in the same
                // loop.
                BluetoothDevice device = devices.get(position);
                // Uses result code 999, not RESULT_OK, so a caller has to check for 999.
                setResult(999, new Intent().putExtra("toothName", device.getName()).putExtra("toothAddress", device.getAddress()));
                finish();
            }
        });
    }
}

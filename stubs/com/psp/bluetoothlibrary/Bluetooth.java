// Stand-in for the psp bluetoothlibrary Bluetooth helper (not served here), over the platform adapter.
package com.psp.bluetoothlibrary;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class Bluetooth {
    public Bluetooth(Context context) {}

    public static BluetoothAdapter getAdapter() { return BluetoothAdapter.getDefaultAdapter(); }

    public boolean isOn() { return getAdapter() != null && getAdapter().isEnabled(); }

    @SuppressWarnings("MissingPermission")
    public void turnOnWithoutPermission() { if (getAdapter() != null) getAdapter().enable(); }

    /**
     * This stub ignores the activity and enables Bluetooth with no prompt; the library asks the
     * user first.
     */
    public void turnOnWithPermission(Activity activity) { turnOnWithoutPermission(); }

    @SuppressWarnings("MissingPermission")
    public List<BluetoothDevice> getPairedDevices() {
        return getAdapter() == null ? new ArrayList<>() : new ArrayList<>(getAdapter().getBondedDevices());
    }
}

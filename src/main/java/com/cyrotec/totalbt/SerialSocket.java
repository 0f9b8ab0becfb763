/*
 * Serial link over a BLE device: connects through GATT, finds a characteristic that can notify
 * (read) and one that can be written, and passes read bytes and errors to a SerialListener.
 */
package com.cyrotec.totalbt;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.io.IOException;

/**
 * Permission checks for the Bluetooth calls are suppressed here.
 */
@SuppressLint("MissingPermission")
public class SerialSocket extends BluetoothGattCallback {
    private final Context context;
    private final BluetoothDevice device;
    private SerialListener listener;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;

    public SerialSocket(Context context, BluetoothDevice device) {
        this.context = context;
        this.device = device;
    }

    void connect(SerialListener listener) throws IOException {
        this.listener = listener;
        // autoConnect false asks for a direct connection. A null result is turned into an
        // IOException for the caller.
        gatt = device.connectGatt(context, false, this);
        if (gatt == null) throw new IOException("connectGatt failed");
    }

    /**
     * The listener is cleared first, so callbacks that arrive during close are dropped by the null
     * checks.
     */
    void disconnect() {
        listener = null;
        if (gatt != null) { gatt.disconnect(); gatt.close(); }
        gatt = null;
    }

    void write(byte[] data) throws IOException {
        // writeCharacteristic is only set after service discovery, so writing before
        // onSerialConnect throws.
        if (gatt == null || writeCharacteristic == null) throw new IOException("not connected");
        writeCharacteristic.setValue(data);
        if (!gatt.writeCharacteristic(writeCharacteristic)) throw new IOException("write failed");
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Once disconnect has run, state changes are ignored.
        if (listener == null) return;
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            // Connect is reported only after discovery finds a characteristic, not at link-up.
            if (!gatt.discoverServices()) listener.onSerialConnectError(new IOException("discoverServices failed"));
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // Before the serial characteristic is found the link never came up.
            IOException e = new IOException("gatt status " + status);
            if (writeCharacteristic == null) listener.onSerialConnectError(e);
            else listener.onSerialIoError(e);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (listener == null) return;
        // Every characteristic that can notify is switched on, and when several can be written,
        // the last one in service order is kept.
        for (BluetoothGattService service : gatt.getServices())
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                int p = c.getProperties();
                if ((p & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) gatt.setCharacteristicNotification(c, true);
                if ((p & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0)
                    writeCharacteristic = c;
            }
        // A device with nothing writable counts as a failed connect, not a link error.
        if (writeCharacteristic == null) listener.onSerialConnectError(new IOException("no serial characteristic"));
        else listener.onSerialConnect();
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // The bytes go to the listener as they come, with no framing or joining of chunks.
        if (listener != null) listener.onSerialRead(characteristic.getValue());
    }
}

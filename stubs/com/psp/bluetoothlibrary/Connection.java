// Stand-in for the psp bluetoothlibrary classic serial Connection (not served here). This machine has no
// radio: connect() reaches the Instrument stand-in for the paired device of that address, which answers
// each sent command on the main looper. States: 101 connecting, 102 connected, 103 disconnected; 201 failure.
package com.psp.bluetoothlibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Connection {
    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothListener.onConnectionListener connectionListener;
    private BluetoothListener.onReceiveListener receiveListener;
    private BluetoothListener.onReceiveDataListener receiveDataListener;
    private Instrument instrument;

    public Connection(Context context) {}

    public boolean isConnected() { return instrument != null; }

    public boolean connect(String address, boolean secure, BluetoothListener.onConnectionListener c,
                           BluetoothListener.onReceiveListener r, BluetoothListener.onReceiveDataListener d) {
        connectionListener = c; receiveListener = r; receiveDataListener = d;
        Instrument found = Instrument.at(address);
        main.post(() -> {
            c.onConnectionStateChanged(null, 101);
            if (found == null) { c.onConnectionFailed(201); return; }
            instrument = found;
            instrument.attach(this);
            c.onConnectionStateChanged(null, 102);
        });
        return true;
    }

    public void send(byte[] data) {
        if (instrument != null) instrument.receive(data);
    }

    public void send(String text) { send(text.getBytes()); }

    public void disconnect() {
        if (instrument == null) return;
        instrument = null;
        main.post(() -> { if (connectionListener != null) connectionListener.onConnectionStateChanged(null, 103); });
    }

    /** Hands a reply line to the listeners as the library does: text without CRLF, bytes with it. */
    void deliver(byte[] bytes, String text) {
        main.post(() -> {
            if (instrument == null) return;
            if (receiveDataListener != null) receiveDataListener.onReceived(bytes, bytes.length);
            if (receiveListener != null && text != null) receiveListener.onReceived(text);
        });
    }
}

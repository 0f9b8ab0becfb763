// Stand-in for the psp bluetoothlibrary listeners (not served here).
package com.psp.bluetoothlibrary;

import android.bluetooth.BluetoothSocket;

public class BluetoothListener {
    public interface onConnectionListener {
        void onConnectionStateChanged(BluetoothSocket socket, int state);
        void onConnectionFailed(int errorCode);
    }
    public interface onReceiveListener { void onReceived(String text); }
    public interface onReceiveDataListener { void onReceived(byte[] data, int length); }
}

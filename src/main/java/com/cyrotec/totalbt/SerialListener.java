/*
 * Callbacks for a serial link's connect result, received bytes (single or batched) and I/O errors.
 */
package com.cyrotec.totalbt;

import java.util.ArrayDeque;

public interface SerialListener {
    void onSerialConnect      ();
    void onSerialConnectError (Exception e);
    void onSerialRead         (byte[] data);
    void onSerialRead         (ArrayDeque<byte[]> datas);
    void onSerialIoError      (Exception e);
}

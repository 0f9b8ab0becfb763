/*
 * Bound service that keeps the serial (BLE) link of a SerialSocket. Socket events are handed to
 * the attached SerialListener on the main thread; while no listener is attached they wait in a
 * queue and are delivered on the next attach.
 */
package com.cyrotec.totalbt;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayDeque;

public class SerialService extends Service implements SerialListener {

    public class SerialBinder extends Binder {
        public SerialService getService() { return SerialService.this; }
    }

    private interface Event { void to(SerialListener listener); }

    private final Handler mainLooper = new Handler(Looper.getMainLooper());
    private final IBinder binder = new SerialBinder();
    private final ArrayDeque<Event> queue = new ArrayDeque<>();
    private SerialListener listener;
    private SerialSocket socket;
    private boolean connected;

    @Override
    public IBinder onBind(Intent intent) { return binder; }

    @Override
    public void onDestroy() {
        disconnect();
        super.onDestroy();
    }

    public void connect(SerialSocket socket) throws IOException {
        this.socket = socket;
        socket.connect(this);
    }

    public void disconnect() {
        connected = false;
        if (socket != null) socket.disconnect();
        socket = null;
    }

    public void write(byte[] data) throws IOException {
        if (!connected) throw new IOException("not connected");
        socket.write(data);
    }

    public boolean isConnected() { return connected; }

    public void attach(SerialListener listener) {
        this.listener = listener;
        while (!queue.isEmpty()) queue.poll().to(listener);
    }

    public void detach() { listener = null; }

    private void post(Event event) {
        mainLooper.post(() -> {
            if (listener != null) event.to(listener);
            else queue.add(event);
        });
    }

    @Override public void onSerialConnect() { connected = true; post(SerialListener::onSerialConnect); }
    @Override public void onSerialConnectError(Exception e) { disconnect(); post(l -> l.onSerialConnectError(e)); }
    @Override public void onSerialRead(byte[] data) { post(l -> l.onSerialRead(data)); }
    @Override public void onSerialRead(ArrayDeque<byte[]> datas) { post(l -> l.onSerialRead(datas)); }
    @Override public void onSerialIoError(Exception e) { disconnect(); post(l -> l.onSerialIoError(e)); }
}

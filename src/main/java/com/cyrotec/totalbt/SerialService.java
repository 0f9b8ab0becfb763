/*
 * Bound service that keeps the serial (BLE) link of a SerialSocket. Socket events are handed to
 * the attached SerialListener on the main thread; while no listener is attached they wait in a
 * queue and are delivered on the next attach. While a link is open the service runs in the
 * foreground with a notification whose action disconnects it.
 */
package com.cyrotec.totalbt;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import java.io.IOException;
import java.util.ArrayDeque;

public class SerialService extends Service implements SerialListener {

    /**
     * Lets a client bound in the same process reach this instance directly.
     */
    public class SerialBinder extends Binder {
        public SerialService getService() { return SerialService.this; }
    }

    /**
     * A socket event held until a listener can take it.
     */
    private interface Event { void to(SerialListener listener); }

    /**
     * Posts every event to the main thread, whichever thread the socket reports on.
     */
    private final Handler mainLooper = new Handler(Looper.getMainLooper());
    private final IBinder binder = new SerialBinder();
    /**
     * Filled only from the main looper, in arrival order.
     */
    private final ArrayDeque<Event> queue = new ArrayDeque<>();
    private SerialListener listener;
    private SerialSocket socket;
    private boolean connected;

    /**
     * The notification's Disconnect action arrives here and is treated like a read error, so the
     * listener hears it as onSerialIoError.
     */
    private final BroadcastReceiver disconnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onSerialIoError(new IOException("background disconnect"));
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(Constants.INTENT_ACTION_DISCONNECT);
        // From API 33 the receiver is registered as not exported, so only broadcasts from this
        // app's package reach it.
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(disconnectReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else registerReceiver(disconnectReceiver, filter);
    }

    @Override
    public IBinder onBind(Intent intent) { return binder; }

    @Override
    public void onDestroy() {
        // The link is closed before the receiver goes, so teardown needs no broadcast.
        disconnect();
        unregisterReceiver(disconnectReceiver);
        super.onDestroy();
    }

    private void createNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    Constants.NOTIFICATION_CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        // setPackage makes the broadcast explicit, which the unexported receiver needs.
        Intent disconnectIntent = new Intent(Constants.INTENT_ACTION_DISCONNECT).setPackage(getPackageName());
        Intent restartIntent = new Intent().setClassName(this, Constants.INTENT_CLASS_MAIN_ACTIVITY)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // FLAG_IMMUTABLE is set from API 23; below that no flag is given.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
        startForeground(Constants.NOTIFY_MANAGER_START_FOREGROUND_SERVICE,
                new NotificationCompat.Builder(this, Constants.NOTIFICATION_CHANNEL)
                        .setSmallIcon(R.drawable.ic_baseline_sd_storage_24)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentIntent(PendingIntent.getActivity(this, 1, restartIntent, flags))
                        .setOngoing(true)
                        .addAction(R.drawable.ic_close, "Disconnect",
                                PendingIntent.getBroadcast(this, 1, disconnectIntent, flags))
                        .build());
    }

    public void connect(SerialSocket socket) throws IOException {
        this.socket = socket;
        // The service becomes the socket's listener and relays its callbacks through post.
        socket.connect(this);
        // If socket.connect throws, no notification is shown, but this.socket stays set until
        // disconnect.
        createNotification();
    }

    public void disconnect() {
        // connected is cleared first, so write fails at once, and stopForeground(true) also
        // removes the notification.
        connected = false;
        stopForeground(true);
        if (socket != null) socket.disconnect();
        socket = null;
    }

    public void write(byte[] data) throws IOException {
        if (!connected) throw new IOException("not connected");
        socket.write(data);
    }

    public boolean isConnected() { return connected; }

    /**
     * Runs the queued events on the calling thread. Since post fills the queue on the main thread,
     * calling attach there keeps the two from overlapping.
     */
    public void attach(SerialListener listener) {
        this.listener = listener;
        while (!queue.isEmpty()) queue.poll().to(listener);
    }

    public void detach() { listener = null; }

    private void post(Event event) {
        // Whether the listener is present is checked when the task runs, not when it is posted, so
        // an event posted before detach can still land in the queue.
        mainLooper.post(() -> {
            if (listener != null) event.to(listener);
            else queue.add(event);
        });
    }

    /**
     * connected becomes true on the socket's thread, before the listener hears of it.
     */
    @Override public void onSerialConnect() { connected = true; post(SerialListener::onSerialConnect); }
    /**
     * disconnect runs before the error is posted, which clears the socket's listener so it reports
     * nothing further.
     */
    @Override public void onSerialConnectError(Exception e) { disconnect(); post(l -> l.onSerialConnectError(e)); }
    @Override public void onSerialRead(byte[] data) { post(l -> l.onSerialRead(data)); }
    @Override public void onSerialRead(ArrayDeque<byte[]> datas) { post(l -> l.onSerialRead(datas)); }
    @Override public void onSerialIoError(Exception e) { disconnect(); post(l -> l.onSerialIoError(e)); }
}

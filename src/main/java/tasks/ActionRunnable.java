package tasks;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbPortStatus;
import android.os.BatteryManager;

import app.rampart.DomainProvider;
import app.rampart.UsbStatusManager;
import app.rampart.handler.ServiceStateIntentHandler;

import rampart.worker.TurnOnRampartWorker;

/**
 * The work of a ServiceStateIntentHandler, run off the receiver thread by TaskRunner. Kind 16
 * handles the power connected/disconnected broadcasts, 17 the service-state change and any other
 * kind the USB port change.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;

    public final ServiceStateIntentHandler handler;

    public ActionRunnable(int kind, ServiceStateIntentHandler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Context context = handler.context;
        Intent intent = handler.intent;
        switch (kind) {
            case 16: {
                // A power connection is the earlier connection a later port change continues; only
                // an AC charger counts as a charger, a cable to a computer is reported as USB power.
                UsbStatusManager usbStatus = (UsbStatusManager) DomainProvider.getDomain(DomainProvider.storage(), UsbStatusManager.class);
                Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                usbStatus.setWasConnected(Intent.ACTION_POWER_CONNECTED.equals(intent.getAction()));
                usbStatus.setAcChargerConnected(usbStatus.getWasConnected() && battery != null
                        && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) == BatteryManager.BATTERY_PLUGGED_AC);
                usbStatus.updateNotificationStatus();
                return;
            }
            case 17:
                // SIM state and airplane mode may have changed: the worker shows or removes its
                // notification for the current state.
                new TurnOnRampartWorker(context).doWork();
                return;
            default: {
                // The port's connection and data role; host means a device is plugged into the phone.
                UsbStatusManager usbStatus = (UsbStatusManager) DomainProvider.getDomain(DomainProvider.storage(), UsbStatusManager.class);
                UsbPortStatus status = intent.getParcelableExtra(UsbManager.EXTRA_PORT_STATUS, UsbPortStatus.class);
                usbStatus.setPortConnected(status != null && status.isConnected());
                usbStatus.setHostConnected(status != null && status.isConnected() && status.getCurrentDataRole() == UsbPortStatus.DATA_ROLE_HOST);
                usbStatus.updateNotificationStatus();
                return;
            }
        }
    }
}

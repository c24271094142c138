package app.ui.internal;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs on the Timer's background thread once per scheduled period.
 */
public final class DevModeCountdownTask extends TimerTask {
    public final DevModeClickListener listener;

    public DevModeCountdownTask(DevModeClickListener devModeClickListener) {
        this.listener = devModeClickListener;
    }

    // Counts down the idle seconds; once they run out the tap sequence is reset and the timer stopped.
    @Override
    public final void run() {
        DevModeClickListener devModeClickListener = this.listener;
        // ticksLeft is reset to 7 on every accepted tap, so the tap sequence ends after roughly
        // seven one-second ticks without a tap.
        // Taps change the same fields on the main thread, so both hold the listener's lock.
        synchronized (devModeClickListener) {
            int ticksLeft = devModeClickListener.ticksLeft - 1;
            devModeClickListener.ticksLeft = ticksLeft;
            if (ticksLeft <= 0) {
                devModeClickListener.clicksLeft = 10;
                DevModeCountdownTask devModeCountdownTask = devModeClickListener.pendingTask;
                if (devModeCountdownTask != null) {
                    devModeCountdownTask.cancel();
                    Timer timer = devModeClickListener.timer;
                    if (timer != null) {
                        timer.cancel();
                        devModeClickListener.timer = null;
                    }
                    devModeClickListener.pendingTask = null;
                }
            }
        }
    }
}

package broadcastReceiver_p;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import landaRen.InfoUpdateService;

/**
 * Receives the daily sync alarm set at login and starts the data sync.
 */
public class MyAlarmManager extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each firing starts the sync service anew; the receiver itself does no other work.
        context.startService(new Intent(context, InfoUpdateService.class));
    }
}

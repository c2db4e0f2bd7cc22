// Stand-in for the support library's LocalBroadcastManager: broadcasts inside the app, handed
// to each receiver registered for the intent's action.
package android.support.v4.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class c {
    private static c instance;

    private final Context appContext;
    private final Map<BroadcastReceiver, IntentFilter> receivers = new LinkedHashMap<>();

    private c(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized c a(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new c(appContext);
        }
        return instance;
    }

    public void a(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.put(receiver, filter);
    }

    public void a(BroadcastReceiver receiver) {
        receivers.remove(receiver);
    }

    public void a(Intent intent) {
        for (Map.Entry<BroadcastReceiver, IntentFilter> entry : new ArrayList<>(receivers.entrySet())) {
            if (entry.getValue().hasAction(intent.getAction())) {
                entry.getKey().onReceive(appContext, intent);
            }
        }
    }
}

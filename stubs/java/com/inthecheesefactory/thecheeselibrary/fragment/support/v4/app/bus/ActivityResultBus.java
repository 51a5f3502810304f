// Stand-in for ActivityResultBus of the cheese library (stated-fragment-support-v4), which no registry serves:
// a main-thread bus that hands each posted ActivityResultEvent to the registered receivers.
package com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app.bus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class ActivityResultBus {

    public interface Receiver {
        void onActivityResultReceived(ActivityResultEvent event);
    }

    private static ActivityResultBus instance;

    private final List<Receiver> receivers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ActivityResultBus getInstance() {
        if (instance == null) {
            instance = new ActivityResultBus();
        }
        return instance;
    }

    public void register(Receiver receiver) {
        receivers.add(receiver);
    }

    public void unregister(Receiver receiver) {
        receivers.remove(receiver);
    }

    public void postQueue(final Object event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (event instanceof ActivityResultEvent) {
                    for (Receiver receiver : new ArrayList<>(receivers)) {
                        receiver.onActivityResultReceived((ActivityResultEvent) event);
                    }
                }
            }
        });
    }
}

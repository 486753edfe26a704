// Stand-in for the host app's SDK (not available here): named events; actions subscribed under a name get the values posted under it, on the main thread.
package com.weltetia.common.listui;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Observable {

    public interface Action<T> {
        void call(T value);
    }

    private final Map<String, List<Action>> actions = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Observable subscribe(String name, Action action) {
        List<Action> list = actions.get(name);
        if (list == null) {
            list = new ArrayList<>();
            actions.put(name, list);
        }
        list.add(action);
        return this;
    }

    /** Hands value to the actions of name on the main thread (those subscribed at delivery time). */
    public void postMainThread(String name, Object value) {
        mainHandler.post(new Delivery(this, name, value));
    }

    /** Drops every subscription; events not yet delivered reach no one. */
    public void clear() {
        actions.clear();
    }

    @SuppressWarnings("unchecked")
    final void deliver(String name, Object value) {
        List<Action> list = actions.get(name);
        if (list == null) {
            return;
        }
        for (Action action : new ArrayList<>(list)) {
            action.call(value);
        }
    }

    private static final class Delivery implements Runnable {
        final Observable observable;
        final String name;
        final Object value;

        Delivery(Observable observable, String name, Object value) {
            this.observable = observable;
            this.name = name;
            this.value = value;
        }

        @Override
        public void run() {
            observable.deliver(name, value);
        }
    }
}

package com.google.firebase.components;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class u implements c.a.b.a.d_2, c.a.b.a.c_2 {
    private final Map<Class<?>, ConcurrentHashMap<c.a.b.a.b_2<Object>, Executor>> a = new HashMap();
    /**
     * While non-null, published events are queued instead of delivered. a() clears it once, and
     * after that every event goes straight to its handlers.
     */
    private Queue<c.a.b.a.a_2<?>> b = new ArrayDeque();
    private final Executor c;

    u(Executor defaultExecutor) {
        this.c = defaultExecutor;
    }

    static void access$000(Map.Entry handlerEntry, c.a.b.a.a_2 event) {
        ((c.a.b.a.b_2) handlerEntry.getKey()).a(event);
    }

    private synchronized Set<Map.Entry<c.a.b.a.b_2<Object>, Executor>> b(c.a.b.a.a_2<?> event) {
        Map<c.a.b.a.b_2<Object>, Executor> handlers = this.a.get(event.b());
        if (handlers == null) {
            return Collections.emptySet();
        }
        return handlers.entrySet();
    }

    /**
     * Swaps the queue out under the lock but delivers outside it, so handler code runs without
     * holding this monitor. A second call finds null and does nothing.
     */
    void a() {
        Queue<c.a.b.a.a_2<?>> localQueue;
        synchronized (this) {
            if (this.b != null) {
                localQueue = this.b;
                this.b = null;
            } else {
                localQueue = null;
            }
        }
        if (localQueue != null) {
            for (c.a.b.a.a_2<?> event : localQueue) {
                a(event);
            }
        }
    }

    public void a(c.a.b.a.a_2<?> event) {
        com.google.android.gms.common.internal.r.a(event);
        synchronized (this) {
            if (this.b != null) {
                this.b.add(event);
                return;
            }
        }
        // Each handler runs on the executor it was registered with. Iteration covers a
        // ConcurrentHashMap view, so handlers added meanwhile do not break the loop.
        for (Map.Entry<c.a.b.a.b_2<Object>, Executor> entry : b(event)) {
            entry.getValue().execute(t.a(entry, event));
        }
    }

    @Override
    public <T> void a(Class<T> type, c.a.b.a.b_2<? super T> handler) {
        a(type, this.c, handler);
    }

    @Override
    public synchronized <T> void a(Class<T> type, Executor executor, c.a.b.a.b_2<? super T> handler) {
        com.google.android.gms.common.internal.r.a(type);
        com.google.android.gms.common.internal.r.a(handler);
        com.google.android.gms.common.internal.r.a(executor);
        if (!this.a.containsKey(type)) {
            this.a.put(type, new ConcurrentHashMap<>());
        }
        // Registering the same handler again replaces its executor instead of adding a second
        // entry.
        this.a.get(type).put(handler, executor);
    }
}

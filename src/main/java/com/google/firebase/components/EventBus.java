/*
 * Delivers events to handlers registered per event class, each on the executor given at
 * subscription or on the default one. Until enablePublishingAndFlushPending runs, publish only
 * appends to a queue; that call swaps the queue out and republishes each held event in order. The
 * outer handler map is guarded by this object's monitor, while each per-type map is a
 * ConcurrentHashMap so delivery can iterate it outside the lock.
 */
package com.google.firebase.components;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

class EventBus implements Subscriber, Publisher {
    /**
     * Keyed by exact event class; delivery looks up event.getType() without walking supertypes, so
     * a handler for a supertype gets nothing.
     */
    private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> handlerMap = new HashMap();
    /**
     * While non-null, published events are queued instead of delivered.
     * enablePublishingAndFlushPending() clears it once, and after that every event goes straight
     * to its handlers.
     */
    private Queue<Event<?>> pendingEvents = new ArrayDeque();
    private final Executor defaultExecutor;

    EventBus(Executor defaultExecutor) {
        this.defaultExecutor = defaultExecutor;
    }

    /**
     * Runs on the handler's executor; the entry's key is the handler.
     */
    static void handle(Map.Entry handlerEntry, Event event) {
        ((EventHandler) handlerEntry.getKey()).handle(event);
    }

    private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> getHandlers(Event<?> event) {
        Map<EventHandler<Object>, Executor> handlers = this.handlerMap.get(event.getType());
        if (handlers == null) {
            return Collections.emptySet();
        }
        // The live entry view is returned, not a copy, so subscribe or unsubscribe calls can show
        // up during a delivery loop.
        return handlers.entrySet();
    }

    /**
     * Swaps the queue out under the lock but delivers outside it, so handler code runs without
     * holding this monitor. A second call finds null and does nothing.
     */
    void enablePublishingAndFlushPending() {
        Queue<Event<?>> localQueue;
        synchronized (this) {
            if (this.pendingEvents != null) {
                localQueue = this.pendingEvents;
                this.pendingEvents = null;
            } else {
                localQueue = null;
            }
        }
        if (localQueue != null) {
            for (Event<?> event : localQueue) {
                // Each held event goes back through publish, which now finds the queue gone and
                // delivers, in first-in, first-out order.
                publish(event);
            }
        }
    }

    public void publish(Event<?> event) {
        Preconditions.checkNotNull(event);
        synchronized (this) {
            if (this.pendingEvents != null) {
                this.pendingEvents.add(event);
                return;
            }
        }
        // Each handler runs on the executor it was registered with. Iteration covers a
        // ConcurrentHashMap view, so handlers added meanwhile do not break the loop.
        for (Map.Entry<EventHandler<Object>, Executor> entry : getHandlers(event)) {
            // Executors may run handlers in any order; an executor like Runnable::run runs its
            // handler on the publishing thread.
            entry.getValue().execute(() -> handle(entry, event));
        }
    }

    @Override
    public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
        subscribe(type, this.defaultExecutor, handler);
    }

    @Override
    public synchronized <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler) {
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(handler);
        Preconditions.checkNotNull(executor);
        if (!this.handlerMap.containsKey(type)) {
            this.handlerMap.put(type, new ConcurrentHashMap<>());
        }
        // Registering the same handler again replaces its executor instead of adding a second
        // entry.
        this.handlerMap.get(type).put((EventHandler<Object>) handler, executor);
    }

    @Override
    public synchronized <T> void unsubscribe(Class<T> type, EventHandler<? super T> handler) {
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(handler);
        if (this.handlerMap.containsKey(type)) {
            // An unknown type or handler is ignored; the per-type map stays even when it becomes
            // empty.
            this.handlerMap.get(type).remove(handler);
        }
    }
}

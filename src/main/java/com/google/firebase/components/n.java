package com.google.firebase.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;
import com.google.firebase.inject.Provider;

public class n extends AbstractComponentContainer {
    private static final Provider<Set<Object>> a = () -> Collections.emptySet();
    private final Map<Component<?>, Lazy<?>> b;
    private final Map<Class<?>, Lazy<?>> c;
    private final Map<Class<?>, Lazy<Set<?>>> d;
    private final u e;

    public n(Executor defaultExecutor, Iterable<ComponentRegistrar> componentProviders, Component<?>... components) {
        this.b = new HashMap();
        this.c = new HashMap();
        this.d = new HashMap();
        this.e = new u(defaultExecutor);
        List componentsToAdd = new ArrayList<>();
        // The event bus u registers itself as a component under its own class and both event
        // interfaces, so other components can depend on it.
        componentsToAdd.add(Component.of(this.e, u.class, Subscriber.class, Publisher.class));
        for (ComponentRegistrar provider : componentProviders) {
            componentsToAdd.addAll(provider.getComponents());
        }
        Collections.addAll(componentsToAdd, components);
        // Runs over the complete list before any provider is built.
        CycleDetector.detect(componentsToAdd);
        for (Component component : (List<Component>) componentsToAdd) {
            this.b.put(component, new Lazy<>(() -> access$000(this, component)));
        }
        // a() must run first. It fills the single-instance map, and its c() check only looks
        // there. So a required dependency is satisfied only by a component whose g() is true,
        // never by a set contribution.
        a();
        b();
    }

    static Object access$000(n container, Component component) {
        return component.getFactory().create(new RestrictedComponentContainer(component, container));
    }

    /**
     * Returns an unmodifiable snapshot. Equal values from different providers collapse into one
     * entry.
     */
    static Set access$100(Set providers) {
        Set values = new HashSet<>();
        for (Lazy provider : (Set<Lazy>) providers) {
            values.add(provider.get());
        }
        return Collections.unmodifiableSet(values);
    }

    private void a() {
        for (Map.Entry<Component<?>, Lazy<?>> entry : this.b.entrySet()) {
            Component<?> component = entry.getKey();
            if (component.isValue()) {
                Lazy<?> value = entry.getValue();
                for (Class<?> anInterface : component.getProvidedInterfaces()) {
                    // If two such components share an interface, the one visited later in HashMap
                    // order replaces the other.
                    this.c.put(anInterface, value);
                }
            }
        }
        c();
    }

    private void b() {
        Map<Class<?>, Set<Lazy<?>>> setMap = new HashMap<>();
        for (Map.Entry<Component<?>, Lazy<?>> entry : this.b.entrySet()) {
            Component<?> component = entry.getKey();
            // Components whose g() is false feed only the per-interface sets built here.
            if (!component.isValue()) {
                Lazy<?> provider = entry.getValue();
                for (Class<?> anInterface : component.getProvidedInterfaces()) {
                    if (!setMap.containsKey(anInterface)) {
                        setMap.put(anInterface, new HashSet());
                    }
                    setMap.get(anInterface).add(provider);
                }
            }
        }
        for (Map.Entry<Class<?>, Set<Lazy<?>>> entry2 : setMap.entrySet()) {
            this.d.put(entry2.getKey(), new Lazy<>(() -> access$100(entry2.getValue())));
        }
    }

    private void c() {
        for (Component<?> component : this.b.keySet()) {
            for (Dependency dependency : component.getDependencies()) {
                if (dependency.isRequired() && !this.c.containsKey(dependency.getInterface())) {
                    throw new MissingDependencyException(String.format("Unsatisfied dependency for component %s: %s", component, dependency.getInterface()));
                }
            }
        }
    }

    public void a(boolean eagerComponentsInitializedDefaultApp) {
        for (Map.Entry<Component<?>, Lazy<?>> entry : this.b.entrySet()) {
            Component<?> component = entry.getKey();
            Lazy<?> provider = entry.getValue();
            // e() components always start here. f() components start only when the flag is true.
            // Queued events are flushed only after this eager start.
            if (component.isAlwaysEager() || (component.isEagerInDefaultApp() && eagerComponentsInitializedDefaultApp)) {
                provider.get();
            }
        }
        this.e.a();
    }

    @Override
    public <T> Provider<T> getProvider(Class<T> anInterface) {
        Preconditions.checkNotNull(anInterface, "Null interface requested.");
        // Returns null when no single-instance component provides the interface.
        return (Provider<T>) this.c.get(anInterface);
    }

    @Override
    public <T> Provider<Set<T>> setOfProvider(Class<T> anInterface) {
        Lazy provider = this.d.get(anInterface);
        if (provider != null) {
            return provider;
        }
        // Interfaces with no contributors share the default provider a.
        return (Provider<Set<T>>) (Provider) a;
    }
}

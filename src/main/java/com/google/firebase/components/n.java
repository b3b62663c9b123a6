package com.google.firebase.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public class n extends a_2 {
    private static final c.a.b.b.a_2<Set<Object>> a = m.a();
    private final Map<e_2<?>, v<?>> b;
    private final Map<Class<?>, v<?>> c;
    private final Map<Class<?>, v<Set<?>>> d;
    private final u e;

    public n(Executor defaultExecutor, Iterable<j> componentProviders, e_2<?>... components) {
        this.b = new HashMap();
        this.c = new HashMap();
        this.d = new HashMap();
        this.e = new u(defaultExecutor);
        List componentsToAdd = new ArrayList<>();
        // The event bus u registers itself as a component under its own class and both event
        // interfaces, so other components can depend on it.
        componentsToAdd.add(e_2.a(this.e, u.class, c.a.b.a.d_2.class, c.a.b.a.c_2.class));
        for (j provider : componentProviders) {
            componentsToAdd.addAll(provider.getComponents());
        }
        Collections.addAll(componentsToAdd, components);
        // Runs over the complete list before any provider is built.
        p.a(componentsToAdd);
        for (e_2 component : (List<e_2>) componentsToAdd) {
            this.b.put(component, new v<>(k.a(this, component)));
        }
        // a() must run first. It fills the single-instance map, and its c() check only looks
        // there. So a required dependency is satisfied only by a component whose g() is true,
        // never by a set contribution.
        a();
        b();
    }

    static Object access$000(n container, e_2 component) {
        return component.b().a(new x(component, container));
    }

    /**
     * Returns an unmodifiable snapshot. Equal values from different providers collapse into one
     * entry.
     */
    static Set access$100(Set providers) {
        Set values = new HashSet<>();
        for (v provider : (Set<v>) providers) {
            values.add(provider.get());
        }
        return Collections.unmodifiableSet(values);
    }

    private void a() {
        for (Map.Entry<e_2<?>, v<?>> entry : this.b.entrySet()) {
            e_2<?> component = entry.getKey();
            if (component.g()) {
                v<?> value = entry.getValue();
                for (Class<?> anInterface : component.c()) {
                    // If two such components share an interface, the one visited later in HashMap
                    // order replaces the other.
                    this.c.put(anInterface, value);
                }
            }
        }
        c();
    }

    private void b() {
        Map<Class<?>, Set<v<?>>> setMap = new HashMap<>();
        for (Map.Entry<e_2<?>, v<?>> entry : this.b.entrySet()) {
            e_2<?> component = entry.getKey();
            // Components whose g() is false feed only the per-interface sets built here.
            if (!component.g()) {
                v<?> provider = entry.getValue();
                for (Class<?> anInterface : component.c()) {
                    if (!setMap.containsKey(anInterface)) {
                        setMap.put(anInterface, new HashSet());
                    }
                    setMap.get(anInterface).add(provider);
                }
            }
        }
        for (Map.Entry<Class<?>, Set<v<?>>> entry2 : setMap.entrySet()) {
            this.d.put(entry2.getKey(), new v<>(l.a(entry2.getValue())));
        }
    }

    private void c() {
        for (e_2<?> component : this.b.keySet()) {
            for (q dependency : component.a()) {
                if (dependency.c() && !this.c.containsKey(dependency.a())) {
                    throw new w(String.format("Unsatisfied dependency for component %s: %s", component, dependency.a()));
                }
            }
        }
    }

    public void a(boolean eagerComponentsInitializedDefaultApp) {
        for (Map.Entry<e_2<?>, v<?>> entry : this.b.entrySet()) {
            e_2<?> component = entry.getKey();
            v<?> provider = entry.getValue();
            // e() components always start here. f() components start only when the flag is true.
            // Queued events are flushed only after this eager start.
            if (component.e() || (component.f() && eagerComponentsInitializedDefaultApp)) {
                provider.get();
            }
        }
        this.e.a();
    }

    @Override
    public <T> c.a.b.b.a_2<T> b(Class<T> anInterface) {
        com.google.android.gms.common.internal.r.a(anInterface, "Null interface requested.");
        // Returns null when no single-instance component provides the interface.
        return (c.a.b.b.a_2<T>) this.c.get(anInterface);
    }

    @Override
    public <T> c.a.b.b.a_2<Set<T>> c(Class<T> anInterface) {
        v provider = this.d.get(anInterface);
        if (provider != null) {
            return provider;
        }
        // Interfaces with no contributors share the default provider a.
        return (c.a.b.b.a_2<Set<T>>) (c.a.b.b.a_2) a;
    }
}

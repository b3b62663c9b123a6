/*
 * Builds a small dependency container. The constructor gathers the event bus, every registrar's
 * components and the extra ones, runs CycleDetector.detect over the full list and wraps each
 * factory in a Lazy. It then indexes components whose isValue() is true by interface for
 * getProvider, and groups the rest into per-interface sets for setOfProvider. A required
 * dependency with no single-instance provider fails construction with MissingDependencyException.
 * initializeEagerComponents is the later call that builds eager components and lets the event bus
 * start delivering.
 */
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

public class ComponentRuntime extends AbstractComponentContainer {
    /**
     * Collections.emptySet() is immutable, so callers cannot add to the set it gives.
     */
    private static final Provider<Set<Object>> EMPTY_PROVIDER = () -> Collections.emptySet();
    /**
     * Every component mapped to the Lazy that builds it; its key set drives validation and the
     * eager start.
     */
    private final Map<Component<?>, Lazy<?>> components;
    /**
     * Interface to the Lazy of the component with isValue() true that provides it.
     */
    private final Map<Class<?>, Lazy<?>> lazyInstanceMap;
    /**
     * Interface to a Lazy that collects the instances of all components with isValue() false that
     * provide it.
     */
    private final Map<Class<?>, Lazy<Set<?>>> lazySetMap;
    private final EventBus eventBus;

    public ComponentRuntime(Executor defaultExecutor, Iterable<ComponentRegistrar> componentProviders, Component<?>... components) {
        this.components = new HashMap();
        this.lazyInstanceMap = new HashMap();
        this.lazySetMap = new HashMap();
        this.eventBus = new EventBus(defaultExecutor);
        List<Component<?>> componentsToAdd = new ArrayList<>();
        // The event bus registers itself as a component under its own class and both event
        // interfaces, so other components can depend on it.
        componentsToAdd.add(Component.of(this.eventBus, EventBus.class, Subscriber.class, Publisher.class));
        // List order: the event bus first, then each registrar's components in iteration order,
        // then the varargs components.
        for (ComponentRegistrar provider : componentProviders) {
            componentsToAdd.addAll(provider.getComponents());
        }
        Collections.addAll(componentsToAdd, components);
        // Runs over the complete list before any provider is built.
        CycleDetector.detect(componentsToAdd);
        for (Component<?> component : componentsToAdd) {
            // The lambda captures component, so each Lazy builds only its own component when get
            // is called.
            this.components.put(component, new Lazy<>(() -> createInstance(this, component)));
        }
        // processInstanceComponents() must run first. It fills the single-instance map, and its
        // validateDependencies() check only looks there. So a required dependency is satisfied only
        // by a component whose isValue() is true, never by a set contribution.
        processInstanceComponents();
        processSetComponents();
    }

    static Object createInstance(ComponentRuntime container, Component component) {
        // The factory receives a RestrictedComponentContainer wrapping its component and this
        // runtime, rather than the runtime itself.
        return component.getFactory().create(new RestrictedComponentContainer(component, container));
    }

    /**
     * Returns an unmodifiable snapshot. Equal values from different providers collapse into one
     * entry.
     */
    static Set collectInstances(Set providers) {
        Set values = new HashSet<>();
        for (Lazy provider : (Set<Lazy>) providers) {
            // Calls get on every provider, so asking for the set builds each contributing
            // component.
            values.add(provider.get());
        }
        return Collections.unmodifiableSet(values);
    }

    private void processInstanceComponents() {
        for (Map.Entry<Component<?>, Lazy<?>> entry : this.components.entrySet()) {
            Component<?> component = entry.getKey();
            if (component.isValue()) {
                Lazy<?> value = entry.getValue();
                for (Class<?> anInterface : component.getProvidedInterfaces()) {
                    // If two such components share an interface, the one visited later in HashMap
                    // order replaces the other.
                    this.lazyInstanceMap.put(anInterface, value);
                }
            }
        }
        validateDependencies();
    }

    private void processSetComponents() {
        Map<Class<?>, Set<Lazy<?>>> setMap = new HashMap<>();
        for (Map.Entry<Component<?>, Lazy<?>> entry : this.components.entrySet()) {
            Component<?> component = entry.getKey();
            // Components whose isValue() is false feed only the per-interface sets built here.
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
            // The snapshot is not built here; collectInstances runs only when this Lazy is asked
            // for the set.
            this.lazySetMap.put(entry2.getKey(), new Lazy<>(() -> collectInstances(entry2.getValue())));
        }
    }

    private void validateDependencies() {
        for (Component<?> component : this.components.keySet()) {
            for (Dependency dependency : component.getDependencies()) {
                // Only required dependencies are checked; optional ones may be absent.
                if (dependency.isRequired() && !this.lazyInstanceMap.containsKey(dependency.getInterface())) {
                    throw new MissingDependencyException(String.format("Unsatisfied dependency for component %s: %s", component, dependency.getInterface()));
                }
            }
        }
    }

    public void initializeEagerComponents(boolean eagerComponentsInitializedDefaultApp) {
        for (Map.Entry<Component<?>, Lazy<?>> entry : this.components.entrySet()) {
            Component<?> component = entry.getKey();
            Lazy<?> provider = entry.getValue();
            // isAlwaysEager() components always start here. isEagerInDefaultApp() components start
            // only when the flag is true.
            // Queued events are flushed only after this eager start.
            if (component.isAlwaysEager() || (component.isEagerInDefaultApp() && eagerComponentsInitializedDefaultApp)) {
                // The result is discarded; the call is made only so the component gets built now.
                provider.get();
            }
        }
        this.eventBus.enablePublishingAndFlushPending();
    }

    @Override
    public <T> Provider<T> getProvider(Class<T> anInterface) {
        // A null interface throws NullPointerException with this message.
        Preconditions.checkNotNull(anInterface, "Null interface requested.");
        // Returns null when no single-instance component provides the interface.
        return (Provider<T>) this.lazyInstanceMap.get(anInterface);
    }

    @Override
    public <T> Provider<Set<T>> setOfProvider(Class<T> anInterface) {
        // Unlike getProvider, this never returns null.
        Lazy provider = this.lazySetMap.get(anInterface);
        if (provider != null) {
            return provider;
        }
        // Interfaces with no contributors share EMPTY_PROVIDER.
        return (Provider<Set<T>>) (Provider) EMPTY_PROVIDER;
    }
}

/*
 * Uses the component runtime the way an app container does: components come from registrars and
 * from direct arguments, and dependencies are injected through each component's factory. The
 * runtime also serves the event bus, as a Subscriber and a Publisher, whose events are queued
 * until initializeEagerComponents is called. Eager components are built in that same call, so it
 * has to run before events or eager instances can be relied on. Missing required dependencies are
 * caught in the constructor, before any factory runs.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

/** The component runtime and its event bus, used as FirebaseApp uses them. */
public class ComponentRuntimeTest {
    @Test
    public void servesRegistrarAndGivenComponentsWithDependenciesInjected() {
        // The registrar adds the String that the StringBuilder needs and one element of the
        // Integer set.
        ComponentRegistrar registrar = () -> Arrays.<Component<?>>asList(
                Component.of("lesson", String.class), Component.intoSet(1, Integer.class));
        // Direct components join the registrar's: the set element 2 here merges with element 1
        // from the registrar.
        ComponentRuntime container = new ComponentRuntime(Runnable::run,
                Collections.singletonList(registrar),
                Component.builder(StringBuilder.class)
                        .add(Dependency.required(String.class))
                        .add(Dependency.optional(Double.class))
                        .factory(c -> new StringBuilder(c.get(String.class))).build(),
                Component.intoSet(2, Integer.class));

        StringBuilder served = container.get(StringBuilder.class);
        assertEquals("lesson", served.toString());
        // The provider gives back the instance already returned by get, so each component is
        // created only once per runtime.
        assertSame(served, container.getProvider(StringBuilder.class).get());
        assertEquals(new HashSet<>(Arrays.asList(1, 2)), container.setOf(Integer.class));
        // A set type with no contributors gives an empty set, while a plain type with no component
        // gives a null provider.
        assertTrue(container.setOf(Long.class).isEmpty());
        assertNull(container.getProvider(Long.class));
    }

    @Test
    public void startsAlwaysEagerComponentsAndDefaultAppOnesOnlyForTheDefaultApp() {
        List<String> created = new ArrayList<>();
        // The array is shared by both runtimes below, and each runtime calls the factories again,
        // so the created list shows which components each runtime started.
        Component<?>[] components = {
                Component.builder(String.class).factory(c -> { created.add("always"); return ""; })
                        .alwaysEager().build(),
                Component.builder(Integer.class).factory(c -> { created.add("default"); return 0; })
                        .eagerInDefaultApp().build(),
                Component.builder(Long.class).factory(c -> { created.add("lazy"); return 0L; }).build()};

        ComponentRuntime otherApp =
                new ComponentRuntime(Runnable::run, Collections.emptyList(), components);
        // Construction alone builds nothing; factories run only when the runtime is started or a
        // component is requested.
        assertTrue(created.isEmpty());
        // Passing false stands for a non-default app: only alwaysEager components are built, and
        // the lazy Long never is.
        otherApp.initializeEagerComponents(false);
        assertEquals(Collections.singletonList("always"), created);

        created.clear();
        new ComponentRuntime(Runnable::run, Collections.emptyList(), components)
                .initializeEagerComponents(true);
        // Creation order isn't asserted, so the list is sorted before it is compared.
        Collections.sort(created);
        assertEquals(Arrays.asList("always", "default"), created);
    }

    @Test
    public void queuesEventsUntilStartThenDeliversToSubscribersUntilUnsubscribed() {
        ComponentRuntime container = new ComponentRuntime(Runnable::run, Collections.emptyList());
        Subscriber subscriber = container.get(Subscriber.class);
        Publisher publisher = container.get(Publisher.class);
        List<String> received = new ArrayList<>();
        EventHandler<String> handler = event -> received.add(event.getPayload());
        subscriber.subscribe(String.class, handler);
        // Subscribing the same handler again replaces its executor; it is still called once.
        subscriber.subscribe(String.class, r -> { received.add("via"); r.run(); }, handler);

        // Before start the event is held, so the handler has not yet been called.
        publisher.publish(new Event<>(String.class, "queued"));
        assertTrue(received.isEmpty());
        // Starting the runtime flushes the queued event through the handler's current executor.
        container.initializeEagerComponents(false);
        assertEquals(Arrays.asList("via", "queued"), received);

        publisher.publish(new Event<>(String.class, "direct"));
        subscriber.unsubscribe(String.class, handler);
        publisher.publish(new Event<>(String.class, "dropped"));
        // Neither event is delivered: the String handler has been removed, and no one subscribed
        // to Integer.
        publisher.publish(new Event<>(Integer.class, 7));
        assertEquals(Arrays.asList("via", "queued", "via", "direct"), received);
    }

    @Test
    public void missingRequiredDependencyFailsConstruction() {
        Component<StringBuilder> needsString = Component.builder(StringBuilder.class)
                .add(Dependency.required(String.class)).factory(c -> new StringBuilder()).build();
        // The failure happens in the constructor, before any factory runs.
        assertThrows(MissingDependencyException.class,
                () -> new ComponentRuntime(Runnable::run, Collections.emptyList(), needsString));
    }
}

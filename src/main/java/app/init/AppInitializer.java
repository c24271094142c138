/*
 * Creates the components named in a meta-data Bundle, once per process, through one lazily built
 * shared instance. discoverComponents picks the keys whose string value equals a marker string
 * resource and whose class implements ComponentDefinition, then passes each one to
 * resolveComponent. resolveComponent creates a component's dependencies depth first, then the
 * component itself, and caches each result in initialized. The discovered set and the initialized
 * map persist between calls, so a later discovery revisits earlier classes but gets their cached
 * objects.
 */
package app.init;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import app.errors.InitializationException;
import app.popup.ActivityLauncher;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
    public static volatile AppInitializer instance;
    public static final Object LOCK = new Object();
    public final Context context;
    public final HashMap initialized;
    public final HashSet discovered;

    public AppInitializer(Context context) {
        // Keeps the application context rather than the caller's, since the static instance
        // outlives whichever component first asks for it.
        this.context = context.getApplicationContext();
        this.discovered = new HashSet();
        this.initialized = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the context passed on any later call is ignored.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    // Collects the meta-data keys whose value is the initializer marker and that name a
    // ComponentDefinition, then initializes each of them.
    public final void discoverComponents(Bundle metaData) {
        String appInitializer = this.context.getString(2131951648);
        if (metaData != null) {
            try {
                HashSet hashSet = new HashSet();
                for (String name : metaData.keySet()) {
                    // getString with a null default yields null for missing or non-string values,
                    // so only entries holding exactly the marker are loaded; a failing
                    // Class.forName surfaces as InitializationException.
                    if (appInitializer.equals(metaData.getString(name, null))) {
                        Class cls = Class.forName(name);
                        if (ComponentDefinition.class.isAssignableFrom(cls)) {
                            this.discovered.add(cls);
                        }
                    }
                }
                Iterator it = this.discovered.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    resolveComponent((Class) next, hashSet);
                }
            } catch (ClassNotFoundException e2) {
                throw new InitializationException(e2);
            }
        }
    }

    // Creates the component after its dependencies; "resolving" holds the components
    // currently being created so that cycles are detected.
    public final Object resolveComponent(Class component, HashSet resolving) {
        boolean trace = ActivityLauncher.isTraceEnabled();
        try {
            if (trace) {
                Trace.beginSection(component.getSimpleName());
            }
            // Checked before the cache because a class still being built is in resolving but not
            // yet in initialized; for A needing B and B needing A, the nested call for A throws
            // here.
            if (resolving.contains(component)) {
                throw new IllegalStateException("Cannot initialize " + component.getName() + ". Cycle detected.");
            }
            HashMap hashMap = this.initialized;
            if (hashMap.containsKey(component)) {
                return hashMap.get(component);
            }
            resolving.add(component);
            try {
                Object definition = component.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                ComponentDefinition componentDefinition = (ComponentDefinition) definition;
                List listA = componentDefinition.dependencies();
                if (!listA.isEmpty()) {
                    Iterator it = listA.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        Class cls = (Class) next;
                        if (!hashMap.containsKey(cls)) {
                            resolveComponent(cls, resolving);
                        }
                    }
                }
                Object objectB = componentDefinition.create(this.context);
                // Removed from resolving and cached only after create returns, so a later request
                // for this class, even from another component's dependency list, gets this same
                // object.
                resolving.remove(component);
                hashMap.put(component, objectB);
                return objectB;
            } catch (Throwable th) {
                // Every failure, including a nested InitializationException or a dependency's
                // cycle error, is wrapped again at each level of the recursion.
                throw new InitializationException(th);
            }
        } finally {
            Trace.endSection();
        }
    }
}

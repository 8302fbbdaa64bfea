// Stand-in for the plugin platform, which can't be had here: the Guice module a plugin extends.
package com.epages.plugin;

import com.epages.commons.health.HealthCheck;
import com.google.inject.AbstractModule;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class AbstractPlugin extends AbstractModule implements Plugin {

    protected void bindToJaxRs(Class<?> resourceClass) {
        // Named set "resource": other modules may add their own resource classes to the same set.
        final Multibinder<Class<?>> resourceBinder = Multibinder.newSetBinder(binder(), new TypeLiteral<Class<?>>() {
        }, Names.named("resource"));
        // Binds the Class object itself; instantiating the class is left to whoever consumes
        // the set.
        resourceBinder.addBinding().toInstance(resourceClass);
    }

    protected void bindToChecker(Class<? extends HealthCheck> checkClass) {
        Multibinder.newSetBinder(binder(), HealthCheck.class).addBinding().to(checkClass);
    }
}

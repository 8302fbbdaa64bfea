package com.epages.diagnostic;

import com.epages.plugin.Plugin;
import com.google.inject.AbstractModule;
import com.google.inject.Singleton;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class DiagnosticPlugin extends AbstractModule implements Plugin {
    @Override
    protected void configure() {
        bind(DiagnosticConfiguration.class).to(DiagnosticConfigurationImpl.class).in(Singleton.class);
        // Named set "resource": other modules may add their own resource classes to the same set.
        final Multibinder<Class<?>> resourceBinder = Multibinder.newSetBinder(binder(), new TypeLiteral<Class<?>>() {
        }, Names.named("resource"));
        // Binds the Class object itself; instantiating InfoResource is left to whoever consumes
        // the set.
        resourceBinder.addBinding().toInstance(InfoResource.class);
    }
}

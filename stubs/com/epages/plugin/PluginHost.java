// Stand-in for the plugin platform's host, which can't be had here: loads the plugin, runs its health checks
// and serves its JAX-RS resources on the JDK HTTP server.
package com.epages.plugin;

import com.epages.commons.health.HealthCheck;
import com.epages.diagnostic.DiagnosticPlugin;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.google.inject.name.Names;
import com.sun.net.httpserver.HttpServer;

import java.net.URI;
import java.util.Set;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.SystemConfiguration;
import org.glassfish.jersey.jdkhttp.JdkHttpServerFactory;
import org.glassfish.jersey.server.ResourceConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PluginHost {
    private static final Logger log = LoggerFactory.getLogger(PluginHost.class);

    public static void main(String[] args) {
        log.info("Serving on {}", start(new SystemConfiguration()).getAddress());
    }

    public static Injector createInjector(Configuration config) {
        final DiagnosticPlugin plugin = new DiagnosticPlugin();
        return Guice.createInjector(plugin, binder -> {
            binder.bind(Configuration.class).toInstance(config);
            binder.bind(PluginSelector.class).toInstance(new PluginSelector(plugin));
        });
    }

    public static HttpServer start(Configuration config) {
        final Injector injector = createInjector(config);
        for (HealthCheck check : injector.getInstance(Key.get(new TypeLiteral<Set<HealthCheck>>() {
        }))) {
            log.info("{}: {}", check.getName(), check.check());
        }
        final ResourceConfig resourceConfig = new ResourceConfig();
        for (Class<?> resourceClass : injector.getInstance(Key.get(new TypeLiteral<Set<Class<?>>>() {
        }, Names.named("resource")))) {
            resourceConfig.register(injector.getInstance(resourceClass));
        }
        final URI uri = URI.create("http://localhost:" + config.getInt("port", 8080) + "/");
        return JdkHttpServerFactory.createHttpServer(uri, resourceConfig);
    }
}

/*
 * Registers the diagnostic feature with the injector: four services as singletons, then three
 * resources, a response filter and the Mustache MVC feature in the set the host serves over
 * JAX-RS, and one health check in the set the host runs at start-up.
 */
package com.epages.diagnostic;

import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;
import com.epages.plugin.version.VersionConfiguration;

import javax.inject.Singleton;

import org.glassfish.jersey.server.mvc.mustache.MustacheMvcFeature;

@Feature("Diagnostic")
public final class DiagnosticPlugin extends AbstractPlugin {

    @Override
    protected void configure() {
        bind(DiagnosticConfiguration.class).to(DiagnosticConfigurationImpl.class).in(Singleton.class);
        // InfoResource reads VersionConfiguration, which is backed by the same implementation
        // class as DiagnosticConfiguration.
        bind(VersionConfiguration.class).to(DiagnosticConfigurationImpl.class).in(Singleton.class);
        bind(PingService.class).to(PingServiceInMemory.class).in(Singleton.class);
        bind(MaintenanceModeService.class).to(MaintenanceModeServiceImpl.class).in(Singleton.class);

        bindToJaxRs(PingResource.class);
        bindToJaxRs(InfoResource.class);
        bindToJaxRs(ServerStatusResource.class);
        bindToJaxRs(PoweredByResponseFilter.class);

        bindToChecker(ClasspathHealthCheck.class);

        // Lets the @Template method of InfoResource render its map through a Mustache view instead
        // of serializing it.
        bindToJaxRs(MustacheMvcFeature.class);
    }
}

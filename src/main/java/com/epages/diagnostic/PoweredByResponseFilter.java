/*
 * A JAX-RS filter that adds an X-Powered-By header to each response it sees, carrying the current
 * product version, which is read once at construction.
 */
package com.epages.diagnostic;

import com.epages.plugin.version.VersionConfiguration;

import java.io.IOException;

import javax.inject.Inject;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;

public class PoweredByResponseFilter implements ContainerResponseFilter {

    private final String poweredBy;

    @Inject
    public PoweredByResponseFilter(VersionConfiguration config) {
        this.poweredBy = "ePagesJ(" + config.getCurrentVersion() + ")";
    }

    @Override
    public void filter(ContainerRequestContext requestContext, ContainerResponseContext responseContext) throws IOException {
        // add appends a value, so a header already set elsewhere keeps its earlier value alongside
        // this one.
        responseContext.getHeaders().add("X-Powered-By", poweredBy);
    }
}

/*
 * Answers GET on the root path in three forms, picked by the requested media type: a fixed HTML
 * status line, a Mustache page of version and build data, or the same data as JSON. All three read
 * the injected VersionConfiguration.
 */
package com.epages.diagnostic;

import com.epages.plugin.version.VersionConfiguration;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.glassfish.jersey.server.mvc.Template;

@Path("/")
public class InfoResource {

    private final VersionConfiguration config;

    /**
     * Holds the text returned by getStatus, built in the constructor.
     */
    private final String status;

    @Inject
    public InfoResource(VersionConfiguration config) {
        this.config = config;
        // Built once per instance, so the version isn't re-read on each GET.
        status = String.format("<H1>ePages %s</H1>The application is running correctly", config.getCurrentVersion());
    }

    @GET
    public String getStatus() {
        return status;
    }

    @GET
    @Produces(MediaType.TEXT_HTML)
    @Template(name = "/info")
    public Map<String, String> get() {
        final Map<String, String> info = new HashMap<>();
        info.put("version", config.getCurrentVersion());
        info.put("build", config.getBuildNumber());
        info.put("timestamp", config.getBuildTimestamp());
        // A getter that returns null is kept as a null entry; the test sees "revision":null when
        // no revision is configured.
        info.put("revision", config.getBuildRevision());

        return info;
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Map<String, String> getJson() {
        // Returns the same map as the HTML view, written out as JSON instead of rendered.
        return get();
    }
}

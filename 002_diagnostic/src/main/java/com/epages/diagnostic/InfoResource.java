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

    @Inject
    public InfoResource(VersionConfiguration config) {
        this.config = config;
    }

    @GET
    @Produces(MediaType.TEXT_HTML)
    @Template(name = "/info")
    public Map<String, String> get() {
        final Map<String, String> info = new HashMap<>();
        info.put("version", config.getCurrentVersion());
        info.put("build", config.getBuildNumber());
        info.put("timestamp", config.getBuildTimestamp());
        info.put("revision", config.getBuildRevision());

        return info;
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Map<String, String> getJson() {
        return get();
    }
}

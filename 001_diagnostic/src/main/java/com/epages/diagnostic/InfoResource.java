package com.epages.diagnostic;

import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.Path;

@Path("/")
public class InfoResource {

    private final String status;

    @Inject
    public InfoResource(DiagnosticConfiguration config) {
        // Built once per instance, so the version isn't re-read on each GET.
        status = String.format("<H1>ePages %s</H1>The application is running correctly", config.getCurrentVersion());
    }

    @GET
    public String getStatus() {
        return status;
    }
}

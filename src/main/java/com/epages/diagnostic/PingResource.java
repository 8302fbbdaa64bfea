/*
 * Exposes the PingService store under "ping": list all entries as JSON, and get, put or delete one
 * plain-text value by key. Absent keys give 404.
 */
package com.epages.diagnostic;

import java.util.Map;

import javax.inject.Inject;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("ping")
public class PingResource {

    private final PingService pingService;

    @Inject
    public PingResource(PingService pingService) {
        this.pingService = pingService;
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Map<String, String> list() {
        return pingService.list();
    }

    @GET
    @Path("{key}")
    @Produces(MediaType.TEXT_PLAIN)
    public String get(@PathParam("key") String key) {
        // Checks the key first, so a missing key gives 404 instead of a null result.
        if (!pingService.containsKey(key)) {
            throw new NotFoundException();
        }
        return pingService.get(key);
    }

    @PUT
    @Path("{key}")
    @Consumes(MediaType.TEXT_PLAIN)
    public void put(@PathParam("key") String key, String value) {
        // Stores the value for the key. Returning void makes JAX-RS answer 204.
        pingService.put(key, value);
    }

    @DELETE
    @Path("{key}")
    public void remove(@PathParam("key") String key) {
        // A null from remove counts as an absent key, so deleting the same key twice gives 404 the
        // second time.
        if (pingService.remove(key) == null) {
            throw new NotFoundException();
        }
    }
}

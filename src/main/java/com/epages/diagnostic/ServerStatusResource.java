/*
 * Exposes maintenance mode over HTTP under server-status: GET reports the current status, and POST
 * and DELETE on maintenance-mode enter and leave it, all by delegating to MaintenanceModeService.
 */
package com.epages.diagnostic;

import javax.inject.Inject;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("server-status")
public class ServerStatusResource {

    private MaintenanceModeService maintenanceModeService;

    @Inject
    public ServerStatusResource(MaintenanceModeService maintenanceModeService) {
        this.maintenanceModeService = maintenanceModeService;
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getServerStatus() {
        final ServerStatus serverStatus = maintenanceModeService.getServerStatus();
        // Only OK yields 200; any other status, such as DISABLED from the lock-file service, is
        // sent as 503 with the same text as the body.
        if (ServerStatus.OK.equals(serverStatus)) {
            return Response.ok(serverStatus.getText()).build();
        }
        return Response.status(Response.Status.SERVICE_UNAVAILABLE).entity(serverStatus.getText()).build();
    }

    @POST
    @Path("maintenance-mode")
    public Response enableMaintenanceMode() {
        maintenanceModeService.enterMaintenanceMode();
        // noContent() starts a 204 response, but the status call overrides it to 200, so the
        // response has an empty body with status 200.
        return Response.noContent().status(Response.Status.OK).build();
    }

    @DELETE
    @Path("maintenance-mode")
    public Response disableMaintenanceMode() {
        maintenanceModeService.exitMaintenanceMode();
        return Response.noContent().status(Response.Status.OK).build();
    }



}

/*
 * Starts one server for the whole class on a free port, with a temporary config directory and
 * fixed version and build values. It then drives the plugin's endpoints over HTTP with a JAX-RS
 * client. Tests that change server state (ping keys, the maintenance lock) undo the change before
 * they end, so the other tests still see the starting state.
 */
package com.epages.diagnostic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.epages.commons.health.HealthCheck;
import com.epages.plugin.PluginHost;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.Set;

import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.configuration.BaseConfiguration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Starts the plugin through the host as the README's start command does, with a configuration of its own.
public class DiagnosticPluginTest {

    /**
     * Serves as the configDir, so the maintenance lock file is created here and removed with the
     * folder.
     */
    @ClassRule
    public static final TemporaryFolder configDir = new TemporaryFolder();

    private static final BaseConfiguration config = new BaseConfiguration();
    private static HttpServer server;
    private static WebTarget target;

    @BeforeClass
    public static void start() {
        // Port 0 lets the system choose a free port. The client below reads back the port that was
        // actually bound.
        config.setProperty("port", 0);
        config.setProperty("configDir", configDir.getRoot().getPath());
        config.setProperty("currentVersion", "7.1");
        config.setProperty("buildNumber", "42");
        // No buildRevision is set, so the revision stays null in the info tests.
        config.setProperty("buildTimestamp", "2026-12-17");
        // Started once and shared by every test in the class.
        server = PluginHost.start(config);
        target = ClientBuilder.newClient().target("http://localhost:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    @Test
    public void infoAsTextShowsTheVersion() {
        assertEquals("<H1>ePages 7.1</H1>The application is running correctly",
                target.request(MediaType.TEXT_PLAIN).get(String.class));
    }

    @Test
    public void infoAsHtmlShowsVersionAndBuild() {
        final String html = target.request(MediaType.TEXT_HTML).get(String.class);
        // The revision is unset, so the check stops at "revision " and does not depend on how the
        // template renders null.
        assertTrue(html, html.contains("ePages 7.1") && html.contains("Build 42, 2026-12-17, revision "));
    }

    @Test
    public void infoAsJsonShowsVersionAndBuildAndNullForAMissingKey() {
        final String json = target.request(MediaType.APPLICATION_JSON).get(String.class);
        assertTrue(json, json.contains("\"version\":\"7.1\"") && json.contains("\"build\":\"42\"")
                && json.contains("\"timestamp\":\"2026-12-17\"") && json.contains("\"revision\":null"));
    }

    @Test
    public void responsesArePoweredByTheCurrentVersion() {
        // The header comes from PoweredByResponseFilter, so it is present even on the ping list.
        assertEquals("ePagesJ(7.1)", target.path("ping").request().get().getHeaderString("X-Powered-By"));
    }

    @Test
    public void maintenanceModeDisablesTheServerWhileItsLockFileExists() {
        final WebTarget status = target.path("server-status");
        final WebTarget maintenance = status.path("maintenance-mode");
        final File lock = new File(configDir.getRoot(), "maintenance.lock");
        // POST with no entity creates the lock file in configDir.
        assertEquals(200, maintenance.request().post(null).getStatus());
        assertTrue(lock.exists());
        final Response disabled = status.request().get();
        assertEquals(503, disabled.getStatus());
        assertEquals("DISABLED", disabled.readEntity(String.class));
        assertEquals(200, maintenance.request().delete().getStatus());
        assertFalse(lock.exists());
        assertEquals("OK", status.request().get(String.class));
        // Deleting when no lock exists still returns 200 and leaves the status OK.
        assertEquals(200, maintenance.request().delete().getStatus());
        assertEquals("OK", status.request().get(String.class));
    }

    @Test
    public void pingListsEnabledFeaturesAndKeepsTheKeysPutUntilRemoved() {
        final WebTarget ping = target.path("ping");
        // Before any put, the list holds only the enabled feature "Diagnostic" with value OK, so
        // this assertion expects no leftover keys from other tests.
        assertEquals("{\"Diagnostic\":\"OK\"}", ping.request().get(String.class));
        ping.path("db").request().put(Entity.text("up"));
        assertEquals("up", ping.path("db").request().get(String.class));
        // 204 because remove returns void once the key was found.
        assertEquals(204, ping.path("db").request().delete().getStatus());
        assertEquals(404, ping.path("db").request().get().getStatus());
        assertEquals(404, ping.path("db").request().delete().getStatus());
    }

    @Test
    public void classpathHealthCheckFindsOverlappingJarsOnTheTestClassPath() {
        // Builds a separate injector from the same config instead of starting another server, so
        // the checks run directly.
        final Set<HealthCheck> checks = PluginHost.createInjector(config)
                .getInstance(Key.get(new TypeLiteral<Set<HealthCheck>>() {
                }));
        // DiagnosticPlugin binds only ClasspathHealthCheck through bindToChecker, so the first
        // element is that check.
        final String result = checks.iterator().next().check().toString();
        // The pattern requires a count of at least 1: "found 0" or a healthy result fails.
        assertTrue(result, result.matches("unhealthy: found [1-9][0-9]* overlapping jars"));
    }
}

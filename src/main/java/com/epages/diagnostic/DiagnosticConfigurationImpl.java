/*
 * Serves build and version metadata to both the diagnostic and version-plugin interfaces from one
 * injected Apache Commons Configuration; each getter is a direct string lookup by a fixed key,
 * with nothing cached here.
 */
package com.epages.diagnostic;

import javax.inject.Inject;

import com.epages.plugin.version.VersionConfiguration;

import org.apache.commons.configuration.Configuration;

public class DiagnosticConfigurationImpl implements DiagnosticConfiguration, VersionConfiguration {
    /**
     * Stored as the injected reference and shared by every getter.
     */
    private final Configuration config;


    @Inject
    public DiagnosticConfigurationImpl(Configuration config) {
        this.config = config;
    }

    @Override
    public String getCurrentVersion() {
        // Reads key "currentVersion"; by default a missing key yields null, which the page prints
        // as "null".
        return config.getString("currentVersion");
    }

    @Override
    public String getBuildNumber() {
        return config.getString("buildNumber");
    }

    @Override
    public String getBuildTimestamp() {
        // Returned as the raw configured string; no date parsing or formatting happens here.
        return config.getString("buildTimestamp");
    }

    @Override
    public String getBuildRevision() {
        return config.getString("buildRevision");
    }
}

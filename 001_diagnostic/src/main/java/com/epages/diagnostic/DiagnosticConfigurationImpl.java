package com.epages.diagnostic;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;

public class DiagnosticConfigurationImpl implements DiagnosticConfiguration {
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
}

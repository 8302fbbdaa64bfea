// Stand-in for the plugin platform, which can't be had here: where the program keeps its configuration files.
package com.epages.configuration.file;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;

public class EPagesJDirConfiguration {

    private final Configuration config;

    @Inject
    public EPagesJDirConfiguration(Configuration config) {
        this.config = config;
    }

    public String getConfigDir() {
        return config.getString("configDir", System.getProperty("user.dir"));
    }
}

// Stand-in for the plugin platform, which can't be had here: the version and build of the running program.
package com.epages.plugin.version;

public interface VersionConfiguration {
    String getCurrentVersion();
    String getBuildNumber();
    String getBuildTimestamp();
    String getBuildRevision();
}

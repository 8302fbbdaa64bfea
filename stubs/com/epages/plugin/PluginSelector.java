// Stand-in for the plugin platform, which can't be had here: the features of the plugins the host loaded.
package com.epages.plugin;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class PluginSelector {

    private final List<Plugin> plugins;

    public PluginSelector(Plugin... plugins) {
        this.plugins = Arrays.asList(plugins);
    }

    public Set<String> getEnabledFeatureNames() {
        return plugins.stream()
                .map(plugin -> plugin.getClass().getAnnotation(Feature.class))
                .filter(Objects::nonNull)
                .map(Feature::value)
                .collect(Collectors.toSet());
    }
}

// Stand-in for the plugin platform, which can't be had here: the marker of a plugin module.
package com.epages.plugin;

public interface Plugin {
}

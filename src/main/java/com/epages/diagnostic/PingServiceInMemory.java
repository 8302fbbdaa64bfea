/*
 * Keeps feature names mapped to status strings in a concurrent map, starting with "OK" for each
 * feature the plugin selector reports as enabled. The String-typed methods delegate straight to
 * the map, and list() returns an immutable copy, a snapshot that later puts and removes do not
 * change.
 */
package com.epages.diagnostic;

import com.epages.plugin.PluginSelector;
import com.google.common.collect.ImmutableMap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
final class PingServiceInMemory extends ConcurrentHashMap<String, String> implements PingService {

	@Inject
	public PingServiceInMemory(PluginSelector pluginSelector) {
		for (String featureKey : pluginSelector.getEnabledFeatureNames()) {
			put(featureKey, "OK");
		}
	}

	@Override
	public String remove(String key) {
		return super.remove(key);
	}

	@Override
	public String put(String key, String value) {
		return super.put(key, value);
	}

	@Override
	public boolean containsKey(String key) {
		return super.containsKey(key);
	}

	@Override
	public String get(String key) {
		return super.get(key);
	}

	@Override
	public Map<String, String> list() {
		return ImmutableMap.copyOf(this);
	}

}

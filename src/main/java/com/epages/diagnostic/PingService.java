/*
 * String key-value store behind PingResource, which reads a null from remove as an absent key.
 */
package com.epages.diagnostic;

import java.util.Map;

public interface PingService {
    String remove(String key);
    String put(String key, String value);
    boolean containsKey(String key);
    String get(String key);
    Map<String, String> list();
}

/*
 * Declares a single contract for supplying a current version string.
 */
package com.epages.diagnostic;

public interface DiagnosticConfiguration {
    /**
     * The interface sets no format and does not rule out null.
     */
    String getCurrentVersion();
}

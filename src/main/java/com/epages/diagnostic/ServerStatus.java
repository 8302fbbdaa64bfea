/*
 * Server states. getText gives the constant's name, which status responses carry.
 */
package com.epages.diagnostic;

public enum ServerStatus {
    OK,
    DISABLED;

    public String getText() {
        return name();
    }
}

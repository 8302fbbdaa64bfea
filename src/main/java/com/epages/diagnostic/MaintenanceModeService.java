/*
 * Contract for reading the server status and switching maintenance mode on or off.
 */
package com.epages.diagnostic;

public interface MaintenanceModeService {
    ServerStatus getServerStatus();
    void enterMaintenanceMode();
    void exitMaintenanceMode();
}

/*
 * Stores maintenance mode as the presence of a lock file in the configuration directory, so the
 * state lives on disk rather than in memory. Reading the status, entering and exiting all test
 * whether that file exists. Entering or exiting when already in that state does nothing.
 */
package com.epages.diagnostic;

import com.epages.configuration.file.EPagesJDirConfiguration;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.inject.Inject;

final class MaintenanceModeServiceImpl implements MaintenanceModeService {

    public static final String LOCK_FILE_NAME = "maintenance.lock";
    private File lockFile;

    @Inject
    public MaintenanceModeServiceImpl(EPagesJDirConfiguration epagesjDirConfiguration) {
        // The path is fixed at construction as the config directory joined with maintenance.lock.
        final Path path = Paths.get(epagesjDirConfiguration.getConfigDir(), LOCK_FILE_NAME);
        lockFile = path.toFile();
    }

    /**
     * @return ServerStatus.DISABLED if there is an active maintenance mode lock file, ServerStatus.OK otherwise
     */
    @Override
    public ServerStatus getServerStatus() {
        if (isInMaintenanceMode()) {
            return ServerStatus.DISABLED;
        }
        return ServerStatus.OK;
    }

    private boolean isInMaintenanceMode() {
        return this.lockFile.exists();
    }

    @Override
    public void enterMaintenanceMode() {
        if (!isInMaintenanceMode()) {
            try {
                // The existence check and the creation are separate steps; an I/O failure is
                // rethrown as an unchecked exception.
                this.lockFile.createNewFile();
            } catch (IOException e) {
                throw new RuntimeException("Exception while creating maintenance mode lock file", e);
            }
        }
    }

    @Override
    public void exitMaintenanceMode() {
        if (!isInMaintenanceMode()) {
            return;
        }
        // delete reports failure by returning false rather than throwing, so the false result is
        // turned into an exception here.
        boolean success = this.lockFile.delete();
        if (!success) {
            throw new RuntimeException("Deleting the maintenance mode lock file failed");
        }

    }
}

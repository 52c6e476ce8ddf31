/*
 * Keeps at most one pending recovery record and mirrors it to recovery.json next to the settings
 * file: save writes the file, clear deletes it, and load reads it back at start-up. The controller
 * saves a record when it swaps in a non-zero bank and clears it when it returns to bank 0. A file
 * found at start-up therefore points to a session that ended with a bank still swapped in.
 */
package dev.dorrelix.hotterbar.hotbar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.dorrelix.hotterbar.HotterBarClient;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class RecoveryStore {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final Path filePath;
    private RecoveryRecord pending;

    public RecoveryStore() {
        this.filePath = FabricLoader.getInstance().getConfigDir().resolve("hotterbar/recovery.json");
    }

    public void load() {
        if (!Files.exists(filePath)) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(filePath)) {
            // An empty file gives null, which leaves nothing pending.
            pending = GSON.fromJson(reader, RecoveryRecord.class);
        } catch (IOException | RuntimeException exception) {
            pending = null;
            HotterBarClient.LOGGER.warn("Could not load HotterBar recovery record from {}", filePath, exception);
        }
    }

    public void save(RecoveryRecord record) {
        // The in-memory record is set even if writing fails, so a later reconnect in the same run
        // can still recover.
        pending = record;
        try {
            Files.createDirectories(filePath.getParent());
            try (Writer writer = Files.newBufferedWriter(filePath)) {
                GSON.toJson(record, writer);
            }
        } catch (IOException exception) {
            HotterBarClient.LOGGER.warn("Could not save HotterBar recovery record to {}", filePath, exception);
        }
    }

    public void clear() {
        pending = null;
        try {
            // Deleting a file that is already gone is not an error.
            Files.deleteIfExists(filePath);
        } catch (IOException exception) {
            HotterBarClient.LOGGER.warn("Could not delete HotterBar recovery record {}", filePath, exception);
        }
    }

    public boolean hasPending() {
        return pending != null;
    }

    public RecoveryRecord pending() {
        return pending;
    }
}

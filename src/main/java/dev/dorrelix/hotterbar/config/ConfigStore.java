/*
 * Keeps the one settings object in memory and mirrors it to a pretty-printed JSON file in the
 * loader's config directory. load replaces the in-memory object from disk and falls back to
 * defaults on a missing, empty or unreadable file. save normalizes before writing, so the file
 * never holds out-of-range values. Callers change the object returned by values in place and then
 * call save.
 */
package dev.dorrelix.hotterbar.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.dorrelix.hotterbar.HotterBarClient;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class ConfigStore {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().serializeNulls().create();

    private final Path filePath;
    private HotterBarConfig config = new HotterBarConfig();

    public ConfigStore() {
        this.filePath = FabricLoader.getInstance().getConfigDir().resolve("hotterbar/config.json");
    }

    public void load() {
        // A missing file is created holding the default values.
        if (!Files.exists(filePath)) {
            save();
            return;
        }

        try (Reader reader = Files.newBufferedReader(filePath)) {
            HotterBarConfig loaded = GSON.fromJson(reader, HotterBarConfig.class);
            // Gson yields null for an empty file, which is treated as defaults.
            this.config = loaded == null ? new HotterBarConfig() : loaded;
            this.config.normalize();
        } catch (IOException | RuntimeException exception) {
            HotterBarClient.LOGGER.warn("Could not load HotterBar config from {}", filePath, exception);
            this.config = new HotterBarConfig();
            // The unreadable file is left as it is, so the user's settings are not written over.
            return;
        }

        // This rewrites the file it read, so normalized values and newly added fields are
        // persisted.
        save();
    }

    public void save() {
        // Normalizing here also covers changes made directly on the object returned by values.
        config.normalize();
        try {
            // Creates the hotterbar folder on the first save so the writer does not fail.
            Files.createDirectories(filePath.getParent());
            try (Writer writer = Files.newBufferedWriter(filePath)) {
                GSON.toJson(config, writer);
            }
        } catch (IOException exception) {
            HotterBarClient.LOGGER.warn("Could not save HotterBar config to {}", filePath, exception);
        }
    }

    public HotterBarConfig values() {
        return config;
    }

    public Path filePath() {
        return filePath;
    }
}

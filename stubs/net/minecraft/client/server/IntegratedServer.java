// Stand-in for Minecraft's singleplayer server: only the name of the world it runs.
package net.minecraft.client.server;

public class IntegratedServer {
    private final WorldData worldData;

    public IntegratedServer(String levelName) {
        this.worldData = new WorldData(levelName);
    }

    public WorldData getWorldData() {
        return worldData;
    }

    public record WorldData(String levelName) {
        public String getLevelName() {
            return levelName;
        }
    }
}

// Stand-in for Minecraft's client: the parts of the game loop, window and world that the mod meets.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.Hud;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    public final Options options = new Options();
    public final Gui gui = new Gui();
    public final Hud hud = new Hud(this);
    public final MouseHandler mouseHandler = new MouseHandler(this);
    public final Font font = new Font();
    /**
     * Fixed at 854 by 480, GUI scale 2; the game's follows the real window.
     */
    private final Window window = new Window(1L, 854, 480, 2);
    public LocalPlayer player;
    public MultiPlayerGameMode gameMode;
    public ClientLevel level;
    public Player cameraEntity;
    private IntegratedServer singleplayerServer;

    public Window getWindow() {
        return window;
    }

    /** The stand-in plays singleplayer worlds only, so there is never a remote server. */
    public ServerData getCurrentServer() {
        return null;
    }

    public boolean hasSingleplayerServer() {
        return singleplayerServer != null;
    }

    public IntegratedServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public void joinSingleplayer(String levelName, LocalPlayer player) {
        singleplayerServer = new IntegratedServer(levelName);
        level = new ClientLevel();
        gameMode = new MultiPlayerGameMode();
        this.player = player;
        cameraEntity = player;
    }

    public void disconnect() {
        singleplayerServer = null;
        level = null;
        gameMode = null;
        player = null;
        cameraEntity = null;
    }

    public void setScreenAndShow(Screen screen) {
        gui.screen = screen;
        if (screen != null) {
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    public void tick() {
        handleKeybinds();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Vanilla's part: each clicked hotbar key selects its hotbar column. */
    private void handleKeybinds() {
        // The game also routes these keys to the spectator menu and creative toolbar saving and
        // loading; here each click just selects.
        for (int column = 0; column < options.keyHotbarSlots.length; column++) {
            while (options.keyHotbarSlots[column].consumeClick()) {
                if (player != null) {
                    player.getInventory().setSelectedSlot(column);
                }
            }
        }
    }
}

// Stand-in for the game itself: starts the client with the mod's entrypoints, joins a singleplayer
// world and plays one command a line from standard input, running one client tick after each.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/**
 * Minecraft's real Main reads launch arguments and opens the game window; this stub ignores its
 * arguments, joins a singleplayer world at once and plays text commands from standard input.
 */
public class Main {
    public final Minecraft minecraft = new Minecraft();
    /** The world's save of the player: kept while away, so joining again finds the same inventory. */
    public LocalPlayer player = new LocalPlayer(UUID.nameUUIDFromBytes("Player".getBytes(StandardCharsets.UTF_8)), "Player");
    private String world = "New World";

    public Main() {
        for (ClientModInitializer entrypoint : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            entrypoint.onInitializeClient();
        }
        minecraft.joinSingleplayer(world, player);
        minecraft.tick();
    }

    public static void main(String[] args) throws IOException {
        Main game = new Main();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        System.out.println("Joined \"New World\". Commands: give, inv, press, hold, release, scroll, hud, screen, mods, click, close, leave, join, gamemode, quit");
        for (String line; (line = input.readLine()) != null && !line.trim().equals("quit"); ) {
            if (!line.isBlank()) {
                game.run(line.trim()).forEach(System.out::println);
            }
        }
    }

    /** Runs one command, then one client tick, and returns what the command shows. */
    public List<String> run(String command) {
        String[] words = command.split(" +");
        List<String> shown = new ArrayList<>();
        Screen screen = minecraft.gui.screen();
        try {
            switch (words[0]) {
                case "give" -> player.getInventory().setItem(Integer.parseInt(words[1]), new ItemStack(
                        BuiltInRegistries.ITEM.getValue(identifier(words[2])),
                        words.length > 3 ? Integer.parseInt(words[3]) : 1, DataComponentPatch.EMPTY));
                case "press" -> {
                    KeyMapping.set(keyCode(words[1]), true);
                    KeyMapping.set(keyCode(words[1]), false);
                }
                case "hold" -> KeyMapping.set(keyCode(words[1]), true);
                case "release" -> KeyMapping.set(keyCode(words[1]), false);
                case "scroll" -> minecraft.mouseHandler.onScroll(minecraft.getWindow().handle(),
                        words.length > 2 ? Double.parseDouble(words[2]) : 0, Double.parseDouble(words[1]));
                case "mods" -> minecraft.setScreenAndShow(FabricLoader.getInstance()
                        .getEntrypoints("modmenu", ModMenuApi.class).get(0)
                        .getModConfigScreenFactory().create(new Screen(Component.literal("Mods"))));
                case "click" -> {
                    String label = command.substring(command.indexOf(' ') + 1);
                    Button button = screen == null ? null : screen.children().stream()
                            .filter(widget -> widget.getMessage().getString().equals(label)).findFirst().orElse(null);
                    if (button == null) {
                        shown.add("no button \"" + label + "\"");
                    } else {
                        screen.mouseClicked(button.getX(), button.getY());
                    }
                }
                case "close" -> {
                    if (screen != null) {
                        screen.onClose();
                    }
                }
                case "leave" -> minecraft.disconnect();
                case "join" -> {
                    world = words.length > 1 ? command.substring(5).trim() : world;
                    minecraft.joinSingleplayer(world, player);
                }
                case "gamemode" -> player.gameMode = words[1];
                case "inv", "hud", "screen" -> { }
                default -> shown.add("unknown command: " + words[0]);
            }
        } catch (RuntimeException exception) {
            shown.add("bad command: " + command + " (" + exception + ")");
        }
        // Time moves only here, one tick per command, while the game ticks twenty times a second
        // on its own.
        minecraft.tick();
        switch (words[0]) {
            case "inv" -> {
                for (int row = 0; row < 4; row++) {
                    StringBuilder line = new StringBuilder(row == 0 ? "hotbar " : "row " + row + "  ");
                    for (int column = 0; column < 9; column++) {
                        line.append(String.format(" %2d:%s", row * 9 + column, player.getInventory().getItem(row * 9 + column)));
                    }
                    shown.add(line.toString());
                }
                shown.add("selected hotbar column: " + player.getInventory().getSelectedSlot());
            }
            case "hud", "screen" -> {
                GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(
                        minecraft.getWindow().getGuiScaledWidth(), minecraft.getWindow().getGuiScaledHeight());
                if (words[0].equals("hud")) {
                    minecraft.hud.extractItemHotbar(graphics, new DeltaTracker());
                } else if (minecraft.gui.screen() != null) {
                    minecraft.gui.screen().extractRenderState(graphics, 0, 0, 0);
                }
                shown.addAll(graphics.calls);
            }
            default -> { }
        }
        return shown;
    }

    private static Identifier identifier(String name) {
        int colon = name.indexOf(':');
        return colon < 0 ? Identifier.fromNamespaceAndPath("minecraft", name)
                : Identifier.fromNamespaceAndPath(name.substring(0, colon), name.substring(colon + 1));
    }

    /** GLFW's codes for digit and letter keys are the characters' own codes, upper case. */
    private static int keyCode(String name) {
        if (name.length() != 1) {
            throw new IllegalArgumentException("not a key: " + name);
        }
        return Character.toUpperCase(name.charAt(0));
    }
}

package dev.dorrelix.hotterbar;

import static dev.dorrelix.hotterbar.HotterBarClient.CONFIG;
import static dev.dorrelix.hotterbar.HotterBarClient.HOTBAR;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dorrelix.hotterbar.config.HotterBarConfig.NumberKeyMode;
import dev.dorrelix.hotterbar.config.HotterBarConfigScreen;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.main.Main;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Plays the stand-in game, started as the loader starts it, in target/test-game. */
class HotterBarTest {
    static final Path RECOVERY = Path.of("config/hotterbar/recovery.json");
    static final Path CONFIG_FILE = Path.of("config/hotterbar/config.json");
    static final Main GAME;
    static final boolean RECOVERED_AT_START;
    static final String CONFIG_AT_START;

    static {
        try {
            // Deleted so that starting the game writes a fresh file of defaults, which the first
            // test reads back.
            Files.deleteIfExists(CONFIG_FILE);
            Files.createDirectories(RECOVERY.getParent());
            // An earlier run crashed with bank 2 swapped in for the game's player, all slots empty.
            UUID player = UUID.nameUUIDFromBytes("Player".getBytes());
            // The record lists 36 stacks, one per inventory slot, all empty.
            Files.writeString(RECOVERY, "{\"worldIdentity\":\"singleplayer:New World\",\"playerIdentity\":\"" + player
                    + "\",\"activeBank\":2,\"physicalInventory\":[\"" + String.join("\",\"", Collections.nCopies(36, "empty")) + "\"]}");
            // Constructing Main starts the game; the two checks after it see what starting did to
            // the files.
            GAME = new Main();
            // True when starting has dealt with the record and removed it.
            RECOVERED_AT_START = !Files.exists(RECOVERY);
            CONFIG_AT_START = Files.readString(CONFIG_FILE);
        } catch (IOException exception) {
            throw new ExceptionInInitializerError(exception);
        }
    }

    final Minecraft mc = GAME.minecraft;

    /**
     * Runs before each test and again once per case in recoveryRecordIsDiscardedOnAnyMismatch;
     * config and scroll settings go back to what the tests assume: mod on, bottom-row keys, no HUD
     * offset, smooth scrolling at sensitivity 1.0.
     */
    @BeforeEach
    void newPlayer() {
        run("leave");
        // A new player, so a record left by the test before is discarded on joining.
        GAME.player = new LocalPlayer(UUID.randomUUID(), "Player");
        CONFIG.values().setEnabled(true);
        CONFIG.values().setNumberKeyMode(NumberKeyMode.BOTTOM_ROW);
        CONFIG.values().resetHudOffset();
        mc.options.discreteMouseScroll().set(false);
        mc.options.mouseWheelSensitivity().set(1.0);
        mc.gui.overlay = null;
        // Closes any screen a test left open, since MouseHandler ignores scrolling while a screen
        // is up.
        mc.setScreenAndShow(null);
        run("join New World");
    }

    static List<String> run(String command) {
        return GAME.run(command);
    }

    /**
     * The stack's count then item id, e.g. "5 minecraft:stone".
     */
    String item(int inventorySlot) {
        return GAME.player.getInventory().getItem(inventorySlot).toString();
    }

    /**
     * B is the toggle key: one press turns the mod off and the change is saved to the file at
     * once.
     */
    @Test
    void startLoadsConfigAndRecoveryAndRegistersToggleKey() throws IOException {
        assertTrue(CONFIG_AT_START.contains("\"enabled\": true"), CONFIG_AT_START);
        assertTrue(RECOVERED_AT_START);
        run("press B");
        assertFalse(CONFIG.values().enabled());
        assertTrue(Files.readString(CONFIG_FILE).contains("\"enabled\": false"));
    }

    /**
     * mods opens the config screen over a parent screen, so two closes return to the game, and B
     * pressed under a screen changes nothing. Two presses before one tick leave two clicks, so the
     * tick toggles twice and the state ends where it began.
     */
    @Test
    void toggleKeyIgnoresScreensAndTwoPressesInATickCancel() {
        run("mods");
        run("press B");
        run("close");
        run("close");
        assertTrue(CONFIG.values().enabled());
        for (int i = 0; i < 2; i++) {
            KeyMapping.set(GLFW.GLFW_KEY_B, true);
            KeyMapping.set(GLFW.GLFW_KEY_B, false);
        }
        mc.tick();
        assertTrue(CONFIG.values().enabled());
    }

    /**
     * Scrolling up from logical slot 0 wraps to 35: slots 27 to 35 trade places with the hotbar,
     * so the stone from 27 is now in 0, the dirt in 27, and the vanilla selection is column 8.
     * Scrolling back returns to bank 0 and swaps the rows back.
     */
    @Test
    void scrollWrapsOverAllSlotsAndSwapsBanks() {
        run("give 27 stone 5");
        run("give 0 dirt");
        run("scroll 1");
        assertEquals(35, HOTBAR.logicalSlot());
        assertEquals("5 minecraft:stone", item(0));
        assertEquals("1 minecraft:dirt", item(27));
        assertEquals(8, GAME.player.getInventory().getSelectedSlot());
        run("scroll -1");
        assertEquals(0, HOTBAR.logicalSlot());
        assertEquals("1 minecraft:dirt", item(0));
        assertEquals("5 minecraft:stone", item(27));
    }

    /**
     * At sensitivity 0.5 the first scroll is half a step and moves nothing; the second completes
     * one step, 0 to 35. In discrete mode each -3 counts as -1 × 0.5, so the two together make one
     * step back to 0.
     */
    @Test
    void scrollScalesHoldsFractionsAndFallsBackToHorizontal() {
        mc.options.mouseWheelSensitivity().set(0.5);
        run("scroll 1");
        assertEquals(0, HOTBAR.logicalSlot());
        assertEquals(0, GAME.player.getInventory().getSelectedSlot());
        run("scroll 1");
        assertEquals(35, HOTBAR.logicalSlot());
        mc.options.discreteMouseScroll().set(true);
        run("scroll -3");
        run("scroll -3");
        assertEquals(0, HOTBAR.logicalSlot());
        mc.options.discreteMouseScroll().set(false);
        mc.options.mouseWheelSensitivity().set(1.0);
        // Horizontal movement only: with no vertical step the negated horizontal one is used, so
        // this moves one step up, 0 to 35.
        run("scroll 0 -1");
        assertEquals(35, HOTBAR.logicalSlot());
    }

    /**
     * Each of the three scrolls is vanilla's, moving the selected column down one, 0 to 8 to 7 to
     * 6; no bank is swapped, so the stone stays in slot 27.
     */
    @Test
    void vanillaScrollsWhenDisabledInSpectatorOrUnderAnOverlay() {
        run("give 27 stone");
        run("gamemode spectator");
        run("scroll 1");
        mc.gui.overlay = new Overlay() { };
        run("gamemode survival");
        run("scroll 1");
        mc.gui.overlay = null;
        run("press B");
        run("scroll 1");
        assertEquals(6, GAME.player.getInventory().getSelectedSlot());
        assertEquals(0, HOTBAR.activeBank());
        assertEquals("1 minecraft:stone", item(27));
    }

    /**
     * In CURRENT_ROW mode key 3 picks column 2 of the active bank 3, 27 + 2 = 29; in BOTTOM_ROW
     * mode key 4 picks column 3 of bank 0 and swaps bank 3 back.
     */
    @Test
    void numberKeysFollowTheMode() {
        CONFIG.values().setNumberKeyMode(NumberKeyMode.CURRENT_ROW);
        run("scroll 1");
        run("press 3");
        assertEquals(29, HOTBAR.logicalSlot());
        CONFIG.values().setNumberKeyMode(NumberKeyMode.BOTTOM_ROW);
        run("press 4");
        assertEquals(3, HOTBAR.logicalSlot());
        assertEquals(0, HOTBAR.activeBank());
    }

    /**
     * In creative with C held the key is left to vanilla, which selects column 2, and the logical
     * slot follows within bank 3 (29); in survival the same key, with C still held, is the mod's
     * and gives bottom-row slot 2.
     */
    @Test
    void heldToolbarActivatorLeavesNumberKeysToVanillaOnlyInCreative() {
        run("scroll 1");
        run("gamemode creative");
        run("hold C");
        run("press 3");
        assertEquals(2, GAME.player.getInventory().getSelectedSlot());
        assertEquals(29, HOTBAR.logicalSlot());
        run("gamemode survival");
        run("press 3");
        run("release C");
        assertEquals(2, HOTBAR.logicalSlot());
    }

    /**
     * Rows sit 22 apart from y 90 to 156, shifted 5 right of vanilla's x 122, and each stack is
     * drawn in the row of its logical bank: the dirt now in slot 27 still shows in the bottom row,
     * the stone now in slot 0 in the row above it. The selection frame sits one pixel up and left
     * of column 8 of that row, 127 - 1 + 8 × 20 = 286, and items are inset 2 and 3, 20 apart.
     */
    @Test
    void hudDrawsFourRowsFromWhereEachStackLives() {
        CONFIG.values().setHudOffsetX(5);
        CONFIG.values().setHudOffsetY(-4);
        run("give 27 stone 5");
        run("give 0 dirt");
        run("give 1 apple");
        // The offhand holds the apple's own stack, so the apple is drawn twice: in its row and,
        // last, in the offhand spot.
        GAME.player.offhand = GAME.player.getInventory().getItem(1);
        run("scroll 1");
        assertEquals(List.of(
                "sprite minecraft:hud/hotbar at 127,90 size 182x22",
                "sprite minecraft:hud/hotbar at 127,112 size 182x22",
                "sprite minecraft:hud/hotbar at 127,134 size 182x22",
                "sprite minecraft:hud/hotbar at 127,156 size 182x22",
                "sprite minecraft:hud/hotbar_selection at 286,133 size 24x23",
                "item 1 minecraft:dirt at 129,159",
                "item 1 minecraft:apple at 149,159",
                "item 5 minecraft:stone at 129,137",
                "item 1 minecraft:apple at 319,159"), run("hud"));
    }

    @Test
    void hudIsVanillaWhenDisabledOrTheCameraIsAnotherPlayer() {
        String vanillaStrip = "sprite minecraft:hud/hotbar at 122,218 size 182x22";
        run("press B");
        assertEquals(vanillaStrip, run("hud").get(0));
        run("press B");
        mc.cameraEntity = new Player(UUID.randomUUID(), "Other");
        assertEquals(vanillaStrip, run("hud").get(0));
    }

    /**
     * Opening the screen puts bank 0 back, so the stone is in slot 27 while it is open; closing to
     * the game brings back slot 35 and swaps the stone into 0 again.
     */
    @Test
    void screenPutsBankZeroBackAndClosingBringsTheSlotBack() {
        run("give 27 stone");
        run("scroll 1");
        run("mods");
        assertEquals("1 minecraft:stone", item(27));
        run("close");
        run("close");
        assertEquals(35, HOTBAR.logicalSlot());
        assertEquals("1 minecraft:stone", item(0));
        // Bank 0 put back before the screen opens: the slot still comes back.
        HOTBAR.beforeOpeningScreen(mc);
        run("mods");
        run("close");
        run("close");
        assertEquals(35, HOTBAR.logicalSlot());
        assertEquals("1 minecraft:stone", item(0));
    }

    /**
     * The toggle and the swap back both happen in the tick of the press, so nothing is left
     * swapped once press returns.
     */
    @Test
    void disablingPutsBankZeroBackInTheSameTick() {
        run("give 27 stone");
        run("scroll 1");
        run("press B");
        assertEquals("1 minecraft:stone", item(27));
        assertEquals(0, HOTBAR.activeBank());
    }

    /**
     * The record is written once bank 3 is swapped in and survives leaving; joining the same world
     * as the same player with an unchanged inventory swaps the rows back and deletes it.
     */
    @Test
    void recoveryRecordOutlivesLeavingAndUndoesTheSwapOnAMatchingJoin() throws IOException {
        run("give 27 stone");
        run("scroll 1");
        assertTrue(Files.readString(RECOVERY).contains("\"activeBank\": 3"));
        run("leave");
        assertTrue(Files.exists(RECOVERY));
        run("join");
        assertEquals("1 minecraft:stone", item(27));
        assertFalse(Files.exists(RECOVERY));
    }

    /**
     * Three cases, each after a fresh setup and a swap to bank 3: another world, an inventory
     * changed while away, and another player holding the very same stacks. In each the swap stays
     * as it is, stone still in slot 0, and the record is deleted.
     */
    @Test
    void recoveryRecordIsDiscardedOnAnyMismatch() {
        List<Runnable> mismatches = List.of(
                () -> run("join Other World"),
                () -> {
                    run("give 5 dirt");
                    run("join");
                },
                () -> {
                    LocalPlayer other = new LocalPlayer(UUID.randomUUID(), "Player");
                    for (int slot = 0; slot < 36; slot++) {
                        // Copies the stacks themselves, so only the player's identity differs from
                        // the record.
                        other.getInventory().setItem(slot, GAME.player.getInventory().getItem(slot));
                    }
                    GAME.player = other;
                    run("join");
                });
        for (Runnable mismatch : mismatches) {
            // Called by hand because @BeforeEach runs only once for the whole test.
            newPlayer();
            run("give 27 stone");
            run("scroll 1");
            run("leave");
            mismatch.run();
            // The message names the failing case by its index.
            assertEquals("1 minecraft:stone", item(0), "case " + mismatches.indexOf(mismatch));
            assertFalse(Files.exists(RECOVERY));
        }
    }

    /**
     * Each case is the file text, then the number mode and X and Y offsets expected after loading.
     * Offsets are clamped to ±10000, a null or unknown mode and a missing field take defaults, and
     * an empty file gives all defaults. Every file but the broken one is rewritten in two-space
     * pretty form.
     */
    @Test
    void configFileIsRepairedAndRewrittenButAnUnreadableOneIsKept() throws IOException {
        String[][] cases = {
            {"{\"numberKeyMode\": null, \"hudOffsetX\": 20000, \"hudOffsetY\": -20000}", "BOTTOM_ROW", "10000", "-10000"},
            {"{\"enabled\": false, \"numberKeyMode\": \"SIDEWAYS\", \"hudOffsetX\": 7}", "BOTTOM_ROW", "7", "0"},
            {"", "BOTTOM_ROW", "0", "0"},
            {"{\"numberKeyMode\": \"CURRENT_ROW\", broken", "BOTTOM_ROW", "0", "0"},
        };
        for (String[] c : cases) {
            // Set away from the defaults so a default taken on load shows; enabled ends false only
            // where the file says so.
            CONFIG.values().setEnabled(false);
            CONFIG.values().setNumberKeyMode(NumberKeyMode.CURRENT_ROW);
            Files.writeString(CONFIG_FILE, c[0]);
            CONFIG.load();
            // Defaults are used, but an unreadable file is kept as the user wrote it.
            String expected = c[0].contains("broken") ? c[0]
                    : "{\n  \"enabled\": " + !c[0].contains("false") + ",\n  \"numberKeyMode\": \"" + c[1] + "\",\n  \"hudOffsetX\": " + c[2] + ",\n  \"hudOffsetY\": " + c[3] + "\n}";
            assertEquals(expected, Files.readString(CONFIG_FILE), c[0]);
            assertEquals(Integer.parseInt(c[2]), CONFIG.values().hudOffsetX());
        }
    }

    /**
     * The first two buttons flip enabled and the number mode, +10 then -1 leaves HUD X at 9, and
     * each click is saved to the file at once.
     */
    @Test
    void configScreenSavesEachChangeAndDoneReturnsToTheParent() throws IOException {
        run("mods");
        run("click Enabled: On");
        run("click Number Keys: Bottom Row");
        run("click +10");
        run("click -1");
        assertEquals(List.of("Enabled: Off", "Number Keys: Current Row"), mc.gui.screen().children().stream()
                .limit(2).map(button -> button.getMessage().getString()).toList());
        assertTrue(run("screen").contains("text \"HUD X Offset: 9\" centred at 213,88"));
        assertTrue(Files.readString(CONFIG_FILE).contains("\"hudOffsetX\": 9"));
        // A raw click at this point raises HUD Y by one.
        mc.gui.screen().mouseClicked(215, 144);
        assertEquals(1, CONFIG.values().hudOffsetY());
        // 9995 + 10 is clamped to 10000.
        CONFIG.values().setHudOffsetX(9995);
        run("click +10");
        assertEquals(10000, CONFIG.values().hudOffsetX());
        run("click Reset HUD Position");
        assertTrue(Files.readString(CONFIG_FILE).contains("\"hudOffsetX\": 0,\n  \"hudOffsetY\": 0"));
        // Done goes back to the parent screen rather than to the game, and the changes stay in
        // force.
        run("click Done");
        assertNotNull(mc.gui.screen());
        assertFalse(mc.gui.screen() instanceof HotterBarConfigScreen);
        assertFalse(CONFIG.values().enabled());
    }
}

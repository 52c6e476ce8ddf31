// Stand-in for Minecraft's ClientLevel: only its presence, that a world is loaded, matters here.
package net.minecraft.client.multiplayer;

public class ClientLevel {
}

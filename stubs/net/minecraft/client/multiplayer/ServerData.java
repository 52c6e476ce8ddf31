// Stand-in for Minecraft's ServerData: the address of the server being played on.
package net.minecraft.client.multiplayer;

public class ServerData {
    public String ip;
}

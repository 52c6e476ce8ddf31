// Stand-in for Minecraft's frame timing: the stand-in game draws on demand, so nothing is timed.
package net.minecraft.client;

public class DeltaTracker {
}

// Stand-in for Minecraft's ClientPacketListener: the connection handed to join and disconnect listeners.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
}

// Stand-in for a player's connection: there is no client, so packets are dropped.
package net.minecraft.server.network;

import net.minecraft.network.protocol.game.*;

public final class ServerGamePacketListenerImpl {
    public void send(ClientboundSetPassengersPacket packet) {
    }
}

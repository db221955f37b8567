// Stand-in for Minecraft's passenger-list packet.
package net.minecraft.network.protocol.game;

import net.minecraft.world.entity.*;

public record ClientboundSetPassengersPacket(Entity vehicle) {
}

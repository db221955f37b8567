// Stand-in for Minecraft's ServerPlayer: a player on the server, with stats, advancements and a
// connection that drops its packets.
package net.minecraft.server.level;

import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.server.network.*;
import net.minecraft.stats.*;
import net.minecraft.world.entity.player.*;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
    private final ServerStatsCounter stats = new ServerStatsCounter();
    private final PlayerAdvancements advancements;

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(level);
        advancements = new PlayerAdvancements(server);
    }

    public void awardStat(Identifier stat) {
        stats.increment(Stats.CUSTOM.get(stat), 1);
    }

    public ServerStatsCounter getStats() {
        return stats;
    }

    public PlayerAdvancements getAdvancements() {
        return advancements;
    }
}

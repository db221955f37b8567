// Stand-in for Minecraft's PlayerList: the players online.
package net.minecraft.server.players;

import java.util.*;

import javax.annotation.*;

import net.minecraft.server.level.*;

public final class PlayerList {
    private final Map<UUID, ServerPlayer> players = new HashMap<>();

    /**
     * Only stores the player; Minecraft's also logs it in.
     */
    public void placeNewPlayer(ServerPlayer player) {
        players.put(player.getUUID(), player);
    }

    public void remove(ServerPlayer player) {
        players.remove(player.getUUID());
    }

    @Nullable
    public ServerPlayer getPlayer(UUID id) {
        return players.get(id);
    }
}

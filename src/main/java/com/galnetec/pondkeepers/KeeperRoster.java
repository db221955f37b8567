package com.galnetec.pondkeepers;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.UUIDUtil;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * Which frogs each owner has on duty. One per server, kept in the
 * overworld's saved data. Owners and frogs are stored by UUID.
 */
public class KeeperRoster extends SavedData {
    /**
     * Saved as a map from owner UUID strings to sets of frog UUIDs.
     */
    private static final Codec<KeeperRoster> CODEC = Codec.unboundedMap(UUIDUtil.STRING_CODEC, UUIDUtil.CODEC_SET)
        .xmap(KeeperRoster::fromMap, roster -> roster.keepersByOwner);

    private static final SavedDataType<KeeperRoster> TYPE = new SavedDataType<>(
        Identifier.fromNamespaceAndPath(Pondkeepers.MODID, "roster"),
        KeeperRoster::new,
        CODEC
    );

    private final Map<UUID, Set<UUID>> keepersByOwner = new HashMap<>();

    /** The world's roster, created on first use. */
    public static KeeperRoster get(MinecraftServer server) {
        // Always kept in the overworld, whichever dimension the frog is in.
        return server.overworld().getDataStorage().computeIfAbsent(TYPE);
    }

    private static KeeperRoster fromMap(Map<UUID, Set<UUID>> saved) {
        final KeeperRoster roster = new KeeperRoster();
        saved.forEach((owner, frogs) -> {
            // Owners with no frogs are dropped on load.
            if (!frogs.isEmpty()) {
                // Copied into a HashSet so add and remove can change it.
                roster.keepersByOwner.put(owner, new HashSet<>(frogs));
            }
        });
        return roster;
    }

    /**
     * Records a frog as on duty for an owner, removing it from any other
     * owner first, and returns the owner's new count.
     */
    public int add(UUID owner, UUID frog) {
        // Removing first keeps each frog under at most one owner.
        remove(frog);
        final Set<UUID> keepers = keepersByOwner.computeIfAbsent(owner, id -> new HashSet<>());
        keepers.add(frog);
        setDirty();
        // Adding the same frog to the same owner again leaves the count unchanged.
        return keepers.size();
    }

    /** Forgets a frog, and its owner's entry once that owner has none left. */
    public void remove(UUID frog) {
        boolean changed = false;

        // Checks every owner; the loop does not stop at the first match.
        for (final Iterator<Set<UUID>> groups = keepersByOwner.values().iterator(); groups.hasNext(); ) {
            final Set<UUID> keepers = groups.next();

            if (keepers.remove(frog)) {
                changed = true;
                if (keepers.isEmpty()) {
                    // Empty owner entries are removed, so neither the map nor the save holds empty
                    // sets.
                    groups.remove();
                }
            }
        }

        // The data is marked dirty only when a frog was actually removed.
        if (changed) {
            setDirty();
        }
    }

    /** How many frogs an owner has on duty. */
    public int count(@Nullable UUID owner) {
        // A null or unknown owner counts as 0.
        final Set<UUID> keepers = owner == null ? null : keepersByOwner.get(owner);
        return keepers == null ? 0 : keepers.size();
    }
}

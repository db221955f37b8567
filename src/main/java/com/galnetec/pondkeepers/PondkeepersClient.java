/*
 * Registers a client-side block tint source that paints every Keeper's Lily with one constant
 * colour, whatever its state.
 */
package com.galnetec.pondkeepers;

import java.util.List;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;

/**
 * Client-side wiring: gives the Keeper's Lily a fixed tint.
 */
@EventBusSubscriber(modid = Pondkeepers.MODID, value = Dist.CLIENT)
public final class PondkeepersClient {

    /**
     * An ARGB value with a full alpha byte, returned unchanged for every state.
     */
    private static final int LILY_TINT = 0xFF208030;

    private PondkeepersClient() {
    }

    @SubscribeEvent
    public static void onBlockTints(RegisterColorHandlersEvent.BlockTintSources event) {
        event.register(List.of(state -> LILY_TINT), ModRegistry.KEEPERS_LILY.get());
    }
}

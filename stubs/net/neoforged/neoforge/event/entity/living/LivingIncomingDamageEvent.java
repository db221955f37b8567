// Stand-in for NeoForge's LivingIncomingDamageEvent: cancelling it prevents the damage.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.*;
import net.neoforged.bus.api.*;

/**
 * Carries no source or amount; NeoForge's event lets listeners change the amount.
 */
public class LivingIncomingDamageEvent extends Event implements ICancellableEvent {
    private final LivingEntity entity;

    public LivingIncomingDamageEvent(LivingEntity entity) {
        this.entity = entity;
    }

    public LivingEntity getEntity() {
        return entity;
    }
}

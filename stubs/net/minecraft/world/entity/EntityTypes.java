// Stand-in for Minecraft's entity types: the ones the game tests spawn, and players.
package net.minecraft.world.entity;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.animal.cow.*;
import net.minecraft.world.entity.animal.frog.*;
import net.minecraft.world.entity.animal.rabbit.*;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.monster.zombie.*;
import net.minecraft.world.entity.player.*;

public final class EntityTypes {
    /**
     * In Minecraft these constants sit on EntityType; here each is registered under the minecraft
     * namespace when this class first loads.
     */
    public static final EntityType<Frog> FROG = register("frog", Frog::new, 0.5f, 0.5f);
    public static final EntityType<Rabbit> RABBIT = register("rabbit", Rabbit::new, 0.4f, 0.5f);
    public static final EntityType<Silverfish> SILVERFISH = register("silverfish", Silverfish::new, 0.4f, 0.3f);
    public static final EntityType<Zombie> ZOMBIE = register("zombie", Zombie::new, 0.6f, 1.95f);
    public static final EntityType<Cow> COW = register("cow", Cow::new, 0.9f, 1.4f);
    public static final EntityType<Player> PLAYER = register("player", (type, level) -> new Player(level), 0.6f, 1.8f);

    private EntityTypes() {
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityType.EntityFactory<T> factory,
            float width, float height) {
        EntityType<T> type = new EntityType<>(factory, width, height);
        BuiltInRegistries.ENTITY_TYPE.register(Identifier.fromNamespaceAndPath("minecraft", name), type);
        return type;
    }
}

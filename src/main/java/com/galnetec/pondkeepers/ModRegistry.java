/*
 * Declares the mod's deferred registries and every entry in them: the lily block, its item and
 * block entity type, a snack item, three frog data attachments, the keeping advancement trigger,
 * two custom stat ids and a creative tab. Entries are suppliers that resolve only after
 * registration, so cross-references such as the item pointing to its block sit inside lambdas.
 * register must attach every registry to the mod event bus before any supplier is read, and
 * initStats must run only after the stat ids exist.
 */
package com.galnetec.pondkeepers;

import com.mojang.serialization.Codec;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.advancements.triggers.CriterionTrigger;
import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.stats.StatFormatter;
import net.minecraft.stats.Stats;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.PlaceOnWaterBlockItem;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * All deferred registrations in one place.
 */
public final class ModRegistry {

    private ModRegistry() {
    }

    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks(Pondkeepers.MODID);
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems(Pondkeepers.MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, Pondkeepers.MODID);
    /**
     * Attachments hold per-entity data; each one below is given a codec field so that it is
     * written out with the entity.
     */
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, Pondkeepers.MODID);

    // Blocks. The lily breaks instantly and cannot be pushed by pistons.
    public static final DeferredBlock<KeepersLilyBlock> KEEPERS_LILY = BLOCKS.registerBlock(
            "keepers_lily",
            KeepersLilyBlock::new,
            p -> p.mapColor(MapColor.PLANT)
                    .instabreak()
                    .sound(SoundType.LILY_PAD)
                    .noOcclusion()
                    .pushReaction(PushReaction.BLOCK));

    // Items are placed on water like the vanilla lily pad.
    public static final DeferredItem<BlockItem> KEEPERS_LILY_ITEM = ITEMS.registerItem(
            "keepers_lily",
            p -> new PlaceOnWaterBlockItem(KEEPERS_LILY.get(), p.useBlockDescriptionPrefix()));

    // Block entity: the keeper's id, nothing more.
    public static final Supplier<BlockEntityType<KeepersLilyBlockEntity>> KEEPERS_LILY_BE =
            BLOCK_ENTITIES.register("keepers_lily",
                    () -> new BlockEntityType<>(KeepersLilyBlockEntity::new, KEEPERS_LILY.get()));

    /**
     * A plain item with default properties and no custom class.
     */
    public static final DeferredItem<Item> BUG_SNACK =
            ITEMS.registerSimpleItem("bug_snack");

    // Codec-backed attachments: the post pos, the trust flag, and the owner's uuid.
    public static final Supplier<AttachmentType<BlockPos>> FROG_POST = ATTACHMENTS.register(
            "post", () -> AttachmentType.builder(() -> BlockPos.ZERO)
                    .serialize(BlockPos.CODEC.fieldOf("pos"))
                    .build());

    /**
     * Defaults to false, so an entity with no stored value reads as not trusting.
     */
    public static final Supplier<AttachmentType<Boolean>> FROG_TRUSTS = ATTACHMENTS.register(
            "trusts", () -> AttachmentType.builder(() -> false)
                    .serialize(Codec.BOOL.fieldOf("trusts"))
                    .build());

    /**
     * The default factory returns a fixed UUID rather than null, matching the non-null defaults of
     * the other two attachments.
     */
    public static final Supplier<AttachmentType<UUID>> FROG_OWNER = ATTACHMENTS.register(
            "owner", () -> AttachmentType.builder(() -> new UUID(0L, 0L))
                    .serialize(UUIDUtil.CODEC.fieldOf("owner"))
                    .build());

    // Advancement criterion trigger for frog keeping.
    public static final DeferredRegister<CriterionTrigger<?>> TRIGGERS =
            DeferredRegister.create(Registries.TRIGGER_TYPE, Pondkeepers.MODID);

    /**
     * Registered under the id frog_keeping; code that fires the criterion gets its KeeperTrigger
     * from this supplier.
     */
    public static final Supplier<KeeperTrigger> KEEPER_TRIGGER =
            TRIGGERS.register("frog_keeping", KeeperTrigger::new);

    // Custom stat ids, in the mod's own namespace.
    public static final DeferredRegister<Identifier> CUSTOM_STATS =
            DeferredRegister.create(Registries.CUSTOM_STAT, Pondkeepers.MODID);

    /**
     * Calling stat in a field initializer placed above the method is legal, and both stats
     * register during class initialization in textual order.
     */
    public static final Supplier<Identifier> FROGS_FED = stat("frogs_fed");

    /**
     * Builds the id in the mod namespace and registers that same id as the entry's value, because
     * a custom stat's registry value is its own id.
     */
    private static Supplier<Identifier> stat(String name) {
        var id = Identifier.fromNamespaceAndPath(Pondkeepers.MODID, name);
        return CUSTOM_STATS.register(name, () -> id);
    }

    public static final Supplier<Identifier> PESTS_EATEN = stat("pests_eaten");

    /** Registers the custom stats with the default number formatter. */
    static void initStats() {
        // Stats.CUSTOM.get creates the stat for each id, which needs the ids already registered;
        // Pondkeepers queues this work during common setup.
        Stats.CUSTOM.get(FROGS_FED.get(), StatFormatter.DEFAULT);
        Stats.CUSTOM.get(PESTS_EATEN.get(), StatFormatter.DEFAULT);
    }

    // The mod's own creative tab.
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, Pondkeepers.MODID);

    /**
     * The tab's id is the mod id, its title key is itemGroup.pondkeepers, and it sits after the
     * spawn egg tab.
     */
    public static final Supplier<CreativeModeTab> TAB =
            TABS.register(Pondkeepers.MODID, () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup." + Pondkeepers.MODID))
                    .withTabsBefore(CreativeModeTabs.SPAWN_EGGS)
                    .icon(() -> KEEPERS_LILY_ITEM.get().getDefaultInstance())
                    .displayItems((params, output) -> {
                        // The tab lists exactly these two items, in this order.
                        output.accept(KEEPERS_LILY_ITEM.get());
                        output.accept(BUG_SNACK.get());
                    })
                    .build());

    /**
     * Each deferred register must be attached to the mod bus here, or its entries are never
     * created and their suppliers fail on get.
     */
    public static void register(IEventBus modEventBus) {
        TABS.register(modEventBus);
        TRIGGERS.register(modEventBus);
        CUSTOM_STATS.register(modEventBus);
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        BLOCK_ENTITIES.register(modEventBus);
        ATTACHMENTS.register(modEventBus);
    }
}

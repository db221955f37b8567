package com.galnetec.pondkeepers;

import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

/**
 * Mod entry point: registers the mod's content and event handlers.
 */
@Mod(Pondkeepers.MODID)
public class Pondkeepers {

    public static final String MODID = "pondkeepers";

    /** Horizontal patrol reach of a Keeper's Lily, in blocks, measured from the lily. */
    public static final int GUARD_RADIUS = 16;

    /** Vertical patrol reach: blocks above and below the lily. */
    public static final int GUARD_HEIGHT = 8;

    public Pondkeepers(IEventBus modEventBus) {
        // Registers must be attached in the constructor, before the registry events fire.
        ModRegistry.register(modEventBus);
        PondkeepersGameTests.register(modEventBus);

        // Also list the items in vanilla creative tabs.
        modEventBus.addListener(this::addCreative);

        // Register custom stats during common setup.
        modEventBus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(ModRegistry::initStats));

        // These are classes, not instances, so only their static @SubscribeEvent methods are
        // subscribed. LilyIndex is here for its server-stop clearing.
        NeoForge.EVENT_BUS.register(FrogGuard.class);
        NeoForge.EVENT_BUS.register(FrogCarry.class);
        NeoForge.EVENT_BUS.register(LilyIndex.class);
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // Each check stands alone, so each item goes only into its own vanilla tab.
        if (event.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS) {
            event.accept(ModRegistry.KEEPERS_LILY_ITEM.get());
        }
        if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
            event.accept(ModRegistry.BUG_SNACK.get());
        }
    }
}

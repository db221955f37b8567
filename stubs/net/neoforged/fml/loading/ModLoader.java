// Stand-in for FML's mod loading: loads one mod into this JVM, once, the way the host does at start, and logs what
// it registered.
package net.neoforged.fml.loading;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    @Nullable
    private static ModLoader loaded;

    private final IEventBus modBus = BusBuilder.builder().build();
    /** Each creative tab's items, vanilla tabs first. */
    public final Map<ResourceKey<CreativeModeTab>, List<Item>> tabContents = new LinkedHashMap<>();
    /** The client's block colours; null on a server. */
    @Nullable
    public final RegisterColorHandlersEvent.BlockTintSources blockColors;

    /**
     * Loads the mod, once per JVM: the mod's classes stay registered. Client classes given make this the client
     * side, and those marked {@code @EventBusSubscriber(value = Dist.CLIENT)} are registered on the mod bus.
     */
    public static synchronized ModLoader load(Class<?> modClass, Class<?>... clientClasses) {
        if (loaded == null) {
            loaded = new ModLoader(modClass, clientClasses);
        }
        return loaded;
    }

    private ModLoader(Class<?> modClass, Class<?>... clientClasses) {
        try {
            // The vanilla blocks and entity types register themselves when their classes load.
            Class.forName(Blocks.class.getName());
            Class.forName(EntityTypes.class.getName());
            modClass.getConstructor(IEventBus.class).newInstance(modBus);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + modClass.getName(), e);
        }
        for (Class<?> type : clientClasses) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                modBus.register(type);
            }
        }

        // Blocks come before the items and block entity types that use them.
        for (Registry<?> registry : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM,
                BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.ENTITY_TYPE, NeoForgeRegistries.ATTACHMENT_TYPES,
                BuiltInRegistries.TRIGGER_TYPES, BuiltInRegistries.CUSTOM_STAT, BuiltInRegistries.CREATIVE_MODE_TAB,
                BuiltInRegistries.TEST_FUNCTION)) {
            Set<Identifier> before = new HashSet<>(registry.keySet());
            modBus.post(new RegisterEvent(registry));
            registry.keySet().stream().filter(id -> !before.contains(id))
                    .forEach(id -> log("registered " + registry.key().location().path() + " " + id));
        }

        modBus.post(new FMLCommonSetupEvent()).runWork();
        for (Stat<Identifier> stat : Stats.CUSTOM) {
            log("custom stat " + stat.value());
        }

        List<ResourceKey<CreativeModeTab>> tabs = new ArrayList<>(CreativeModeTabs.VANILLA);
        BuiltInRegistries.CREATIVE_MODE_TAB.keySet().forEach(id -> tabs.add(ResourceKey.create(Registries.CREATIVE_MODE_TAB, id)));
        for (ResourceKey<CreativeModeTab> key : tabs) {
            List<Item> items = new ArrayList<>();
            CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(key.location());
            if (tab != null) {
                tab.buildContents(items::add);
            }
            modBus.post(new BuildCreativeModeTabContentsEvent(key, items::add));
            tabContents.put(key, items);
            log("creative tab " + key.location() + (tab == null ? "" : " \"" + tab.getDisplayName().getString() + "\"")
                    + ": " + items.stream().map(BuiltInRegistries.ITEM::getKey).toList());
        }

        blockColors = clientClasses.length == 0 ? null : modBus.post(new RegisterColorHandlersEvent.BlockTintSources());
    }

    private static void log(String line) {
        System.out.println("[loader] " + line);
    }
}

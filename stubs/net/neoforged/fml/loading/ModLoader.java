// Stand-in for FML's mod loading: loads one mod into this JVM, once, the way the host does at start, and logs what
// it registered.
package net.neoforged.fml.loading;

import java.util.*;

import javax.annotation.*;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.neoforged.api.distmarker.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.event.lifecycle.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.event.*;
import net.neoforged.neoforge.registries.*;

public final class ModLoader {
    @Nullable
    private static ModLoader loaded;

    private final IEventBus modBus = BusBuilder.builder().build();
    public final Map<ResourceKey<CreativeModeTab>, List<Item>> tabContents = new LinkedHashMap<>();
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
            // The mod class needs a public constructor taking only IEventBus; FML also accepts
            // ModContainer and Dist parameters.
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
            // Only these nine registries get a RegisterEvent, in this order; NeoForge posts one
            // for every registry.
            Set<Identifier> before = new HashSet<>(registry.keySet());
            modBus.post(new RegisterEvent(registry));
            registry.keySet().stream().filter(id -> !before.contains(id))
                    .forEach(id -> log("registered " + registry.key().location().path() + " " + id));
        }

        modBus.post(new FMLCommonSetupEvent()).runWork();

        List<ResourceKey<CreativeModeTab>> tabs = new ArrayList<>(CreativeModeTabs.VANILLA);
        BuiltInRegistries.CREATIVE_MODE_TAB.keySet().forEach(id -> tabs.add(ResourceKey.create(Registries.CREATIVE_MODE_TAB, id)));
        // Each tab's contents are built once, here at load; Minecraft rebuilds them when the tab's
        // display parameters change.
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

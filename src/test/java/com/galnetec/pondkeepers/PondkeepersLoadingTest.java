package com.galnetec.pondkeepers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.fml.loading.ModLoader;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.junit.jupiter.api.Test;

class PondkeepersLoadingTest {

    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(Pondkeepers.MODID, path);
    }

    @Test
    void loadingRegistersTheModsContent() {
        ModLoader loader = ModLoader.load(Pondkeepers.class, PondkeepersClient.class);

        assertSame(ModRegistry.KEEPERS_LILY.get(), BuiltInRegistries.BLOCK.getValue(id("keepers_lily")));
        assertSame(ModRegistry.KEEPERS_LILY_ITEM.get(), BuiltInRegistries.ITEM.getValue(id("keepers_lily")));
        assertSame(ModRegistry.BUG_SNACK.get(), BuiltInRegistries.ITEM.getValue(id("bug_snack")));
        assertSame(ModRegistry.KEEPERS_LILY_BE.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(id("keepers_lily")));
        assertEquals(Set.of(id("post"), id("trusts"), id("owner")), NeoForgeRegistries.ATTACHMENT_TYPES.keySet());
        assertSame(ModRegistry.KEEPER_TRIGGER.get(), BuiltInRegistries.TRIGGER_TYPES.getValue(id("frog_keeping")));
        List<Identifier> stats = new ArrayList<>();
        for (Stat<Identifier> stat : Stats.CUSTOM) {
            stats.add(stat.value());
        }
        assertTrue(stats.containsAll(List.of(ModRegistry.FROGS_FED.get(), ModRegistry.PESTS_EATEN.get())), "stats: " + stats);

        assertEquals(List.of(ModRegistry.KEEPERS_LILY_ITEM.get(), ModRegistry.BUG_SNACK.get()),
                loader.tabContents.get(ResourceKey.create(Registries.CREATIVE_MODE_TAB, id(Pondkeepers.MODID))));
        assertEquals(List.of(ModRegistry.KEEPERS_LILY_ITEM.get()), loader.tabContents.get(CreativeModeTabs.FUNCTIONAL_BLOCKS));
        assertEquals(List.of(ModRegistry.BUG_SNACK.get()), loader.tabContents.get(CreativeModeTabs.TOOLS_AND_UTILITIES));
        assertEquals(15, BuiltInRegistries.TEST_FUNCTION.keySet().size());
    }
}

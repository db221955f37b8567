package com.galnetec.pondkeepers;

import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTestRunner;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.neoforged.fml.loading.ModLoader;
import org.junit.jupiter.api.DynamicTest;
import org.junit.jupiter.api.TestFactory;

/** The mod's own game tests, each run by the host's runner and reported by its name. */
class PondkeepersGameTestsTest {

    @TestFactory
    Stream<DynamicTest> gameTests() {
        ModLoader.load(Pondkeepers.class, PondkeepersClient.class);
        MinecraftServer server = new MinecraftServer();
        List<Identifier> ids = List.copyOf(BuiltInRegistries.TEST_FUNCTION.keySet());
        return IntStream.range(0, ids.size()).mapToObj(room -> DynamicTest.dynamicTest(ids.get(room).path(), () -> {
            String failure = GameTestRunner.run(server, room, BuiltInRegistries.TEST_FUNCTION.getValue(ids.get(room)));
            if (room == ids.size() - 1) {
                server.stop();
            }
            assertNull(failure, failure);
        }));
    }
}

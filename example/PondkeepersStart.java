/*
 * Loads the mod with its client side and runs every game test on one server, then stops it; the
 * process exits with 0 only when runAll reports no failures, and with 1 otherwise.
 */
import com.galnetec.pondkeepers.Pondkeepers;
import com.galnetec.pondkeepers.PondkeepersClient;

import net.minecraft.gametest.framework.GameTestRunner;
import net.minecraft.server.MinecraftServer;
import net.neoforged.fml.loading.ModLoader;

/** Starts Pondkeepers on the stand-in host (stubs/): loads the mod with its client side, starts a server, runs the game tests and stops it. */
public final class PondkeepersStart {
    public static void main(String[] args) {
        ModLoader.load(Pondkeepers.class, PondkeepersClient.class);
        MinecraftServer server = new MinecraftServer();
        int failed = GameTestRunner.runAll(server);
        server.stop();
        System.exit(failed == 0 ? 0 : 1);
    }
}

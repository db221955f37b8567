import com.galnetec.pondkeepers.Pondkeepers;
import com.galnetec.pondkeepers.PondkeepersClient;

import net.minecraft.server.MinecraftServer;
import net.neoforged.fml.loading.ModLoader;

/** Starts Pondkeepers on the stand-in host (stubs/): loads the mod with its client side, then starts and stops a server. */
public final class PondkeepersStart {
    public static void main(String[] args) {
        ModLoader.load(Pondkeepers.class, PondkeepersClient.class);
        MinecraftServer server = new MinecraftServer();
        System.out.println("Server started with " + server.getAdvancements().getAllAdvancements().size() + " advancements");
        server.stop();
    }
}

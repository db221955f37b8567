// Stand-in for NeoForge's ServerStoppedEvent.
package net.neoforged.neoforge.event.server;

import net.minecraft.server.*;
import net.neoforged.bus.api.*;

public class ServerStoppedEvent extends Event {
    /**
     * The server is not kept, so there is no getServer as in NeoForge.
     */
    public ServerStoppedEvent(MinecraftServer server) {
    }
}

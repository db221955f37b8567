// Stand-in for FML's common setup event: work given to enqueueWork runs after the event.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public void enqueueWork(Runnable task) {
        work.add(task);
    }

    /** Runs the queued work, in order. */
    public void runWork() {
        work.forEach(Runnable::run);
    }
}

// Stand-in for Forge's ParallelDispatchEvent (not the real class): work queued with
// enqueueWork runs on the main thread once every listener has seen the event.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class ParallelDispatchEvent extends Event {
    private final List<Runnable> queued = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable work) {
        queued.add(work);
        return new CompletableFuture<>();
    }

    public void runQueuedWork() {
        for (Runnable work : queued) work.run();
        queued.clear();
    }
}

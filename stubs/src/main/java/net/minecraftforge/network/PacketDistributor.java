// Stand-in for Forge's PacketDistributor (not the real class): which players a packet goes to.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(s -> List.of(s.get()));
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(
            s -> List.copyOf(ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_()));

    private final Function<Supplier<T>, List<ServerPlayer>> targets;

    private PacketDistributor(Function<Supplier<T>, List<ServerPlayer>> targets) { this.targets = targets; }

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(() -> targets.apply(input)); }

    public PacketTarget noArg() { return new PacketTarget(() -> targets.apply(null)); }

    /**
     * Unlike Forge's target, which sends the packet, this one only lists the players, found when
     * asked.
     */
    public record PacketTarget(Supplier<List<ServerPlayer>> players) {}
}

// Stand-in for Forge's SimpleChannel (not the real class): every packet is encoded and decoded
// through its registered functions. The client played in this process receives its packets;
// a packet to another player's client is only printed.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

public class SimpleChannel {
    private static final List<SimpleChannel> CHANNELS = new ArrayList<>();

    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byClass = new HashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
        CHANNELS.add(this);
    }

    public static List<SimpleChannel> all() { return CHANNELS; }
    public ResourceLocation getName() { return name; }
    public int messageCount() { return byIndex.size(); }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
                                    Optional<NetworkDirection> direction) {
        Message<M> message = new Message<>(index, encoder, decoder, handler, direction);
        byClass.put(type, message);
        byIndex.put(index, message);
    }

    /**
     * Unlike Forge, which writes the packet to the server connection, this stub delivers it within
     * the process, with the local player's server-side twin as sender. With no local player or no
     * server, it silently does nothing.
     */
    public <M> void sendToServer(M message) {
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (local == null || server == null) return;
        deliver(message, NetworkDirection.PLAY_TO_SERVER, server.m_6846_().m_11259_(local.m_20148_()));
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        for (ServerPlayer p : target.players().get()) {
            // Forge sends to each target's connection. Here only the locally played client gets
            // the packet, and any other player just gets a printed line.
            if (local != null && local.m_20148_().equals(p.m_20148_())) deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
            else p.m_20194_().say("[net -> " + p.m_36316_().getName() + "] " + message.getClass().getSimpleName());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void deliver(Object message, NetworkDirection direction, ServerPlayer sender) {
        Message sent = byClass.get(message.getClass());
        if (sent == null) throw new IllegalArgumentException("Unregistered packet " + message.getClass().getName());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(sent.index());
        sent.encoder().accept(message, buf);

        Message received = byIndex.get(buf.m_130242_());
        if (received.direction().isPresent() && received.direction().get() != direction) {
            ServerLifecycleHooks.getCurrentServer().say("[net] dropped " + message.getClass().getSimpleName() + ": wrong direction");
            return;
        }
        Object decoded = received.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        // The handler runs at once on the caller's thread, not on a network thread as in Forge.
        received.handler().accept(decoded, (Supplier<NetworkEvent.Context>) () -> context);
    }
}

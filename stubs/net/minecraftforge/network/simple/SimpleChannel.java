// Stand-in for Forge's SimpleChannel, in one process: a message is written with its id into a
// FriendlyByteBuf, read back by that id and handed to its consumer. Only the local player has a
// client, so messages to other players go nowhere.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
  private final Map<Class<?>, MessageBuilder<?>> byType = new HashMap<>();
  private final Map<Integer, MessageBuilder<?>> byId = new HashMap<>();

  /**
   * The direction argument is ignored here; Forge uses it to check where a message arrives.
   */
  public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
    return new MessageBuilder<>(type, id);
  }

  public void sendToServer(Object message) {
    Minecraft mc = Minecraft.m_91087_();
    if (mc.f_91074_ != null) deliver(message, mc.server.serverPlayer(mc.f_91074_));
  }

  public void send(PacketDistributor.PacketTarget target, Object message) {
    for (ServerPlayer player : target.players())
      if (player.connection != null) deliver(message, null);
  }

  @SuppressWarnings("unchecked")
  private <M> void deliver(Object message, ServerPlayer sender) {
    FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
    MessageBuilder<M> builder = (MessageBuilder<M>) byType.get(message.getClass());
    buffer.m_130130_(builder.id);
    builder.encoder.accept((M) message, buffer);
    MessageBuilder<M> reader = (MessageBuilder<M>) byId.get(buffer.m_130242_());
    NetworkEvent.Context context = new NetworkEvent.Context(sender);
    reader.consumer.accept(reader.decoder.apply(buffer), () -> context);
  }

  public class MessageBuilder<M> {
    private final Class<M> type;
    private final int id;
    private BiConsumer<M, FriendlyByteBuf> encoder;
    private Function<FriendlyByteBuf, M> decoder;
    private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

    MessageBuilder(Class<M> type, int id) {
      this.type = type;
      this.id = id;
    }

    public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
      this.encoder = encoder;
      return this;
    }

    public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
      this.decoder = decoder;
      return this;
    }

    /**
     * Forge queues the consumer on the main thread and then marks the packet handled; here deliver
     * calls the consumer at once, and nothing marks the packet handled.
     */
    public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
      this.consumer = consumer;
      return this;
    }

    public void add() {
      byType.put(type, this);
      byId.put(id, this);
    }
  }
}

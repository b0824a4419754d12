// Stand-in for Forge's PacketDistributor: which players a message goes to.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * Holds only PLAYER and TRACKING_ENTITY_AND_SELF of Forge's distributors.
 */
public class PacketDistributor<T> {
  public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);
  public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(entity ->
      entity.m_9236_().players.stream().filter(player -> player == entity || entity.seenBy.contains(player.m_20148_()))
          .map(ServerPlayer.class::cast).toList());

  private final Function<T, List<ServerPlayer>> players;

  private PacketDistributor(Function<T, List<ServerPlayer>> players) {
    this.players = players;
  }

  public PacketTarget with(Supplier<T> input) {
    return new PacketTarget(players.apply(input.get()));
  }

  public record PacketTarget(List<ServerPlayer> players) {}
}

/*
 * Owns the mod's single Forge network channel, registering three message types on it and offering
 * helpers to send through it. register must run before any send helper, because CHANNEL is
 * assigned only there. Each message gets an id from a shared counter in registration order, with
 * its direction, codec and main-thread handler.
 */
package dev.norbelia.cosmetics.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModPackets {
  /**
   * Null until register runs; the send helpers dereference it without a check.
   */
  private static SimpleChannel CHANNEL;
  /**
   * The version supplier and both acceptance predicates use this string, so a peer reporting any
   * other version is refused.
   */
  private static final String PROTOCOL_VERSION = "2";
  private static int packetId = 0;

  public static void register() {
    CHANNEL =
        NetworkRegistry.newSimpleChannel(
            new ResourceLocation("cosmetics", "main"),
            () -> PROTOCOL_VERSION,
            version -> PROTOCOL_VERSION.equals(version),
            version -> PROTOCOL_VERSION.equals(version));

    // Ids come from call order: OpenCosmeticMenuPacket 0, SyncCosmeticArmorPacket 1,
    // ToggleCosmeticPacket 2, so both sides must register in the same order.
    CHANNEL
        .messageBuilder(OpenCosmeticMenuPacket.class, nextId(), NetworkDirection.PLAY_TO_SERVER)
        .encoder(OpenCosmeticMenuPacket::encode)
        .decoder(OpenCosmeticMenuPacket::decode)
        .consumerMainThread(OpenCosmeticMenuPacket::handle)
        .add();

    CHANNEL
        .messageBuilder(SyncCosmeticArmorPacket.class, nextId(), NetworkDirection.PLAY_TO_CLIENT)
        .encoder(SyncCosmeticArmorPacket::encode)
        .decoder(SyncCosmeticArmorPacket::decode)
        .consumerMainThread(SyncCosmeticArmorPacket::handle)
        .add();

    CHANNEL
        .messageBuilder(ToggleCosmeticPacket.class, nextId(), NetworkDirection.PLAY_TO_SERVER)
        .encoder(ToggleCosmeticPacket::encode)
        .decoder(ToggleCosmeticPacket::decode)
        .consumerMainThread(ToggleCosmeticPacket::handle)
        .add();

  }

  private static int nextId() {
    // Post-increment hands out the current value and then advances, so the first id is 0.
    return packetId++;
  }

  public static void sendToServer(Object packet) {
    CHANNEL.sendToServer(packet);
  }

  public static void sendToPlayer(Object packet, ServerPlayer player) {
    // Delivers to that one player's connection only.
    CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
  }

  public static void sendToAllTracking(
      Object packet, ServerPlayer trackedPlayer) {
    // Reaches every client tracking the player and also the player's own client, so everyone sees
    // the same cosmetic state.
    CHANNEL.send(
        PacketDistributor.TRACKING_ENTITY_AND_SELF.with(
            () -> trackedPlayer),
        packet);
  }
}

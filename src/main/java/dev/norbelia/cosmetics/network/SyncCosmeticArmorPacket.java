/*
 * Carries one player's cosmetic armor state from server to client as the player's UUID plus a
 * compound tag. encode and decode mirror each other in field order, and the handler forwards the
 * decoded packet to client-only code.
 */
package dev.norbelia.cosmetics.network;

import dev.norbelia.cosmetics.client.ClientPacketHandler;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record SyncCosmeticArmorPacket(UUID playerId, CompoundTag cosmeticData) {
  public static void encode(SyncCosmeticArmorPacket packet, FriendlyByteBuf buffer) {
    // The UUID goes first and the tag second; decode reads them in the same order.
    buffer.m_130077_(packet.playerId);
    buffer.m_130079_(packet.cosmeticData);
  }

  public static SyncCosmeticArmorPacket decode(FriendlyByteBuf buffer) {
    UUID id = buffer.m_130259_();
    CompoundTag tag = buffer.m_130260_();
    // A null tag becomes an empty compound, so the client handler never receives a null
    // cosmeticData.
    return new SyncCosmeticArmorPacket(id, tag == null ? new CompoundTag() : tag);
  }

  public static void handle(
      SyncCosmeticArmorPacket packet, Supplier<NetworkEvent.Context> context) {
    // DistExecutor runs the inner supplier only on the client, and the nested lambda keeps
    // ClientPacketHandler from being loaded on a dedicated server.
    DistExecutor.unsafeRunWhenOn(
        Dist.CLIENT, () -> () -> ClientPacketHandler.handle(packet));
    context.get().setPacketHandled(true);
  }
}

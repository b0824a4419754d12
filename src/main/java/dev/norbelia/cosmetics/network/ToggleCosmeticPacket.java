/*
 * Client-to-server request that flips one cosmetic setting for the sending player. toggleType 0 to
 * 3 toggles a single slot and needs the cosmetic armor menu to be open, while 4 toggles hide-all
 * from anywhere. After the change the player's state is broadcast to all tracking clients, and an
 * action-bar message may be sent for hide-all.
 */
package dev.norbelia.cosmetics.network;

import dev.norbelia.cosmetics.config.CosmeticsConfig;
import dev.norbelia.cosmetics.events.ModCommonEvents;
import dev.norbelia.cosmetics.init.ModCapabilities;
import dev.norbelia.cosmetics.menu.CosmeticArmorMenu;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record ToggleCosmeticPacket(int toggleType, boolean feedback) {
  /**
   * Callers that omit feedback get false, so no message is shown.
   */
  public ToggleCosmeticPacket(int toggleType) {
    this(toggleType, false);
  }

  public static void encode(ToggleCosmeticPacket packet, FriendlyByteBuf buffer) {
    // Field order must match decode: the type first, then the flag.
    buffer.m_130130_(packet.toggleType);
    buffer.writeBoolean(packet.feedback);
  }

  public static ToggleCosmeticPacket decode(FriendlyByteBuf buffer) {
    return new ToggleCosmeticPacket(buffer.m_130242_(), buffer.readBoolean());
  }

  public static void handle(
      ToggleCosmeticPacket packet, Supplier<NetworkEvent.Context> context) {
    ServerPlayer player = context.get().getSender();

    // Marked handled before the checks, so every early return below still counts as handled.
    context.get().setPacketHandled(true);
    if (player == null || !player.m_6084_() || player.m_5833_() || !CosmeticsConfig.ENABLED.get())
      return;
    // Only 0 to 4 are accepted; for example, 5 or -1 is dropped with no effect.
    if (packet.toggleType < 0 || packet.toggleType > 4) return;
    // Slot toggles (0 to 3) need f_36096_ to be a CosmeticArmorMenu; type 4 skips this check.
    if (packet.toggleType < 4 && !(player.f_36096_ instanceof CosmeticArmorMenu)) return;

    player
        .getCapability(ModCapabilities.COSMETIC_ARMOR)
        .ifPresent(
            data -> {
              if (packet.toggleType == 4) {
                data.toggleHideAll();
              } else {
                data.toggleSlot(packet.toggleType);
              }

              // Broadcast happens before consumeDirty, so the sync is sent first.
              ModCommonEvents.syncCosmeticArmorToAll(player);
              data.consumeDirty();

              // Feedback is only for hide-all; the key follows the new state, for example
              // isHideAll true gives "message.cosmetics.real_gear".
              if (packet.feedback && packet.toggleType == 4) {
                player.m_5661_(
                    Component.m_237115_(
                        data.isHideAll()
                            ? "message.cosmetics.real_gear"
                            : "message.cosmetics.cosmetic_gear"),
                    true);
              }
            });
  }
}

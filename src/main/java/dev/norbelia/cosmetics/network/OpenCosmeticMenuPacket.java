/*
 * A payload-free client-to-server request that opens the cosmetic armor menu for its sender. The
 * handler resolves the sending player, calls open, and marks the packet handled. open can also be
 * called directly on the server; it refuses unless the player passes its state checks, then has
 * Forge open a screen backed by a new CosmeticArmorMenu.
 */
package dev.norbelia.cosmetics.network;

import dev.norbelia.cosmetics.menu.CosmeticArmorMenu;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkHooks;

public class OpenCosmeticMenuPacket {
  /**
   * Writes nothing, so decode simply builds a fresh instance.
   */
  public static void encode(OpenCosmeticMenuPacket packet, FriendlyByteBuf buffer) {}

  public static OpenCosmeticMenuPacket decode(FriendlyByteBuf buffer) {
    return new OpenCosmeticMenuPacket();
  }

  public static void handle(
      OpenCosmeticMenuPacket packet, Supplier<NetworkEvent.Context> context) {
    ServerPlayer player = context.get().getSender();

    // getSender is null when the packet did not come from a player connection, and then nothing
    // opens.
    if (player != null) open(player);

    context.get().setPacketHandled(true);
  }

  public static void open(ServerPlayer player) {
    // Returns without opening when m_6084_ is false, m_5833_ is true, or f_36096_ is not the same
    // object as f_36095_.
    if (!player.m_6084_() || player.m_5833_() || player.f_36096_ != player.f_36095_) return;

    // NetworkHooks.openScreen creates the menu on the server and tells the client to open the
    // matching screen.
    NetworkHooks.openScreen(
        player,
        new MenuProvider() {
          @Override
          public Component m_5446_() {
            // Title comes from a translation key resolved on the client.
            return Component.m_237115_("container.cosmetics.cosmetic_armor");
          }

          public CosmeticArmorMenu createMenu(int id, Inventory inventory, Player owner) {
            return new CosmeticArmorMenu(id, inventory);
          }

          @Override
          public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
            return createMenu(id, inventory, player);
          }
        });
  }
}

// Stand-in for Forge's NetworkHooks.openScreen: the server menu from the provider; for a player
// with a client, the client menu from its MenuType and the screen from MenuScreens.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
  private static int nextContainerId;

  public static void openScreen(ServerPlayer player, MenuProvider provider) {
    int id = nextContainerId = nextContainerId % 100 + 1;
    // Unlike Forge, no old menu is closed, no Open event posted.
    AbstractContainerMenu menu = provider.m_7208_(id, player.inventory, player);
    player.f_36096_ = menu;
    if (player.connection == null) return;
    Minecraft mc = Minecraft.m_91087_();
    Player local = mc.f_91074_;
    local.f_36096_ = menu.getType().create(id, local.inventory, new FriendlyByteBuf(Unpooled.buffer()));
    mc.setScreen(MenuScreens.create(menu.getType(), local.f_36096_, local.inventory, provider.m_5446_()));
  }
}

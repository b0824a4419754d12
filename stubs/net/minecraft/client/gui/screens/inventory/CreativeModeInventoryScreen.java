// Stand-in for the game's CreativeModeInventoryScreen: the creative inventory's panel.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<InventoryMenu> {
  public CreativeModeInventoryScreen(Player player) {
    // Shows the player's own inventory menu, where the game's creative screen has an item-picker
    // menu.
    super(player.f_36095_, player.inventory, Component.literal("Creative Inventory"));
    imageWidth = 195;
    imageHeight = 136;
  }

  @Override
  protected void renderBg(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY) {
    graphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xFFC6C6C6);
  }
}

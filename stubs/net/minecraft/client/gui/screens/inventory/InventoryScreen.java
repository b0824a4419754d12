// Stand-in for the game's InventoryScreen: the player's own panel with their entity drawn in it.
package net.minecraft.client.gui.screens.inventory;

import devhost.ModLoader;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

public class InventoryScreen extends AbstractContainerScreen<InventoryMenu> {
  public InventoryScreen(Player player) {
    super(player.f_36095_, player.inventory, Component.literal("Inventory"));
  }

  @Override
  protected void renderBg(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY) {
    graphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xFFC6C6C6);
    renderEntityInInventoryFollowsMouse(graphics, leftPos + 51, topPos + 75, 30, leftPos + 51 - mouseX, topPos + 25 - mouseY, minecraft.player);
  }

  /** Draws the entity's armor layer, loaded through the mods' mixin configs, at x, y. */
  public static void renderEntityInInventoryFollowsMouse(GuiGraphics graphics, int x, int y, int scale, float mouseX, float mouseY, LivingEntity entity) {
    // Scale and mouse angles are ignored; the game draws the whole posed entity.
    ModLoader.renderArmorLayer(graphics, entity, x, y);
  }
}

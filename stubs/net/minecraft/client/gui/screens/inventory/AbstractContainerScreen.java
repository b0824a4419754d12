// Stand-in for the game's AbstractContainerScreen: a panel centred on the screen, its menu's slot
// items and labels; a click off the widgets goes to the slot under it, carried out on the server.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
  protected int imageWidth = 176;
  protected int imageHeight = 166;
  protected int titleLabelX = 8;
  protected int titleLabelY = 6;
  protected int inventoryLabelX = 8;
  protected int inventoryLabelY = imageHeight - 94;
  protected int leftPos, topPos;
  protected final T menu;
  protected final Component playerInventoryTitle = Component.literal("Inventory");

  public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
    super(title);
    this.menu = menu;
  }

  @Override
  protected void init() {
    leftPos = (f_96543_ - imageWidth) / 2;
    topPos = (f_96544_ - imageHeight) / 2;
  }

  protected abstract void renderBg(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY);

  protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
    graphics.drawString(font, title, titleLabelX, titleLabelY, 0x404040, false);
    graphics.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0x404040, false);
  }

  @Override
  public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
    renderBg(graphics, partialTicks, mouseX, mouseY);
    super.render(graphics, mouseX, mouseY, partialTicks);
    graphics.translate(leftPos, topPos);
    for (Slot slot : menu.f_38839_) graphics.renderItem(slot.m_7993_(), slot.x, slot.y);
    renderLabels(graphics, mouseX, mouseY);
    graphics.translate(-leftPos, -topPos);
  }

  /** The stand-in draws no item tooltips. */
  protected void renderTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
  }

  public int getGuiLeft() {
    return leftPos;
  }

  public int getGuiTop() {
    return topPos;
  }

  public int getXSize() {
    return imageWidth;
  }

  @Override
  public void onClose() {
    minecraft.server.closeContainer(minecraft.player);
    super.onClose();
  }

  @Override
  public boolean keyPressed(int key) {
    // Closes on the fixed code 69, not on whatever key the inventory mapping is bound to, which is
    // what the game checks.
    if (key != 69) return super.keyPressed(key);
    onClose();
    return true;
  }

  @Override
  public boolean mouseClicked(double mouseX, double mouseY, boolean shift) {
    if (super.mouseClicked(mouseX, mouseY, shift)) return true;
    for (Slot slot : menu.f_38839_) {
      if (mouseX >= leftPos + slot.x - 1 && mouseX < leftPos + slot.x + 17
          && mouseY >= topPos + slot.y - 1 && mouseY < topPos + slot.y + 17) {
        // The click goes straight to the server object with only the shift flag; the game instead
        // sends a click packet through its game mode, with mouse button and click type.
        minecraft.server.clickSlot(minecraft.player, slot.index, shift);
        return true;
      }
    }
    return false;
  }
}

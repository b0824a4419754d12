// Stand-in for the game's Button: a box with a message that runs its OnPress when clicked while
// active and visible.
package net.minecraft.client.gui.components;

import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button {
  public static final CreateNarration DEFAULT_NARRATION = Supplier::get;
  private int x, y;
  private final int width, height;
  private Component message;
  private final OnPress onPress;
  private Tooltip tooltip;
  private boolean hovered;
  public boolean active = true;
  public boolean f_93624_ = true;

  public interface OnPress {
    void onPress(Button button);
  }

  public interface CreateNarration {
    Component createNarrationMessage(Supplier<Component> message);
  }

  /**
   * The narration argument is dropped; the game's Button keeps it to build the narrated text.
   */
  protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration narration) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    this.message = message;
    this.onPress = onPress;
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public void m_252865_(int x) {
    this.x = x;
  }

  public void m_253211_(int y) {
    this.y = y;
  }

  public void setMessage(Component message) {
    this.message = message;
  }

  public void setTooltip(Tooltip tooltip) {
    this.tooltip = tooltip;
  }

  public boolean isHoveredOrFocused() {
    return hovered || isFocused();
  }

  /** Only keyboard navigation focuses a widget, and the stand-in has none. */
  public boolean isFocused() {
    return false;
  }

  private boolean isMouseOver(double mouseX, double mouseY) {
    return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
  }

  public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
    if (!f_93624_) return;
    hovered = isMouseOver(mouseX, mouseY);
    renderWidget(graphics, mouseX, mouseY, partialTicks);
  }

  protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
    // A flat grey box stands in for the game's textured button sprite.
    graphics.fill(x, y, x + width, y + height, active ? 0xFF6F6F6F : 0xFF2F2F2F);
    renderScrollingString(graphics, Minecraft.getInstance().font, 2, 0xFFFFFFFF);
  }

  protected void renderScrollingString(GuiGraphics graphics, Font font, int inset, int color) {
    graphics.drawString(font, message, x + inset, y + (height - 8) / 2, color, true);
  }

  public boolean mouseClicked(double mouseX, double mouseY) {
    // No mouse button is checked and no click sound plays, unlike the game's widget, which does
    // both.
    if (!active || !f_93624_ || !isMouseOver(mouseX, mouseY)) return false;
    onPress.onPress(this);
    return true;
  }
}

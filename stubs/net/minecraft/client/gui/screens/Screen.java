// Stand-in for the game's Screen: a title, widgets that get clicks first, Escape to close.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class Screen {
  public Minecraft minecraft;
  public Font font;
  public final Component title;
  public int f_96543_, f_96544_;
  private final List<Button> children = new ArrayList<>();

  protected Screen(Component title) {
    this.title = title;
  }

  public void init(Minecraft minecraft, int width, int height) {
    this.minecraft = minecraft;
    this.font = minecraft.font;
    this.f_96543_ = width;
    this.f_96544_ = height;
    children.clear();
    init();
  }

  protected void init() {
  }

  public List<Button> m_6702_() {
    return children;
  }

  protected <T extends Button> T addRenderableWidget(T widget) {
    children.add(widget);
    return widget;
  }

  public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
    for (Button widget : children) widget.render(graphics, mouseX, mouseY, partialTicks);
  }

  public void renderBackground(GuiGraphics graphics) {
    graphics.fill(0, 0, f_96543_, f_96544_, 0xC0101010);
  }

  public void onClose() {
    minecraft.setScreen(null);
  }

  public boolean keyPressed(int key) {
    // Only Escape is handled; the game's screen also moves focus on Tab and arrow keys and asks
    // shouldCloseOnEsc before closing.
    if (key != 256) return false;
    onClose();
    return true;
  }

  public boolean mouseClicked(double mouseX, double mouseY, boolean shift) {
    for (Button widget : List.copyOf(children)) if (widget.mouseClicked(mouseX, mouseY)) return true;
    return false;
  }
}

// Stand-in for the game's GuiGraphics: draws GUI pixels onto a java.awt image at twice the size and
// keeps the strings it drew, in order. A game texture is a flat placeholder colour.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
  private static final int SCALE = 2;
  public final BufferedImage image;
  public final List<String> strings = new ArrayList<>();
  private final Graphics2D graphics;
  private int offsetX, offsetY;

  public GuiGraphics(int width, int height) {
    image = new BufferedImage(width * SCALE, height * SCALE, BufferedImage.TYPE_INT_RGB);
    graphics = image.createGraphics();
    graphics.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, 8 * SCALE));
    fill(0, 0, width, height, 0xFF5C7A3A);
  }

  public void translate(int x, int y) {
    offsetX += x;
    offsetY += y;
  }

  public void fill(int x1, int y1, int x2, int y2, int color) {
    graphics.setColor(new Color(color, true));
    // Reversed corners draw nothing here; the game's fill swaps them first.
    graphics.fillRect((x1 + offsetX) * SCALE, (y1 + offsetY) * SCALE, (x2 - x1) * SCALE, (y2 - y1) * SCALE);
  }

  public void renderOutline(int x, int y, int width, int height, int color) {
    fill(x, y, x + width, y + 1, color);
    fill(x, y + height - 1, x + width, y + height, color);
    fill(x, y + 1, x + 1, y + height - 1, color);
    fill(x + width - 1, y + 1, x + width, y + height - 1, color);
  }

  public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    fill(x, y, x + width, y + height, 0xFF000000 | texture.hashCode() & 0x7F7F7F);
  }

  public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
    return drawString(font, text.getString(), x, y, color, shadow);
  }

  /** A colour with no alpha is drawn opaque, as the game's font does. */
  public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
    strings.add(text);
    graphics.setColor(new Color((color & 0xFC000000) == 0 ? color | 0xFF000000 : color, true));
    graphics.drawString(text, (x + offsetX) * SCALE, (y + offsetY + 7) * SCALE);
    // Assumes 6 pixels per character; the game measures each glyph with the Font.
    return x + text.length() * 6;
  }

  /** An item is a box with the initials of its id; the whole id is kept with the strings. */
  public void renderItem(ItemStack stack, int x, int y) {
    if (stack.isEmpty()) return;
    fill(x, y, x + 16, y + 16, 0xFF000000 | stack.getId().hashCode() & 0x7F7F7F);
    strings.add(stack.toString());
    StringBuilder initials = new StringBuilder();
    for (String word : stack.getId().replaceFirst(".*:", "").split("_")) initials.append(Character.toUpperCase(word.charAt(0)));
    graphics.setColor(Color.WHITE);
    graphics.drawString(initials.toString(), (x + offsetX) * SCALE, (y + offsetY + 11) * SCALE);
  }
}

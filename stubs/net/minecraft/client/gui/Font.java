// Stand-in for the game's Font: GuiGraphics draws the text.
package net.minecraft.client.gui;

/**
 * Empty here; the game's Font measures and draws text.
 */
public class Font {
}

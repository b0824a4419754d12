/*
 * Defines a button drawn as a bevelled panel instead of the vanilla texture, with a tooltip set at
 * construction. The static panel method is also used by CosmeticArmorScreen for its frames and
 * slots.
 */
package dev.norbelia.cosmetics.client.screen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;

public class WardrobeButton extends Button {
    public WardrobeButton(int x, int y, int width, int height, Component message, OnPress onPress, Component tip) {
        super(x, y, width, height, message, onPress, DEFAULT_NARRATION);
        setTooltip(Tooltip.create(tip));
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        // A disabled face is darkest, and a hovered or focused face is lighter.
        int face = !active ? 0xFF363832 : isHoveredOrFocused() ? 0xFF64735B : 0xFF4B5544;
        panel(graphics, getX(), getY(), getWidth(), getHeight(), face, isHoveredOrFocused() ? 0xFFD1B97C : 0xFF949078, 0xFF252C24);
        renderScrollingString(graphics, Minecraft.getInstance().font, 3, active ? 0xFFF1EAD6 : 0xFF8D9084);
        // An extra light outline marks keyboard focus.
        if (isFocused()) graphics.renderOutline(getX(), getY(), getWidth(), getHeight(), 0xFFE7D8A2);
    }

    /**
     * Draws a dark rectangle, fills the inside, adds light top and left edges one pixel in, then
     * adds a dark bottom inner edge; for example, an 18 by 18 slot gets a 16 by 16 face.
     */
    public static void panel(GuiGraphics graphics, int x, int y, int width, int height, int fill, int light, int dark) {
        graphics.fill(x, y, x + width, y + height, dark);
        graphics.fill(x + 1, y + 1, x + width - 1, y + height - 1, fill);
        graphics.fill(x + 1, y + 1, x + width - 1, y + 2, light);
        graphics.fill(x + 1, y + 1, x + 2, y + height - 1, light);
        graphics.fill(x + 2, y + height - 2, x + width - 1, y + height - 1, dark);
    }
}

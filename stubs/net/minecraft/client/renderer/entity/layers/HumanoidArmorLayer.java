// Stand-in for the game's HumanoidArmorLayer: draws, for each armor slot, the name of the item
// `entity.getItemBySlot(slot)` gives. The host loads it through the mods' mixin configs.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class HumanoidArmorLayer {
  private static final EquipmentSlot[] SLOTS = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

  public void render(GuiGraphics graphics, LivingEntity entity, int x, int y) {
    for (int i = 0; i < SLOTS.length; i++) {
      ItemStack stack = entity.getItemBySlot(SLOTS[i]);
      graphics.drawString(Minecraft.getInstance().font, SLOTS[i].name().toLowerCase() + ": " + (stack.isEmpty() ? "-" : stack.getId()),
          x - 30, y - 50 + i * 10, 0xFFFFFF, true);
    }
  }
}

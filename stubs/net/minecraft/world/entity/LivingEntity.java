// Stand-in for the game's LivingEntity: what it wears, and which slot an item is worn in (told by
// its id, as the game's armor, heads and elytra are named).
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
  protected LivingEntity(Level level, UUID uuid) {
    super(level, uuid);
  }

  public abstract ItemStack getItemBySlot(EquipmentSlot slot);

  public static EquipmentSlot m_147233_(ItemStack stack) {
    String id = stack.getId();
    if (id.endsWith("_helmet") || id.endsWith("_head") || id.endsWith("_skull") || id.endsWith("carved_pumpkin"))
      return EquipmentSlot.HEAD;
    if (id.endsWith("_chestplate") || id.endsWith("elytra")) return EquipmentSlot.CHEST;
    if (id.endsWith("_leggings")) return EquipmentSlot.LEGS;
    if (id.endsWith("_boots")) return EquipmentSlot.FEET;
    return id.endsWith("shield") ? EquipmentSlot.OFFHAND : EquipmentSlot.MAINHAND;
  }
}

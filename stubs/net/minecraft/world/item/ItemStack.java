// Stand-in for the game's ItemStack: an item id and a count. Armor (any item with an armor slot)
// stacks to 1, everything else to 64.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

public class ItemStack {
  public static final ItemStack f_41583_ = new ItemStack("air", 0);
  private final String id;
  private int count;

  public ItemStack(String id, int count) {
    this.id = id.contains(":") ? id : "minecraft:" + id;
    this.count = count;
  }

  public String getId() {
    return id;
  }

  public boolean m_41619_() {
    return count <= 0 || id.equals("minecraft:air");
  }

  public boolean isEmpty() {
    return m_41619_();
  }

  public ItemStack m_41777_() {
    return isEmpty() ? f_41583_ : new ItemStack(id, count);
  }

  public CompoundTag m_41739_(CompoundTag tag) {
    tag.putString("id", id);
    tag.putInt("Count", count);
    return tag;
  }

  public static ItemStack m_41712_(CompoundTag tag) {
    return tag.m_128441_("id") ? new ItemStack(tag.getString("id"), tag.getInt("Count")) : f_41583_;
  }

  public int m_41613_() {
    return count;
  }

  public void grow(int amount) {
    count += amount;
  }

  public ItemStack split(int amount) {
    ItemStack part = new ItemStack(id, Math.min(amount, count));
    count -= part.count;
    return part;
  }

  public int getMaxStackSize() {
    // Gives 1 for anything worn in an armor slot, heads and carved pumpkins included, and 64 for
    // everything else, whereas each of the game's items sets its own size (heads and pumpkins 64,
    // tools 1).
    return LivingEntity.m_147233_(this).ordinal() >= EquipmentSlot.FEET.ordinal() ? 1 : 64;
  }

  public boolean isSameItem(ItemStack other) {
    return id.equals(other.id);
  }

  public boolean canEquip(EquipmentSlot slot, Entity entity) {
    return LivingEntity.m_147233_(this) == slot;
  }

  @Override
  public String toString() {
    return isEmpty() ? "empty" : id.substring(id.indexOf(':') + 1) + (count > 1 ? " x" + count : "");
  }
}

// Stand-in for the game's ItemEntity: an item lying in the world.
package net.minecraft.world.entity.item;

import java.util.UUID;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
  public final ItemStack stack;
  /**
   * The inherited position getters ignore these fields.
   */
  public final double x, y, z;
  public int pickupDelay;

  public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
    super(level, UUID.randomUUID());
    this.x = x;
    this.y = y;
    this.z = z;
    this.stack = stack;
  }

  public void m_32060_() {
    pickupDelay = 10;
  }
}

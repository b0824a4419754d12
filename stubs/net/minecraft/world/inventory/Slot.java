// Stand-in for the game's Slot: one place of a menu, over one index of an inventory.
package net.minecraft.world.inventory;

import com.mojang.datafixers.util.Pair;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
  private final Inventory container;
  private final int slot;
  public final int x, y;
  public int index;

  public Slot(Inventory container, int slot, int x, int y) {
    this.container = container;
    this.slot = slot;
    this.x = x;
    this.y = y;
  }

  public boolean m_6657_() {
    return !m_7993_().isEmpty();
  }

  public boolean m_8010_(Player player) {
    return true;
  }

  public ItemStack m_7993_() {
    return container.getItem(slot);
  }

  public void m_5852_(ItemStack stack) {
    container.setItem(slot, stack);
    m_6654_();
  }

  /**
   * Does nothing here, where the game's slot marks its container as changed.
   */
  public void m_6654_() {
  }

  public void m_142406_(Player player, ItemStack stack) {
    m_6654_();
  }

  public boolean m_5857_(ItemStack stack) {
    return true;
  }

  public int m_6641_() {
    return 64;
  }

  public Pair<ResourceLocation, ResourceLocation> m_7543_() {
    return null;
  }
}

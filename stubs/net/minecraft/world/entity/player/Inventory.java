// Stand-in for the game's player Inventory: 36 item slots (0-8 the hotbar) and 4 armor slots
// (36-39, feet to head).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

public class Inventory {
  public final Player f_35978_;
  /**
   * Holds 40 slots and no offhand slot, unlike the game's inventory, which also keeps an offhand
   * list.
   */
  private final List<ItemStack> slots = new ArrayList<>(Collections.nCopies(40, ItemStack.f_41583_));

  public Inventory(Player player) {
    this.f_35978_ = player;
  }

  public ItemStack getItem(int index) {
    return slots.get(index);
  }

  public void setItem(int index, ItemStack stack) {
    slots.set(index, stack);
  }

  /** Fills matching stacks, then the first empty item slot; false when some is left. */
  public boolean add(ItemStack stack) {
    for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
      ItemStack slot = slots.get(i);
      if (slot.isEmpty() || !slot.isSameItem(stack)) continue;
      int moved = Math.min(stack.m_41613_(), stack.getMaxStackSize() - slot.m_41613_());
      slot.grow(moved);
      stack.split(moved);
    }
    for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
      if (slots.get(i).isEmpty()) slots.set(i, stack.split(stack.getMaxStackSize()));
    }
    return stack.isEmpty();
  }

  public List<ItemStack> removeAll() {
    List<ItemStack> removed = new ArrayList<>();
    for (int i = 0; i < slots.size(); i++) {
      if (!slots.get(i).isEmpty()) removed.add(slots.get(i));
      slots.set(i, ItemStack.f_41583_);
    }
    return removed;
  }

  public void copyFrom(Inventory other) {
    for (int i = 0; i < slots.size(); i++) slots.set(i, other.slots.get(i).m_41777_());
  }

  public CompoundTag save() {
    return ItemStackHandler.save(slots);
  }

  public void load(CompoundTag tag) {
    ItemStackHandler.load(slots, tag);
  }
}

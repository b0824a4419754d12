// Stand-in for Forge's ItemStackHandler: a fixed number of item slots that save to a compound.
package net.minecraftforge.items;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler {
  protected final List<ItemStack> stacks;

  public ItemStackHandler(int size) {
    stacks = new ArrayList<>(Collections.nCopies(size, ItemStack.f_41583_));
  }

  public int getSlots() {
    return stacks.size();
  }

  public ItemStack getStackInSlot(int slot) {
    return stacks.get(slot);
  }

  public void setStackInSlot(int slot, ItemStack stack) {
    stacks.set(slot, stack);
    onContentsChanged(slot);
  }

  public int getSlotLimit(int slot) {
    return 64;
  }

  public boolean isItemValid(int slot, ItemStack stack) {
    return true;
  }

  protected void onContentsChanged(int slot) {
  }

  /**
   * Forge writes an Items list with Slot numbers and a Size instead.
   */
  public CompoundTag serializeNBT() {
    return save(stacks);
  }

  /**
   * Unlike Forge, loading never resizes to a saved Size.
   */
  public void deserializeNBT(CompoundTag tag) {
    load(stacks, tag);
  }

  /** Each stack under its index; the stand-in's Inventory saves the same way. */
  public static CompoundTag save(List<ItemStack> stacks) {
    CompoundTag tag = new CompoundTag();
    for (int i = 0; i < stacks.size(); i++) tag.m_128365_(String.valueOf(i), stacks.get(i).m_41739_(new CompoundTag()));
    return tag;
  }

  public static void load(List<ItemStack> stacks, CompoundTag tag) {
    for (int i = 0; i < stacks.size(); i++) stacks.set(i, ItemStack.m_41712_(tag.m_128469_(String.valueOf(i))));
  }
}

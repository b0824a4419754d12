// Stand-in for the game's AbstractContainerMenu: slots, the carried stack, and the server's side
// of a click (PICKUP: take, place or swap; QUICK_MOVE: quickMoveStack).
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
  public final List<Slot> f_38839_ = new ArrayList<>();
  public final int containerId;
  private final MenuType<?> menuType;
  public ItemStack carried = ItemStack.f_41583_;

  protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
    this.menuType = menuType;
    this.containerId = containerId;
  }

  public MenuType<?> getType() {
    return menuType;
  }

  protected Slot m_38897_(Slot slot) {
    slot.index = f_38839_.size();
    f_38839_.add(slot);
    return slot;
  }

  public abstract ItemStack m_7648_(Player player, int index);

  public abstract boolean m_6875_(Player player);

  /** Merges into matching stacks of the range, then into its first empty slot that takes the stack. */
  protected boolean m_38903_(ItemStack stack, int from, int to, boolean reverse) {
    boolean moved = false;
    for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
      for (int n = 0; n < to - from && !stack.isEmpty(); n++) {
        Slot slot = f_38839_.get(reverse ? to - 1 - n : from + n);
        ItemStack target = slot.m_7993_();
        int limit = Math.min(slot.m_6641_(), stack.getMaxStackSize());
        if (pass == 0 && !target.isEmpty() && target.isSameItem(stack) && target.m_41613_() < limit) {
          int amount = Math.min(stack.m_41613_(), limit - target.m_41613_());
          target.grow(amount);
          stack.split(amount);
          slot.m_6654_();
          moved = true;
        } else if (pass == 1 && target.isEmpty() && slot.m_5857_(stack)) {
          slot.m_5852_(stack.split(limit));
          return true;
        }
      }
    }
    return moved;
  }

  /**
   * Only a left-click pickup and a quick move are imitated; the game's clicked also takes a mouse
   * button and a click type, with right-click halving, throws, swaps and drags.
   */
  public void clicked(int index, boolean quickMove, Player player) {
    if (quickMove) {
      m_7648_(player, index);
      return;
    }
    Slot slot = f_38839_.get(index);
    ItemStack held = slot.m_7993_();
    int limit = Math.min(slot.m_6641_(), carried.getMaxStackSize());
    if (held.isEmpty()) {
      if (!carried.isEmpty() && slot.m_5857_(carried)) slot.m_5852_(carried.split(limit));
    } else if (slot.m_8010_(player)) {
      if (carried.isEmpty()) {
        carried = held.m_41777_();
        slot.m_5852_(ItemStack.f_41583_);
        slot.m_142406_(player, carried);
      } else if (slot.m_5857_(carried) && held.isSameItem(carried)) {
        int amount = Math.min(carried.m_41613_(), limit - held.m_41613_());
        if (amount > 0) {
          held.grow(amount);
          carried.split(amount);
          slot.m_6654_();
        }
      } else if (slot.m_5857_(carried) && carried.m_41613_() <= limit) {
        ItemStack taken = held.m_41777_();
        slot.m_5852_(carried);
        carried = taken;
      }
    }
    if (carried.isEmpty()) carried = ItemStack.f_41583_;
  }

  /** Closing hands the carried stack back to the player. */
  public void removed(Player player) {
    // Whatever the inventory cannot take is lost here, whereas the game drops the leftover carried
    // stack into the world.
    if (!carried.isEmpty()) player.inventory.add(carried);
    carried = ItemStack.f_41583_;
  }
}

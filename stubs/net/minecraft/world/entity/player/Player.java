// Stand-in for the game's Player: a name, an inventory that holds the worn armor, the inventory
// menu and the open container menu. A plain Player is a client copy; messages to it go nowhere.
package net.minecraft.world.entity.player;

import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
  public final String name;
  public final Inventory inventory = new Inventory(this);
  public final InventoryMenu f_36095_ = new InventoryMenu();
  public AbstractContainerMenu f_36096_ = f_36095_;

  public Player(Level level, String name) {
    super(level, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()));
    this.name = name;
  }

  @Override
  public ItemStack getItemBySlot(EquipmentSlot slot) {
    return switch (slot) {
      case MAINHAND -> inventory.getItem(0);
      // Always empty here, though the game's player holds an offhand item.
      case OFFHAND -> ItemStack.f_41583_;
      default -> inventory.getItem(34 + slot.ordinal());
    };
  }

  public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
    inventory.setItem(slot == EquipmentSlot.MAINHAND ? 0 : 34 + slot.ordinal(), stack);
  }

  public void m_5661_(Component message, boolean actionBar) {
  }
}

// Stand-in for the game's InventoryMenu: the menu a player has open when no container is, and the
// empty armor slot icons.
package net.minecraft.world.inventory;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
  public static final ResourceLocation f_39692_ = new ResourceLocation("minecraft", "textures/atlas/blocks.png");
  public static final ResourceLocation f_39693_ = new ResourceLocation("minecraft", "item/empty_armor_slot_helmet");
  public static final ResourceLocation f_39694_ = new ResourceLocation("minecraft", "item/empty_armor_slot_chestplate");
  public static final ResourceLocation f_39695_ = new ResourceLocation("minecraft", "item/empty_armor_slot_leggings");
  public static final ResourceLocation f_39696_ = new ResourceLocation("minecraft", "item/empty_armor_slot_boots");

  public InventoryMenu() {
    // Has no slots and a null menu type, unlike the game's inventory menu with its crafting,
    // armor, inventory and offhand slots.
    super(null, 0);
  }

  @Override
  public ItemStack m_7648_(Player player, int index) {
    return ItemStack.f_41583_;
  }

  @Override
  public boolean m_6875_(Player player) {
    return true;
  }
}

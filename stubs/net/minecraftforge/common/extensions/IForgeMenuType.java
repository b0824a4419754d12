// Stand-in for Forge's IForgeMenuType: a menu type whose client copy is built from a buffer.
package net.minecraftforge.common.extensions;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public interface IForgeMenuType {
  interface Factory<T extends AbstractContainerMenu> {
    T create(int id, Inventory inventory, FriendlyByteBuf buffer);
  }

  static <T extends AbstractContainerMenu> MenuType<T> create(Factory<T> factory) {
    return new MenuType<>(factory);
  }
}

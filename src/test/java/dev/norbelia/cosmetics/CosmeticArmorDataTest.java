/*
 * Round-trips cosmetic armor data through its NBT form and checks that items, slot toggles and the
 * hide-all flag come back, then that loading a partial tag replaces the toggles.
 */
package dev.norbelia.cosmetics;

import static org.junit.jupiter.api.Assertions.*;

import dev.norbelia.cosmetics.capability.CosmeticArmorData;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class CosmeticArmorDataTest {
  @Test
  void nbtKeepsItemsAndToggles() {
    CosmeticArmorData data = new CosmeticArmorData();
    data.setStackInSlot(0, new ItemStack("golden_helmet", 1));
    data.toggleSlot(2);
    data.toggleHideAll();
    CosmeticArmorData loaded = new CosmeticArmorData();
    loaded.deserializeNBT(data.serializeNBT());
    assertEquals("minecraft:golden_helmet", loaded.getStackInSlot(0).getId());
    assertTrue(loaded.getStackInSlot(1).isEmpty());
    assertFalse(loaded.isSlotToggledOn(2));
    assertTrue(loaded.isSlotToggledOn(1));
    assertTrue(loaded.isHideAll());

    // After loading a tag holding only SlotEnabled1 = false, slot 1 is off and 0, 2 and 3 are on;
    // slot 2 was off just before, so a key the tag lacks resets its slot to on rather than keeping
    // the earlier value.
    CompoundTag old = new CompoundTag();
    old.m_128379_("SlotEnabled1", false);
    loaded.deserializeNBT(old);
    assertFalse(loaded.isSlotToggledOn(1));
    for (int slot : new int[] {0, 2, 3}) assertTrue(loaded.isSlotToggledOn(slot));
  }
}

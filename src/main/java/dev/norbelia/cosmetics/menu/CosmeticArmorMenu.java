/*
 * Container menu that shows the player's four cosmetic armor slots above the usual inventory and
 * hotbar. The cosmetic slots wrap the player's capability handler and the others wrap the
 * Inventory, so every move acts on live storage. Construction order fixes the menu indices: 0-3
 * are cosmetic, 4-30 main inventory and 31-39 hotbar, and quick-move relies on these ranges.
 * Changes through a cosmetic slot mark the capability dirty, so the tick handler in
 * ModCommonEvents broadcasts them.
 */
package dev.norbelia.cosmetics.menu;

import com.mojang.datafixers.util.Pair;

import dev.norbelia.cosmetics.capability.CosmeticArmorData;
import dev.norbelia.cosmetics.config.CosmeticsConfig;
import dev.norbelia.cosmetics.init.ModCapabilities;
import dev.norbelia.cosmetics.init.ModMenuTypes;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.SlotItemHandler;

public class CosmeticArmorMenu extends AbstractContainerMenu {
    public static final int WIDTH = 256;
    public static final int HEIGHT = 224;

    /**
     * Top-left of the 3x9 main grid. The hotbar row uses a fixed y of 198, which is 140 + 3 * 18 +
     * 4.
     */
    public static final int INVENTORY_X = 47;
    public static final int INVENTORY_Y = 140;
    /**
     * Top of the cosmetic column. Slots step down by 21, giving y values of 43, 64, 85 and 106.
     */
    public static final int COSMETIC_X = 14;
    public static final int COSMETIC_Y = 43;

    /**
     * Indexed by cosmetic slot number, the same index used for CosmeticArmorData.ARMOR_SLOTS, so
     * each slot's placeholder icon follows its position in this array.
     */
    private static final ResourceLocation[] EMPTY_SLOTS = new ResourceLocation[] {
            InventoryMenu.f_39693_,
            InventoryMenu.f_39694_,
            InventoryMenu.f_39695_,
            InventoryMenu.f_39696_
    };

    private final CosmeticArmorData cosmeticData;

    /**
     * Factory form used by IForgeMenuType.create. The buffer is ignored and the player's own
     * capability is read instead.
     */
    public CosmeticArmorMenu(int containerId, Inventory playerInventory, FriendlyByteBuf buf) {
        this(containerId, playerInventory);
    }

    public CosmeticArmorMenu(int containerId, Inventory playerInventory) {
        super(ModMenuTypes.COSMETIC_ARMOR_MENU.get(), containerId);
        // Fails fast instead of building a menu whose slots would have no storage.
        this.cosmeticData = playerInventory.f_35978_.getCapability(ModCapabilities.COSMETIC_ARMOR)
                .orElseThrow(() -> new IllegalStateException("Player missing cosmetic capability"));

        for (int slot = 0; slot < 4; slot++) {
            // Copied into a final local so the anonymous slot's overrides can capture it.
            final int slotIndex = slot;
            this.m_38897_(new SlotItemHandler(this.cosmeticData, slotIndex, COSMETIC_X, COSMETIC_Y + slot * 21) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    // Placement needs three things: the global config switch on, the handler's own
                    // check, and an item that can be equipped in the matching armor slot for this
                    // player. With the config off, nothing can be placed here.
                    return CosmeticsConfig.ENABLED.get()
                            && CosmeticArmorMenu.this.cosmeticData.isItemValid(slotIndex, stack)
                            && stack.canEquip(CosmeticArmorData.ARMOR_SLOTS[slotIndex], playerInventory.f_35978_);
                }

                @Override
                public int m_6641_() {
                    return 1;
                }

                @Override
                public void m_6654_() {
                    // Marks the data dirty before the base call, so each time m_6654_ runs on this
                    // slot, the next END player tick broadcasts the change.
                    CosmeticArmorMenu.this.cosmeticData.markDirty();
                    super.m_6654_();
                }

                @Override
                public Pair<ResourceLocation, ResourceLocation> m_7543_() {
                    return Pair.of(
                            InventoryMenu.f_39692_,
                            CosmeticArmorMenu.EMPTY_SLOTS[slotIndex]
                    );
                }
            });
        }

        // Inventory indices 9-35 fill menu slots 4-30 row by row. For example, row 1, column 2 is
        // inventory index 2 + 9 + 9 = 20, placed at x = 47 + 36 = 83 and y = 140 + 18 = 158.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.m_38897_(new Slot(playerInventory, col + row * 9 + 9,
                        INVENTORY_X + col * 18, INVENTORY_Y + row * 18));
            }
        }
        // Inventory indices 0-8 become menu slots 31-39.
        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(playerInventory, col, INVENTORY_X + col * 18, 198));
        }
    }

    public CosmeticArmorData cosmeticData() {
        return this.cosmeticData;
    }

    @Override
    public ItemStack m_7648_(Player player, int slotIndex) {
        // An index out of range, or an empty or locked source slot, returns an empty stack, which
        // means nothing moved.
        if (slotIndex < 0 || slotIndex >= this.f_38839_.size()) return ItemStack.f_41583_;
        Slot source = this.f_38839_.get(slotIndex);
        if (!source.m_6657_() || !source.m_8010_(player)) return ItemStack.f_41583_;

        // original is a copy kept for comparison and for the return value. stack is the live slot
        // content, which the move calls shrink in place.
        ItemStack original = source.m_7993_().m_41777_();
        ItemStack stack = source.m_7993_();
        // From the inventory, try the cosmetic slots first, then swap between main inventory and hotbar
        if (slotIndex >= 4) {
            boolean moved = false;
            // Tries each empty cosmetic slot that accepts the item, one slot at a time, and stops
            // at the first success.
            for (int target = 0; target < 4; target++) {
                if (!this.f_38839_.get(target).m_6657_() && this.f_38839_.get(target).m_5857_(stack)) {
                    moved = this.m_38903_(stack, target, target + 1, false);
                    if (moved) break;
                }
            }
            // If no cosmetic slot took the item, it moves between the two inventory ranges, and
            // the end index is exclusive. For example, slotIndex 10 tries 31..39, while slotIndex
            // 35 tries 4..30.
            if (!moved && !this.m_38903_(stack, slotIndex < 31 ? 31 : 4,
                    slotIndex < 31 ? 40 : 31, false)) {
                return ItemStack.f_41583_;
            }
        } else {
            // Cosmetic items go back into menu slots 4-39. The reverse flag is true, so filling
            // starts from the high end, at the hotbar.
            if (!this.m_38903_(stack, 4, 40, true)) return ItemStack.f_41583_;
        }

        // An emptied source is set to the empty stack; otherwise it is only marked changed, which
        // for a cosmetic slot also sets the dirty flag.
        if (stack.m_41619_()) source.m_5852_(ItemStack.f_41583_); else source.m_6654_();
        // An unchanged count means nothing could move. Returning empty then stops the caller from
        // repeating the quick-move.
        if (stack.m_41613_() == original.m_41613_()) return ItemStack.f_41583_;
        source.m_142406_(player, stack);
        return original;
    }

    @Override
    public boolean m_6875_(Player player) {
        // The menu stays valid while the player is alive and m_5833_ is false. There is no
        // distance check, because the storage belongs to the player.
        return player.m_6084_() && !player.m_5833_();
    }
}

/*
 * Holds one player's four cosmetic armor stacks plus per-slot and global visibility toggles, and
 * decides what armor should appear in each equipment slot. Content changes and toggles set a dirty
 * flag that callers poll with consumeDirty, which reads and clears it in one step, so each change
 * is reported once. State round-trips through NBT, and copyFrom reuses that round trip to clone
 * another instance.
 */
package dev.norbelia.cosmetics.capability;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.AutoRegisterCapability;
import net.minecraftforge.items.ItemStackHandler;

@AutoRegisterCapability
public class CosmeticArmorData extends ItemStackHandler {

    /**
     * The index order must match slotIndex: handler position i holds the cosmetic for
     * ARMOR_SLOTS[i].
     */
    public static final EquipmentSlot[] ARMOR_SLOTS = new EquipmentSlot[]{
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
    };

    private final boolean[] slotEnabled = {true, true, true, true};
    private boolean hideAll;
    // Set on content changes and toggles; cleared by consumeDirty.
    private boolean dirty;

    public CosmeticArmorData() {
        super(4);
    }

    /**
     * Any slot other than the four armor slots maps to -1, and callers treat a negative index as
     * meaning no cosmetic.
     */
    public static int slotIndex(EquipmentSlot slot) {
        return switch (slot) {
            case HEAD -> 0;
            case CHEST -> 1;
            case LEGS -> 2;
            case FEET -> 3;
            default -> -1;
        };
    }

    @Override
    public int getSlotLimit(int slot) {
        // Each cosmetic slot holds at most one item.
        return 1;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        if (slot < 0 || slot >= 4 || stack.m_41619_()) return false;
        // A stack fits only the slot that LivingEntity reports for it, so an item reported as
        // CHEST is valid at index 1 and nowhere else.
        return LivingEntity.m_147233_(stack) == ARMOR_SLOTS[slot];
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        super.setStackInSlot(slot, stack.m_41777_());
    }

    @Override
    protected void onContentsChanged(int slot) {
        markDirty();
    }

    public void markDirty() {
        dirty = true;
    }

    public boolean consumeDirty() {
        boolean result = dirty;
        dirty = false;
        return result;
    }

    public void toggleSlot(int slot) {
        if (slot >= 0 && slot < 4) {
            slotEnabled[slot] = !slotEnabled[slot];
            markDirty();
        }
    }

    public void toggleHideAll() {
        hideAll = !hideAll;
        markDirty();
    }

    public boolean isHideAll() {
        return hideAll;
    }

    public boolean isSlotToggledOn(int slot) {
        return slot >= 0 && slot < 4 && slotEnabled[slot];
    }

    public ItemStack getEffectiveCosmeticForSlot(EquipmentSlot slot) {
        int idx = slotIndex(slot);
        // A hide-all setting, a non-armor slot or a slot toggled off each yield the empty stack,
        // which resolveAppearance reads as showing the real armor.
        if (hideAll || idx < 0 || !slotEnabled[idx]) return ItemStack.f_41583_;
        return getStackInSlot(idx);
    }

    /**
     * Falls back to realEquipment whenever the effective cosmetic is empty; otherwise the cosmetic
     * replaces the real item for display.
     */
    public ItemStack resolveAppearance(EquipmentSlot slot, ItemStack realEquipment) {
        ItemStack cosmetic = getEffectiveCosmeticForSlot(slot);
        return cosmetic.m_41619_() ? realEquipment : cosmetic;
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        for (int i = 0; i < 4; i++) {
            nbt.m_128365_("CosmeticItem" + i, this.getStackInSlot(i).m_41739_(new CompoundTag()));
            nbt.m_128379_("SlotEnabled" + i, this.slotEnabled[i]);
        }
        nbt.m_128379_("HideAll", this.hideAll);
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        for (int i = 0; i < 4; i++) {
            // Writes straight into stacks rather than through setStackInSlot, so loading does not
            // fire onContentsChanged and mark the data dirty.
            this.stacks.set(i, ItemStack.m_41712_(nbt.m_128469_("CosmeticItem" + i)));
            // A missing SlotEnabled key counts as true, so only an explicit false turns a slot
            // off.
            this.slotEnabled[i] = !nbt.m_128441_("SlotEnabled" + i) || nbt.m_128471_("SlotEnabled" + i);
        }
        this.hideAll = nbt.m_128471_("HideAll");
        // Freshly loaded state counts as unchanged.
        this.dirty = false;
    }

    public void copyFrom(CosmeticArmorData other) {
        // After the NBT round trip, this instance has other's items and toggles and a cleared
        // dirty flag.
        this.deserializeNBT(other.serializeNBT());
    }

    public void clearItems() {
        for (int i = 0; i < 4; i++) {
            // Goes through setStackInSlot, so clearing a slot marks the data dirty.
            this.setStackInSlot(i, ItemStack.f_41583_);
        }
    }
}

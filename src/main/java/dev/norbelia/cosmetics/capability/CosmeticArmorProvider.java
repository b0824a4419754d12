/*
 * Exposes a single CosmeticArmorData as a serializable capability, answering only requests for
 * COSMETIC_ARMOR, and passes NBT saving and loading straight to the data object. The same data
 * instance backs every LazyOptional the provider hands out.
 */
package dev.norbelia.cosmetics.capability;

import dev.norbelia.cosmetics.init.ModCapabilities;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

public class CosmeticArmorProvider implements ICapabilitySerializable<CompoundTag> {

    private final CosmeticArmorData cosmeticArmorData;
    private LazyOptional<CosmeticArmorData> optional;

    public CosmeticArmorProvider() {
        this.cosmeticArmorData = new CosmeticArmorData();
        this.optional = LazyOptional.of(() -> this.cosmeticArmorData);
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        return ModCapabilities.COSMETIC_ARMOR == cap
                ? this.optional.cast()
                : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        return this.cosmeticArmorData.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        this.cosmeticArmorData.deserializeNBT(nbt);
    }

    /**
     * Invalidates the handles already given out, then builds a fresh LazyOptional over the same
     * data so that later lookups still resolve; the stored items and toggles are kept.
     */
    public void invalidate() {
        this.optional.invalidate();
        this.optional = LazyOptional.of(() -> this.cosmeticArmorData);
    }
}

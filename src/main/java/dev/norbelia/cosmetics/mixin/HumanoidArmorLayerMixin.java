package dev.norbelia.cosmetics.mixin;

import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import org.spongepowered.asm.mixin.Mixin;

/**
 * Empty mixin on the armor layer; it exists so that ArmorCompatibilityPlugin's postApply runs on
 * that class.
 */
@Mixin(HumanoidArmorLayer.class)
public abstract class HumanoidArmorLayerMixin {
}

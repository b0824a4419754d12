package dev.norbelia.cosmetics.client.render;

import dev.norbelia.cosmetics.config.CosmeticsConfig;
import dev.norbelia.cosmetics.init.ModCapabilities;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class CosmeticArmorRenderHandler {
    
    /**
     * Set only for the duration of the wardrobe's entity preview and restored afterwards, so every
     * other render path sees it false unless some other code sets it.
     */
    public static boolean previewRealArmor;
    
    /**
     * Get the appearance item for an entity's armor slot.
     * Non-players, real-armor previews and a disabled config show the real armor;
     * otherwise the cosmetic data resolves the appearance.
     */
    public static ItemStack appearance(LivingEntity entity, EquipmentSlot slot) {
        // Fetched first because it is both the early return and the fallback when the player has
        // no cosmetic data.
        ItemStack realArmor = entity.getItemBySlot(slot);
        
        if (!(entity instanceof Player))
            return realArmor;
        if (previewRealArmor || !CosmeticsConfig.ENABLED.get())
            return realArmor;
        
        // An absent capability falls back to the real armor rather than an empty stack.
        return entity.getCapability(ModCapabilities.COSMETIC_ARMOR)
            .map(data -> data.resolveAppearance(slot, realArmor))
            .orElse(realArmor);
    }
}

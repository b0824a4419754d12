/*
 * Declares the cosmetic armor capability and attaches a fresh CosmeticArmorProvider to each player
 * entity under the cosmetics:cosmetic_armor key. The provider's invalidate is registered as a
 * listener, so its holder is released when the entity's capabilities are invalidated;
 * onPlayerClone undoes this for a moment with reviveCaps.
 */
package dev.norbelia.cosmetics.init;

import dev.norbelia.cosmetics.capability.CosmeticArmorData;
import dev.norbelia.cosmetics.capability.CosmeticArmorProvider;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "cosmetics")
public class ModCapabilities {
    public static final Capability<CosmeticArmorData> COSMETIC_ARMOR = CapabilityManager.get(new CapabilityToken<>() {});
    public static final ResourceLocation COSMETIC_ARMOR_LOCATION = new ResourceLocation("cosmetics", "cosmetic_armor");

    @SubscribeEvent
    public static void attachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // The isPresent check skips attaching when the entity already exposes the capability, so
        // the same key is never added twice.
        if (event.getObject() instanceof Player && !event.getObject().getCapability(COSMETIC_ARMOR).isPresent()) {
            CosmeticArmorProvider provider = new CosmeticArmorProvider();
            event.addCapability(COSMETIC_ARMOR_LOCATION, provider);
            event.addListener(provider::invalidate);
        }
    }
}

/*
 * Holds the deferred register for the mod's menu types and its single cosmetic armor menu entry.
 * register must be given an event bus before COSMETIC_ARMOR_MENU.get() is first used, because the
 * CosmeticArmorMenu constructor calls it.
 */
package dev.norbelia.cosmetics.init;

import dev.norbelia.cosmetics.menu.CosmeticArmorMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "cosmetics");

    public static final RegistryObject<MenuType<CosmeticArmorMenu>> COSMETIC_ARMOR_MENU =
            MENU_TYPES.register("cosmetic_armor_menu",
                    () -> IForgeMenuType.create(CosmeticArmorMenu::new));

    public static void register(IEventBus eventBus) {
        MENU_TYPES.register(eventBus);
    }
}

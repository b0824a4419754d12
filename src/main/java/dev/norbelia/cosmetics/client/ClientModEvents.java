/*
 * Client-only setup on the mod bus: registers the two in-game key mappings that ModClientEvents
 * polls every tick, and binds the cosmetic armor menu type to CosmeticArmorScreen so that opening
 * this menu on the client shows that screen.
 */
package dev.norbelia.cosmetics.client;

import com.mojang.blaze3d.platform.InputConstants;

import dev.norbelia.cosmetics.Main;
import dev.norbelia.cosmetics.client.screen.CosmeticArmorScreen;
import dev.norbelia.cosmetics.init.ModMenuTypes;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = Main.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {

    // Default key 71 is G.
    public static final KeyMapping OPEN = new KeyMapping(
            "key.cosmetics.open_cosmetic_armor",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            71,
            "key.categories.cosmetics"
    );

    // Unbound by default.
    public static final KeyMapping TOGGLE = new KeyMapping(
            "key.cosmetics.toggle",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            -1,
            "key.categories.cosmetics"
    );

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        // Both mappings have to be registered in this event before the game will list them in its
        // controls and report their presses.
        event.register(OPEN);
        event.register(TOGGLE);
    }

    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        event.enqueueWork(() -> {
            // Runs inside enqueueWork so the screen binding happens on the main thread after the
            // parallel setup phase.
            MenuScreens.m_96206_(ModMenuTypes.COSMETIC_ARMOR_MENU.get(),
                    (menu, inv, title) -> new CosmeticArmorScreen(menu, inv, title));
        });
    }
}

/*
 * Client hooks that give the player two ways to reach the cosmetic menu. A WardrobeButton is added
 * to the survival and creative inventory screens at init, then repositioned and shown or hidden on
 * every render pass according to the config. At the end of each client tick, the two key mappings
 * are drained: both the button and the OPEN key send an open-menu request to the server, and
 * TOGGLE sends a toggle request. Nothing here changes cosmetic state locally; it only sends
 * packets.
 */
package dev.norbelia.cosmetics.client;

import dev.norbelia.cosmetics.Main;
import dev.norbelia.cosmetics.client.screen.WardrobeButton;
import dev.norbelia.cosmetics.config.CosmeticsConfig;
import dev.norbelia.cosmetics.network.ModPackets;
import dev.norbelia.cosmetics.network.OpenCosmeticMenuPacket;
import dev.norbelia.cosmetics.network.ToggleCosmeticPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Main.MODID, value = Dist.CLIENT)
public class ModClientEvents {

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        if (!(event.getScreen() instanceof InventoryScreen) && !(event.getScreen() instanceof CreativeModeInventoryScreen)) return;
        // The button starts at 0,0 because onScreenRender places it before each draw, and its 18
        // by 20 size matches the clamping done there.
        event.addListener(new WardrobeButton(
                0, 0, 18, 20, Component.m_237115_("gui.cosmetics.short"),
                btn -> ModPackets.sendToServer(new OpenCosmeticMenuPacket()),
                Component.m_237115_("gui.cosmetics.open")
        ));
    }

    // Repositions the wardrobe button each frame next to the inventory, clamped to the screen.
    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Pre event) {
        if (!(event.getScreen() instanceof InventoryScreen) && !(event.getScreen() instanceof CreativeModeInventoryScreen)) return;
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) event.getScreen();
        screen.m_6702_().stream().filter(child -> child instanceof WardrobeButton).forEach(child -> {
            WardrobeButton button = (WardrobeButton) child;
            // X is the panel's right edge plus 4 plus BUTTON_X, clamped into 0 to width minus 18;
            // for example, guiLeft 100, xSize 176 and BUTTON_X 0 give 280, which a 250-wide screen
            // clamps to 232.
            button.m_252865_(Math.max(0, Math.min(screen.f_96543_ - 18, screen.getGuiLeft() + screen.getXSize() + 4 + CosmeticsConfig.BUTTON_X.get())));
            // Y is found the same way from the panel top plus 8 plus BUTTON_Y, clamped into 0 to
            // height minus 20.
            button.m_253211_(Math.max(0, Math.min(screen.f_96544_ - 20, screen.getGuiTop() + 8 + CosmeticsConfig.BUTTON_Y.get())));
            // Visibility follows the INVENTORY_BUTTON setting on every frame, so a config change
            // takes effect without reopening the screen.
            button.f_93624_ = CosmeticsConfig.INVENTORY_BUTTON.get();
        });
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();

        // The loop drains every queued press so none carries into the next tick, and presses that
        // fail the player and screen checks are consumed and dropped.
        while (ClientModEvents.OPEN.m_90859_()) {
            if (mc.f_91074_ != null && mc.f_91080_ == null && !mc.f_91074_.m_5833_()) {
                ModPackets.sendToServer(new OpenCosmeticMenuPacket());
            }
        }

        while (ClientModEvents.TOGGLE.m_90859_()) {
            if (mc.f_91074_ != null && mc.f_91080_ == null && !mc.f_91074_.m_5833_()) {
                // The packet also carries the current FEEDBACK setting alongside the request.
                ModPackets.sendToServer(new ToggleCosmeticPacket(4, CosmeticsConfig.FEEDBACK.get()));
            }
        }
    }
}

/*
 * Draws the wardrobe container screen: a wood-tiled frame with panels, four cosmetic slot rows
 * with status lamps, the player inventory grid and a player model that follows the mouse. The four
 * slot buttons and the global button send a ToggleCosmeticPacket to the server with index 0 to 3
 * or 4, and their labels and active state are recomputed from the menu's cosmetic data and the
 * server config on every frame. The compare button only flips a local flag, which renderBg copies
 * into CosmeticArmorRenderHandler.previewRealArmor just while the model is drawn, so the model
 * shows real armor instead of the cosmetic look.
 */
package dev.norbelia.cosmetics.client.screen;

import dev.norbelia.cosmetics.client.render.CosmeticArmorRenderHandler;
import dev.norbelia.cosmetics.config.CosmeticsConfig;
import dev.norbelia.cosmetics.menu.CosmeticArmorMenu;
import dev.norbelia.cosmetics.network.ModPackets;
import dev.norbelia.cosmetics.network.ToggleCosmeticPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class CosmeticArmorScreen extends AbstractContainerScreen<CosmeticArmorMenu> {
    private static final ResourceLocation WOOD =
        new ResourceLocation("minecraft", "textures/block/dark_oak_planks.png");
    private static final String[] SLOT_NAMES = {"head", "chest", "legs", "feet"};
    private static final int PAPER = 0xE8DFCA;
    private static final int MUTED = 0xB2AA94;
    private static final int GOLD = 0xC8AF71;
    /**
     * Indexed by slot 0 to 3, the same order as SLOT_NAMES and the index sent in the toggle
     * packet.
     */
    private final WardrobeButton[] slotButtons = new WardrobeButton[4];
    private WardrobeButton globalButton;
    /**
     * True while the model should show real armor; local to this screen and never sent to the
     * server.
     */
    private boolean realPreview;
    
    public CosmeticArmorScreen(CosmeticArmorMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        
        this.imageWidth = CosmeticArmorMenu.WIDTH;
        this.imageHeight = CosmeticArmorMenu.HEIGHT;
        this.titleLabelX = 14;
        this.titleLabelY = 12;
        this.inventoryLabelX = CosmeticArmorMenu.INVENTORY_X;
        this.inventoryLabelY = 129;
    }
    
    @Override
    protected void init() {
        super.init();
        // Each time init runs, the preview returns to the cosmetic look and the compare button is
        // rebuilt with its default label, so the flag and the label stay in step.
        this.realPreview = false;
        
        for (int slot = 0; slot < 4; slot++) {
            // The loop variable cannot be captured by the lambda, so each button gets its own
            // effectively final copy.
            int clickedSlot = slot;
            // Buttons sit 21 pixels apart, the same pitch as the slot rows in renderBg; for
            // example, slot 2 is at topPos + 84. They start with an empty label, which
            // updateButtons fills.
            slotButtons[slot] = addRenderableWidget(new WardrobeButton(
                leftPos + 88, topPos + 42 + slot * 21, 41, 18, Component.empty(),
                button -> ModPackets.sendToServer(new ToggleCosmeticPacket(clickedSlot)),
                Component.translatable("gui.cosmetics.slot_help")
            ));
        }
        
        // Index 4, one past the last slot index, tells the packet to toggle the whole appearance
        // rather than a single slot.
        globalButton = addRenderableWidget(new WardrobeButton(
            leftPos + 146, topPos + 8, 96, 18, Component.empty(),
            button -> ModPackets.sendToServer(new ToggleCosmeticPacket(4)),
            Component.translatable("gui.cosmetics.global_help")
        ));
        
        addRenderableWidget(new WardrobeButton(
            leftPos + 154, topPos + 113, 80, 16, Component.translatable("gui.cosmetics.compare"),
            button -> {
                realPreview = !realPreview;
                // Switching the label keeps it in step with realPreview.
                button.setMessage(Component.translatable(realPreview ? "gui.cosmetics.your_look" : "gui.cosmetics.compare"));
            },
            Component.translatable("gui.cosmetics.compare_help")
        ));
        addRenderableWidget(new WardrobeButton(
            leftPos + 8, topPos + 195, 30, 19, Component.translatable("gui.cosmetics.back"),
            button -> {
                onClose();
                // The null check keeps the button from failing when no client player exists; in
                // that case the screen just closes.
                if (minecraft != null && minecraft.player != null)
                    minecraft.setScreen(new InventoryScreen(minecraft.player));
            },
            Component.translatable("gui.cosmetics.back_help")
        ));
        // Called here so the buttons have labels before the first frame.
        updateButtons();
    }
    
    /**
     * When the server config disables cosmetics, every toggle button is greyed out and the global
     * button shows the disabled text, but the slot labels still reflect each slot's stored toggle.
     */
    private void updateButtons() {
        boolean serverEnabled = CosmeticsConfig.ENABLED.get();
        globalButton.active = serverEnabled;
        globalButton.setMessage(Component.translatable(!serverEnabled
            ? "gui.cosmetics.server_disabled"
            : menu.cosmeticData().isHideAll() ? "gui.cosmetics.appearance_off" : "gui.cosmetics.appearance_on"));
        
        for (int slot = 0; slot < 4; slot++) {
            slotButtons[slot].active = serverEnabled;
            slotButtons[slot].setMessage(Component.translatable(
                menu.cosmeticData().isSlotToggledOn(slot) ? "gui.cosmetics.style" : "gui.cosmetics.gear"
            ));
        }
    }
    
    @Override
    protected void renderBg(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY) {
        int left = leftPos;
        int top = topPos;
        
        // Tiles the 16 by 16 texture across the panel, and Math.min clips the last column and row;
        // for example, with a width of 250, the tile at x = 240 draws only 10 pixels.
        for (int y = 0; y < imageHeight; y += 16)
            for (int x = 0; x < imageWidth; x += 16)
                graphics.blit(WOOD, left + x, top + y, 0.0F, 0.0F, Math.min(16, imageWidth - x), Math.min(16, imageHeight - y), 16, 16);
        
        // A mostly opaque dark fill leaves a 4-pixel border of wood visible around the edge.
        graphics.fill(left + 4, top + 4, left + imageWidth - 4, top + imageHeight - 4, 0xF02E302A);
        graphics.renderOutline(left, top, imageWidth, imageHeight, 0xFF181C18);
        graphics.renderOutline(left + 2, top + 2, imageWidth - 4, imageHeight - 4, 0xFF9A8961);
        graphics.fill(left + 8, top + 31, left + 248, top + 32, 0xFF766D50);
        WardrobeButton.panel(graphics, left + 8, top + 37, 125, 89, 0xFF383E32, 0xFF726F59, 0xFF191F19);
        WardrobeButton.panel(graphics, left + 140, top + 37, 108, 97, 0xFF202B27, 0xFF726F59, 0xFF151D19);
        graphics.fill(left + 144, top + 96, left + 244, top + 109, 0xFF2C3930);
        WardrobeButton.panel(graphics, left + 177, top + 103, 34, 5, 0xFF6F7560, 0xFFA8AC90, 0xFF323C32);
        // Four corner studs come from every pairing of x in {5, 246} with y in {5, 214}: a 4-pixel
        // square with a 2-pixel highlight in its top-left corner.
        for (int cornerX : new int[] {5, 246})
            for (int cornerY : new int[] {5, 214}) {
                graphics.fill(left + cornerX, top + cornerY, left + cornerX + 4, top + cornerY + 4, 0xFF9C8553);
                graphics.fill(left + cornerX, top + cornerY, left + cornerX + 2, top + cornerY + 2, 0xFFD7C48B);
            }
        
        for (int slot = 0; slot < 4; slot++) {
            // Each slot frame is offset by -1 so the 18-pixel frame surrounds the 16-pixel item
            // position.
            int y = top + CosmeticArmorMenu.COSMETIC_Y + slot * 21;
            drawSlot(graphics, left + CosmeticArmorMenu.COSMETIC_X - 1, y - 1);
            // The lamp lights only when the config is on, hide-all is off, the slot is toggled on
            // and its cosmetic stack is not empty; any other case draws it dim.
            boolean active = CosmeticsConfig.ENABLED.get()
                && !menu.cosmeticData().isHideAll()
                && menu.cosmeticData().isSlotToggledOn(slot)
                && !menu.cosmeticData().getStackInSlot(slot).isEmpty();
            graphics.fill(left + 81, y + 5, left + 84, y + 11, active ? 0xFF95B981 : 0xFF777A65);
        }
        
        WardrobeButton.panel(graphics, left + 40, top + 136, 176, 81, 0xFF46483C, 0xFF82816C, 0xFF20271F);
        for (int row = 0; row < 3; row++)
            for (int column = 0; column < 9; column++)
                drawSlot(graphics, left + CosmeticArmorMenu.INVENTORY_X - 1 + column * 18, top + CosmeticArmorMenu.INVENTORY_Y - 1 + row * 18);
        // The hotbar row starts at INVENTORY_Y + 57, and the storage rows above it end at
        // INVENTORY_Y + 53.
        for (int column = 0; column < 9; column++)
            drawSlot(graphics, left + CosmeticArmorMenu.INVENTORY_X - 1 + column * 18, top + CosmeticArmorMenu.INVENTORY_Y + 57);
        
        if (minecraft != null && minecraft.player != null) {
            // The handler's flag is static and read by any player render, so the old value is
            // saved and restored in finally; otherwise an exception would leave every player drawn
            // with real armor.
            boolean oldPreview = CosmeticArmorRenderHandler.previewRealArmor;
            CosmeticArmorRenderHandler.previewRealArmor = realPreview;
            try {
                // The model is drawn at 194, 105 with scale 27, and it turns by the mouse's offset
                // from the point 194, 59 in the panel.
                InventoryScreen.renderEntityInInventoryFollowsMouse(
                    graphics, left + 194, top + 105, 27,
                    left + 194 - mouseX, top + 59 - mouseY, minecraft.player
                );
            } finally {
                CosmeticArmorRenderHandler.previewRealArmor = oldPreview;
            }
        }
    }
    
    private void drawSlot(GuiGraphics graphics, int x, int y) {
        WardrobeButton.panel(graphics, x, y, 18, 18, 0xFF656958, 0xFF293128, 0xFFABB09A);
    }
    
    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.drawString(font, title, titleLabelX, titleLabelY, PAPER, false);
        graphics.drawString(font, Component.translatable("gui.cosmetics.subtitle"), 14, 24, MUTED, false);
        graphics.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, MUTED, false);
        graphics.drawString(font, Component.translatable(realPreview ? "gui.cosmetics.real_preview" : "gui.cosmetics.preview"), 146, 41, GOLD, false);
        // Each slot label key is built from SLOT_NAMES, and the labels are placed 21 pixels apart
        // to line up with the slot buttons.
        for (int slot = 0; slot < 4; slot++)
            graphics.drawString(font, Component.translatable("gui.cosmetics.slot." + SLOT_NAMES[slot]), 36, 48 + slot * 21, PAPER, false);
    }
    
    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        // Refreshed every frame so the labels follow cosmetic data that changes after the server
        // handles a toggle packet, and follow config changes.
        updateButtons();
        renderBackground(graphics);
        super.render(graphics, mouseX, mouseY, partialTicks);
        renderTooltip(graphics, mouseX, mouseY);
    }
}

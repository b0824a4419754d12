/*
 * Builds two Forge config specs in a static block. The server spec holds the enabled flag, which
 * CosmeticArmorScreen and CosmeticArmorRenderHandler read. The client spec holds the inventory
 * button visibility, its offsets and the toggle feedback flag.
 */
package dev.norbelia.cosmetics.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class CosmeticsConfig {
    
    public static final ForgeConfigSpec SERVER;
    public static final ForgeConfigSpec CLIENT;
    
    public static final ForgeConfigSpec.BooleanValue ENABLED;
    public static final ForgeConfigSpec.BooleanValue INVENTORY_BUTTON;
    public static final ForgeConfigSpec.BooleanValue FEEDBACK;
    public static final ForgeConfigSpec.IntValue BUTTON_X;
    public static final ForgeConfigSpec.IntValue BUTTON_Y;
    
    static {
        ForgeConfigSpec.Builder server = new ForgeConfigSpec.Builder();
        // When false, CosmeticArmorRenderHandler returns the real armor, and the screen disables
        // its toggle buttons.
        ENABLED = server.comment("Enable appearances/equipping. Stored items remain reclaimable when disabled.")
            .define("enabled", true);
        SERVER = server.build();
        
        ForgeConfigSpec.Builder client = new ForgeConfigSpec.Builder();
        INVENTORY_BUTTON = client.comment("Show the Wardrobe button beside the inventory.")
            .define("inventoryButton", true);
        // Forge keeps the offsets between -512 and 512, with a default of 0.
        BUTTON_X = client.comment("Horizontal offset from the default inventory button position.")
            .defineInRange("buttonOffsetX", 0, -512, 512);
        BUTTON_Y = client.comment("Vertical offset from the default inventory button position.")
            .defineInRange("buttonOffsetY", 0, -512, 512);
        FEEDBACK = client.comment("Show brief action-bar feedback for the quick toggle key.")
            .define("toggleFeedback", true);
        CLIENT = client.build();
    }
}

/*
 * Wires the mod into Forge when it is constructed: menu types go on the mod event bus, game rules
 * are registered, and server and client configs are attached, while packet registration waits for
 * the common setup event.
 */
package dev.norbelia.cosmetics;

import dev.norbelia.cosmetics.config.CosmeticsConfig;
import dev.norbelia.cosmetics.init.ModGameRules;
import dev.norbelia.cosmetics.init.ModMenuTypes;
import dev.norbelia.cosmetics.network.ModPackets;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("cosmetics")
public class Main {
    public static final String MODID = "cosmetics";

    public Main() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModMenuTypes.register(modBus);
        ModGameRules.register();

        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, CosmeticsConfig.SERVER);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, CosmeticsConfig.CLIENT);

        modBus.addListener(this::commonSetup);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers the packet registration to the main thread after the parallel setup
        // phase, instead of running it on the thread that delivers the event.
        event.enqueueWork(ModPackets::register);
    }
}

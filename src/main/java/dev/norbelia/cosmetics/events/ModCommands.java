/*
 * Registers the /cosmetics command tree with the dispatcher when Forge raises the command
 * registration event. The bare command opens the cosmetic menu, status reports the config toggle
 * to anyone, and clear (operator level 2) empties the cosmetic armor of each selected player.
 * Clear broadcasts the emptied state itself and then consumes the dirty flag, so the per-tick sync
 * in ModCommonEvents does not send it again.
 */
package dev.norbelia.cosmetics.events;

import dev.norbelia.cosmetics.config.CosmeticsConfig;
import dev.norbelia.cosmetics.init.ModCapabilities;
import dev.norbelia.cosmetics.network.OpenCosmeticMenuPacket;

import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "cosmetics")
public class ModCommands {

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("cosmetics")
            .executes(context -> {
                OpenCosmeticMenuPacket.open(context.getSource().m_81375_());
                // Returning 1 counts the bare command as one success.
                return 1;
            })
            .then(Commands.m_82127_("status")
                .executes(context -> {
                    // Send feedback to the command sender about the mod's status
                    context.getSource().m_288197_(() -> Component.m_237115_(
                        CosmeticsConfig.ENABLED.get() ? "message.cosmetics.enabled" : "message.cosmetics.disabled"
                    ), false);
                    return 1;
                }))

            .then(Commands.m_82127_("clear")
                .requires(source -> source.m_6761_(2)) // require OP level 2
                .then(Commands.m_82129_("players", EntityArgument.m_91470_())
                    .executes(context -> {
                        int count = 0;
                        // count rises even for a player whose capability is absent, so the
                        // feedback and return value give the number of selected players. For
                        // example, three targets with one lacking the capability still report 3.
                        for (ServerPlayer player : EntityArgument.m_91477_(context, "players")) {
                            player.getCapability(ModCapabilities.COSMETIC_ARMOR).ifPresent(data -> {
                                data.clearItems();
                                ModCommonEvents.syncCosmeticArmorToAll(player);
                                // Runs after the explicit sync so any dirty flag left by
                                // clearItems is already consumed when onPlayerTick checks it.
                                data.consumeDirty();
                            });
                            count++;
                        }
                        // Copied into an effectively final local because the feedback lambda
                        // cannot capture the reassigned count.
                        int cleared = count;
                        context.getSource().m_288197_(() -> Component.m_237110_(
                            "message.cosmetics.cleared", cleared), true);
                        return count;
                    }))));
    }
}

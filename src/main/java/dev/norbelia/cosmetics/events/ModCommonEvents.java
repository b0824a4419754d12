/*
 * Keeps each player's cosmetic armor capability consistent through death, respawn and what other
 * clients see, pushing data from the server. Clone copies the data from the old player entity to
 * the new one, death drops the items unless a keep rule applies, and the end of each player tick
 * broadcasts when the data is dirty. Login, respawn, dimension change and start-tracking events
 * resend the full serialized data. syncCosmeticArmorToAll is the shared send path for these
 * handlers and for the clear command.
 */
package dev.norbelia.cosmetics.events;

import dev.norbelia.cosmetics.init.ModCapabilities;
import dev.norbelia.cosmetics.init.ModGameRules;
import dev.norbelia.cosmetics.network.ModPackets;
import dev.norbelia.cosmetics.network.SyncCosmeticArmorPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "cosmetics")
public class ModCommonEvents {

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        if (event.getEntity().m_9236_().f_46443_) return;

        Player oldPlayer = event.getOriginal();
        // reviveCaps makes the old entity's capabilities readable for the copy. The finally block
        // invalidates them again even if copyFrom throws.
        oldPlayer.reviveCaps();
        try {
            oldPlayer.getCapability(ModCapabilities.COSMETIC_ARMOR).ifPresent(oldData -> {
                event.getEntity().getCapability(ModCapabilities.COSMETIC_ARMOR).ifPresent(newData -> {
                    // On a death without a keep rule, onLivingDrops has already cleared the old
                    // slots, so empty slots are copied.
                    newData.copyFrom(oldData);
                });
            });
        } finally {
            oldPlayer.invalidateCaps();
        }
    }

    /**
     * Unless cosmetics are kept (keepCosmetics or the global keepInventory rule),
     * drop the cosmetic items where the player died and clear the slots.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDrops(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (ModGameRules.keepCosmetics(player)) return;

        player.getCapability(ModCapabilities.COSMETIC_ARMOR).ifPresent(data -> {
            for (int i = 0; i < data.getSlots(); i++) {
                ItemStack stack = data.getStackInSlot(i);
                if (!stack.m_41619_()) {
                    ItemEntity item = new ItemEntity(player.m_9236_(), player.m_20185_(), player.m_20186_(),
                            player.m_20189_(), stack.m_41777_());
                    item.m_32060_();
                    // Items are added to the drop list instead of being spawned directly, so later
                    // handlers can still see or change them. HIGHEST priority puts them in the
                    // list before other listeners run.
                    event.getDrops().add(item);
                }
            }
            // Cleared only after the loop so every slot is read first. Clients learn of the empty
            // slots by the respawn sync at the latest.
            data.clearItems();
        });
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        player.getCapability(ModCapabilities.COSMETIC_ARMOR).ifPresent(data -> {
            // This check runs once per END tick, so a player is broadcast at most once per tick,
            // however many changes marked the data dirty.
            if (data.consumeDirty()) {
                syncCosmeticArmorToAll(player);
            }
        });
    }

    // Capability data is server-authoritative. Push it out on login, respawn and
    // dimension change, and to players who start tracking this player.
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) syncCosmeticArmorToAll(player);
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) syncCosmeticArmorToAll(player);
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) syncCosmeticArmorToAll(player);
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        // The packet goes only to the new observer, because players who were already tracking hold
        // the data from earlier syncs.
        if (!(event.getTarget() instanceof ServerPlayer tracked)) return;
        if (!(event.getEntity() instanceof ServerPlayer observer)) return;
        tracked.getCapability(ModCapabilities.COSMETIC_ARMOR).ifPresent(data ->
                ModPackets.sendToPlayer(new SyncCosmeticArmorPacket(
                        tracked.m_20148_(),
                        data.serializeNBT()), observer));
    }

    /**
     * Sends the whole serialized capability, tagged with m_20148_ of the player, to the recipients
     * chosen by ModPackets.sendToAllTracking. Nothing is sent if the capability is absent.
     */
    public static void syncCosmeticArmorToAll(ServerPlayer player) {
        player.getCapability(ModCapabilities.COSMETIC_ARMOR).ifPresent(data ->
                ModPackets.sendToAllTracking(new SyncCosmeticArmorPacket(
                        player.m_20148_(),
                        data.serializeNBT()), player));
    }
}

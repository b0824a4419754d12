/*
 * Applies cosmetic armor sync packets on the client. When the target player is already in the
 * client level, the data loads into their capability at once. Otherwise it is parked in PENDING
 * under the player's UUID and applied when that player entity joins a client level. PENDING is
 * emptied when a client-side level unloads, so parked data does not carry over into another world.
 */
package dev.norbelia.cosmetics.client;

import dev.norbelia.cosmetics.Main;
import dev.norbelia.cosmetics.init.ModCapabilities;
import dev.norbelia.cosmetics.network.SyncCosmeticArmorPacket;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Main.MODID, value = Dist.CLIENT)
public class ClientPacketHandler {

    // Sync data for players not yet present in the client level, applied when they join.
    private static final Map<UUID, CompoundTag> PENDING = new HashMap<>();

    public static void handle(SyncCosmeticArmorPacket msg) {
        Minecraft mc = Minecraft.m_91087_();
        // With no client level loaded, the packet is dropped rather than parked.
        if (mc.f_91073_ == null) return;
        Player player = mc.f_91073_.m_46003_(msg.playerId());
        if (player == null) {
            // A later packet for the same UUID replaces the earlier one, so only the newest state
            // is applied on join.
            PENDING.put(msg.playerId(), msg.cosmeticData());
            return;
        }
        player.getCapability(ModCapabilities.COSMETIC_ARMOR)
                .ifPresent(cap -> cap.deserializeNBT(msg.cosmeticData()));
    }

    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event) {
        // Leaves early for joins in a non-client level and for any entity that is not a player.
        if (!event.getLevel().f_46443_ || !(event.getEntity() instanceof Player player)) return;
        // remove both reads and discards the entry, so parked data is applied at most once.
        CompoundTag pending = PENDING.remove(player.m_20148_());
        if (pending != null) {
            player.getCapability(ModCapabilities.COSMETIC_ARMOR)
                    .ifPresent(cap -> cap.deserializeNBT(pending));
        }
    }

    @SubscribeEvent
    public static void onUnload(LevelEvent.Unload event) {
        if (event.getLevel().m_5776_()) PENDING.clear();
    }
}

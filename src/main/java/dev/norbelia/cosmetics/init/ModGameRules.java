package dev.norbelia.cosmetics.init;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;

public class ModGameRules {
    /**
     * Stays null until register runs; keepCosmetics must not be called before then.
     */
    public static GameRules.Key<GameRules.BooleanValue> KEEP_COSMETICS;

    public static void register() {
        KEEP_COSMETICS = GameRules.m_46189_("keepCosmetics", GameRules.Category.PLAYER,
                GameRules.BooleanValue.m_46250_(false));
    }

    /**
     * Cosmetics follow the usual keep-your-stuff rule: keep when the global
     * keepInventory game rule is on, or when the dedicated keepCosmetics rule
     * is enabled (per /gamerule).
     */
    public static boolean keepCosmetics(Player player) {
        GameRules rules = player.m_9236_().m_46469_();
        // Either rule being true keeps cosmetics, so keepInventory alone is enough.
        return rules.m_46207_(GameRules.f_46133_) || rules.m_46207_(KEEP_COSMETICS);
    }
}

// Stand-in for the game's Level: the players and dropped items of one side, and its game rules.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;

public class Level {
  public final boolean f_46443_;
  public final List<Player> players = new ArrayList<>();
  public final List<ItemEntity> items = new ArrayList<>();
  private final GameRules gameRules = new GameRules();

  public Level(boolean clientSide) {
    this.f_46443_ = clientSide;
  }

  public boolean m_5776_() {
    return f_46443_;
  }

  public Player m_46003_(UUID id) {
    return players.stream().filter(player -> player.m_20148_().equals(id)).findFirst().orElse(null);
  }

  public GameRules m_46469_() {
    return gameRules;
  }
}

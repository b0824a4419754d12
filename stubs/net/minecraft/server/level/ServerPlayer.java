// Stand-in for the game's ServerPlayer: the server's player; what it is sent reaches its client,
// which only the local player has.
package net.minecraft.server.level;

import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
  /** Null for a player without a client of its own. */
  public final Consumer<String> connection;
  public final int permissionLevel;

  public ServerPlayer(Level level, String name, int permissionLevel, Consumer<String> connection) {
    super(level, name);
    this.permissionLevel = permissionLevel;
    this.connection = connection;
  }

  @Override
  public void m_5661_(Component message, boolean actionBar) {
    if (connection != null) connection.accept((actionBar ? "[action bar] " : "[chat] ") + message.getString());
  }
}

// Stand-in for the game's CommandSourceStack: who runs a command (a player or the server console),
// with which permission level, and where its feedback goes.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
  public final List<ServerPlayer> players;
  public final ServerPlayer player;
  private final int permissionLevel;
  private final Consumer<String> output;

  public CommandSourceStack(List<ServerPlayer> players, ServerPlayer player, int permissionLevel, Consumer<String> output) {
    this.players = players;
    this.player = player;
    this.permissionLevel = permissionLevel;
    this.output = output;
  }

  public ServerPlayer m_81375_() throws CommandSyntaxException {
    if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
    return player;
  }

  public void m_288197_(Supplier<Component> message, boolean broadcast) {
    // The broadcast flag is ignored; the game also tells operators when it is set.
    output.accept(message.get().getString());
  }

  public boolean m_6761_(int level) {
    return permissionLevel >= level;
  }
}

// Stand-in for the game's EntityArgument: players chosen by @a, @s, @p or a name.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Collection;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {
  public static EntityArgument m_91470_() {
    return new EntityArgument();
  }

  @Override
  public String parse(String word) {
    return word;
  }

  public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> context, String name)
      throws CommandSyntaxException {
    String selector = context.getArgument(name, String.class);
    CommandSourceStack source = context.getSource();
    List<ServerPlayer> found = switch (selector) {
      case "@a" -> source.players;
      case "@s" -> source.player == null ? List.of() : List.of(source.player);
      // @p gives the source player, or else the first listed player, where the game picks the
      // player nearest the source position.
      case "@p" -> source.player != null ? List.of(source.player) : source.players.stream().limit(1).toList();
      default -> source.players.stream().filter(player -> player.name.equals(selector)).toList();
    };
    if (found.isEmpty()) throw new CommandSyntaxException("No player was found");
    return List.copyOf(found);
  }
}

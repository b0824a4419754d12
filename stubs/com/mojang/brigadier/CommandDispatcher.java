// Stand-in for brigadier (com.mojang): walks the command tree word by word and runs the last node.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
  private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

  public void register(ArgumentBuilder<S> command) {
    root.then(command);
  }

  public int execute(String input, S source) throws CommandSyntaxException {
    ArgumentBuilder<S> node = root;
    Map<String, Object> arguments = new HashMap<>();
    CommandSyntaxException parseError = null;
    // Each tree node here consumes exactly one space-separated word, unlike brigadier, whose
    // arguments read from the input and can span several words, as a quoted string does.
    for (String word : input.trim().split(" +")) {
      ArgumentBuilder<S> next = null;
      for (ArgumentBuilder<S> child : node.children) {
        if (child.type == null && child.name.equals(word) && child.requirement.test(source)) next = child;
      }
      for (ArgumentBuilder<S> child : node.children) {
        if (next != null) break;
        if (child.type == null || !child.requirement.test(source)) continue;
        try {
          arguments.put(child.name, child.type.parse(word));
          next = child;
        } catch (CommandSyntaxException e) {
          parseError = e;
        }
      }
      if (next == null) throw parseError != null ? parseError : new CommandSyntaxException("Unknown or incomplete command");
      node = next;
    }
    if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command");
    return node.command.run(new CommandContext<>(source, arguments));
  }
}

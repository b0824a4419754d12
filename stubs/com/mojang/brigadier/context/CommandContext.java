// Stand-in for brigadier (com.mojang): the source and parsed arguments of one command run.
package com.mojang.brigadier.context;

import java.util.Map;

public class CommandContext<S> {
  private final S source;
  private final Map<String, Object> arguments;

  public CommandContext(S source, Map<String, Object> arguments) {
    this.source = source;
    this.arguments = arguments;
  }

  public S getSource() {
    return source;
  }

  /**
   * An unknown name gives null here; brigadier throws IllegalArgumentException.
   */
  public <T> T getArgument(String name, Class<T> type) {
    return type.cast(arguments.get(name));
  }
}

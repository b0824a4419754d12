// Stand-in for brigadier (com.mojang): a command that cannot run, with the message the sender sees.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
  public CommandSyntaxException(String message) {
    super(message);
  }
}

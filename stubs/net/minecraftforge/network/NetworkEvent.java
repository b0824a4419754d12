// Stand-in for Forge's NetworkEvent: the Context a message's consumer gets.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
  public static class Context {
    private final ServerPlayer sender;
    public boolean handled;

    public Context(ServerPlayer sender) {
      this.sender = sender;
    }

    /** The player who sent it to the server; null on the client. */
    public ServerPlayer getSender() {
      return sender;
    }

    public void setPacketHandled(boolean handled) {
      this.handled = handled;
    }
  }
}

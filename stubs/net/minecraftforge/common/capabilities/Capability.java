// Stand-in for Forge's Capability: one per type, compared by identity.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
  public final String name;

  Capability(String name) {
    this.name = name;
  }
}

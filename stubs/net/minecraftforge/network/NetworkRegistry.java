// Stand-in for Forge's NetworkRegistry: makes a channel, refused when either side rejects its version.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
  public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
      Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
    // Forge does not throw here; it checks versions when connecting.
    if (!clientAccepts.test(version.get()) || !serverAccepts.test(version.get()))
      throw new IllegalStateException("Channel " + name + " refuses its own version " + version.get());
    return new SimpleChannel();
  }
}

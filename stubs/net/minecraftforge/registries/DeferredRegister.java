// Stand-in for Forge's DeferredRegister: entries made by their suppliers when RegisterEvent is posted.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
  private final String modid;
  private final Map<RegistryObject<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

  private DeferredRegister(String modid) {
    this.modid = modid;
  }

  /**
   * The registry name is ignored, so values only reach their RegistryObject, not a game registry
   * as in Forge.
   */
  public static <T> DeferredRegister<T> create(ResourceLocation registry, String modid) {
    return new DeferredRegister<>(modid);
  }

  @SuppressWarnings("unchecked")
  public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
    RegistryObject<I> entry = new RegistryObject<>(new ResourceLocation(modid, name));
    entries.put(entry, supplier);
    return entry;
  }

  @SuppressWarnings("unchecked")
  public void register(IEventBus bus) {
    bus.addListener((RegisterEvent event) ->
        entries.forEach((entry, supplier) -> ((RegistryObject<T>) entry).value = supplier.get()));
  }
}

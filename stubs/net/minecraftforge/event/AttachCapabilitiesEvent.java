// Stand-in for Forge's AttachCapabilitiesEvent: gathers the capability providers of a new object.
package net.minecraftforge.event;

import java.util.List;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.eventbus.api.Event;

/**
 * Providers here must be an ICapabilitySerializable of a CompoundTag, while Forge's addCapability
 * takes any ICapabilityProvider.
 */
public class AttachCapabilitiesEvent<T> extends Event {
  private final T object;
  private final Map<ResourceLocation, ICapabilitySerializable<CompoundTag>> capabilities;
  private final List<Runnable> listeners;

  public AttachCapabilitiesEvent(T object, Map<ResourceLocation, ICapabilitySerializable<CompoundTag>> capabilities, List<Runnable> listeners) {
    this.object = object;
    this.capabilities = capabilities;
    this.listeners = listeners;
  }

  public T getObject() {
    return object;
  }

  public void addCapability(ResourceLocation key, ICapabilitySerializable<CompoundTag> provider) {
    if (capabilities.putIfAbsent(key, provider) != null) throw new IllegalStateException("Duplicate Capability Key: " + key);
  }

  public void addListener(Runnable listener) {
    listeners.add(listener);
  }
}

// Stand-in for the game's Entity, with Forge's capabilities: a new entity gathers them through
// AttachCapabilitiesEvent; invalidateCaps hides them and runs the invalidation listeners.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public class Entity {
  private final Level level;
  private final UUID uuid;
  public boolean alive = true;
  public boolean spectator;
  /** The players who see this entity. */
  public final Set<UUID> seenBy = new HashSet<>();
  private final Map<ResourceLocation, ICapabilitySerializable<CompoundTag>> capabilities = new LinkedHashMap<>();
  private final List<Runnable> invalidationListeners = new ArrayList<>();
  private boolean capabilitiesValid = true;

  public Entity(Level level, UUID uuid) {
    this.level = level;
    this.uuid = uuid;
    MinecraftForge.EVENT_BUS.post(new AttachCapabilitiesEvent<>(this, capabilities, invalidationListeners));
  }

  public Level m_9236_() {
    return level;
  }

  public UUID m_20148_() {
    return uuid;
  }

  /**
   * The position is fixed at 0.5, 64, 0.5 for every entity, unlike the game, where these getters
   * give the entity's current coordinates.
   */
  public double m_20185_() {
    return 0.5;
  }

  public double m_20186_() {
    return 64;
  }

  public double m_20189_() {
    return 0.5;
  }

  public boolean m_6084_() {
    return alive;
  }

  public boolean m_5833_() {
    return spectator;
  }

  public <T> LazyOptional<T> getCapability(Capability<T> capability) {
    if (capabilitiesValid) {
      for (ICapabilitySerializable<CompoundTag> provider : capabilities.values()) {
        LazyOptional<T> found = provider.getCapability(capability, null);
        if (found.isPresent()) return found;
      }
    }
    return LazyOptional.empty();
  }

  public void reviveCaps() {
    capabilitiesValid = true;
  }

  public void invalidateCaps() {
    capabilitiesValid = false;
    invalidationListeners.forEach(Runnable::run);
  }

  /** Forge's "ForgeCaps" compound: each capability's data under its name. */
  public CompoundTag saveCaps() {
    CompoundTag tag = new CompoundTag();
    capabilities.forEach((name, provider) -> tag.m_128365_(name.toString(), provider.serializeNBT()));
    return tag;
  }

  public void loadCaps(CompoundTag tag) {
    capabilities.forEach((name, provider) -> {
      if (tag.m_128441_(name.toString())) provider.deserializeNBT(tag.m_128469_(name.toString()));
    });
  }
}

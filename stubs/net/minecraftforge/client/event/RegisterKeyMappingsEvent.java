// Stand-in for Forge's RegisterKeyMappingsEvent: the only way a key mapping reaches the client,
// which starts with each one on its default key.
package net.minecraftforge.client.event;

import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
  private final List<KeyMapping> mappings;

  public RegisterKeyMappingsEvent(List<KeyMapping> mappings) {
    this.mappings = mappings;
  }

  public void register(KeyMapping mapping) {
    mapping.key = mapping.defaultKey;
    mappings.add(mapping);
  }
}

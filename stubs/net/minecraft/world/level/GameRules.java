// Stand-in for the game's GameRules: boolean rules registered by name with a default.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class GameRules {
  public static final Map<String, Key<?>> RULES = new TreeMap<>();
  public static final Key<BooleanValue> f_46133_ = m_46189_("keepInventory", Category.PLAYER, BooleanValue.m_46250_(false));
  private final Map<String, Boolean> values = new HashMap<>();

  public enum Category { PLAYER }

  public record Type<T>(boolean defaultValue) {}

  public record Key<T>(String name, Type<T> type) {}

  public static class BooleanValue {
    public static Type<BooleanValue> m_46250_(boolean defaultValue) {
      return new Type<>(defaultValue);
    }
  }

  public static <T> Key<T> m_46189_(String name, Category category, Type<T> type) {
    Key<T> key = new Key<>(name, type);
    RULES.put(name, key);
    return key;
  }

  public boolean m_46207_(Key<BooleanValue> key) {
    return values.getOrDefault(key.name(), key.type().defaultValue());
  }

  /**
   * Accepts any name, registered or not, where the game sets only rules it has registered.
   */
  public void set(String name, boolean value) {
    values.put(name, value);
  }
}

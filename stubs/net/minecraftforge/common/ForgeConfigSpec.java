// Stand-in for Forge's ForgeConfigSpec: named values with defaults (and ranges), loaded from
// "key = value" lines; a missing, unreadable or out-of-range value keeps the default.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ForgeConfigSpec {
  private final List<ConfigValue<?>> values;

  private ForgeConfigSpec(List<ConfigValue<?>> values) {
    this.values = values;
  }

  public void load(Map<String, String> lines) {
    for (ConfigValue<?> value : values) value.load(lines.get(value.path));
  }

  public abstract static class ConfigValue<T> {
    final String path;
    final T defaultValue;
    T value;

    ConfigValue(String path, T defaultValue) {
      this.path = path;
      this.defaultValue = defaultValue;
      this.value = defaultValue;
    }

    /**
     * Gives the default before any load, where Forge's config value throws if it is read before
     * its config is loaded.
     */
    public T get() {
      return value;
    }

    abstract T parse(String text);

    void load(String text) {
      T parsed = text == null ? null : parse(text.trim());
      value = parsed == null ? defaultValue : parsed;
    }
  }

  public static class BooleanValue extends ConfigValue<Boolean> {
    BooleanValue(String path, boolean defaultValue) {
      super(path, defaultValue);
    }

    @Override
    Boolean parse(String text) {
      return text.equals("true") ? Boolean.TRUE : text.equals("false") ? Boolean.FALSE : null;
    }
  }

  public static class IntValue extends ConfigValue<Integer> {
    private final int min, max;

    IntValue(String path, int defaultValue, int min, int max) {
      super(path, defaultValue);
      this.min = min;
      this.max = max;
    }

    @Override
    Integer parse(String text) {
      try {
        int parsed = Integer.parseInt(text);
        return parsed < min || parsed > max ? null : parsed;
      } catch (NumberFormatException e) {
        return null;
      }
    }
  }

  public static class Builder {
    private final List<ConfigValue<?>> values = new ArrayList<>();

    /**
     * Discards the text, where Forge's builder attaches it to the next defined value in the
     * written file.
     */
    public Builder comment(String comment) {
      return this;
    }

    public BooleanValue define(String path, boolean defaultValue) {
      BooleanValue value = new BooleanValue(path, defaultValue);
      values.add(value);
      return value;
    }

    public IntValue defineInRange(String path, int defaultValue, int min, int max) {
      IntValue value = new IntValue(path, defaultValue, min, max);
      values.add(value);
      return value;
    }

    public ForgeConfigSpec build() {
      return new ForgeConfigSpec(values);
    }
  }
}

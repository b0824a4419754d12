// Stand-in for the game's Component: literal or translatable text, resolved through the
// assets/<namespace>/lang/en_us.json files on the classpath; a missing key shows the key.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A class holding either a key or a literal, where the game's Component is an interface.
 */
public class Component {
  private static final Map<String, String> LANGUAGE = new HashMap<>();
  private final String key;
  private final String literal;
  private final Object[] args;

  private Component(String key, String literal, Object[] args) {
    this.key = key;
    this.literal = literal;
    this.args = args;
  }

  public static void loadLanguage(String namespace) {
    InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
    if (in == null) return;
    LANGUAGE.putAll(new Gson().<Map<String, String>>fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
        new TypeToken<Map<String, String>>() {}.getType()));
  }

  public static Component m_237115_(String key) {
    return new Component(key, null, new Object[0]);
  }

  public static Component translatable(String key) {
    return m_237115_(key);
  }

  public static Component m_237110_(String key, Object... args) {
    return new Component(key, null, args);
  }

  public static Component literal(String text) {
    return new Component(null, text, new Object[0]);
  }

  public static Component empty() {
    return literal("");
  }

  public String getString() {
    if (literal != null) return literal;
    Object[] shown = new Object[args.length];
    for (int i = 0; i < args.length; i++)
      shown[i] = args[i] instanceof Component component ? component.getString() : String.valueOf(args[i]);
    // Uses String.format on the English text, where the game's translatable text only understands
    // %s, %n$s and %%, so other format codes act differently here.
    return LANGUAGE.containsKey(key) ? String.format(LANGUAGE.get(key), shown) : key;
  }

  @Override
  public String toString() {
    return getString();
  }
}

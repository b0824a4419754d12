// Stand-in for the game's KeyMapping: a named key whose presses queue clicks until consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {
  public final String name;
  public final int defaultKey;
  /** The bound key code; -1 is unbound. */
  public int key;
  private int clickCount;

  /**
   * Context, type and category are dropped here.
   */
  public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int code, String category) {
    this.name = name;
    this.defaultKey = code;
    this.key = code;
  }

  public void click() {
    clickCount++;
  }

  public boolean m_90859_() {
    if (clickCount == 0) return false;
    clickCount--;
    return true;
  }
}

// Stand-in for the game's InputConstants (com.mojang): only the key type the mod names.
package com.mojang.blaze3d.platform;

public class InputConstants {
  public enum Type { KEYSYM, SCANCODE, MOUSE }
}

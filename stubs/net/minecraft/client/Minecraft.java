// Stand-in for the game's Minecraft client: its level, local player, open screen and key mappings,
// each tick's ClientTickEvent, and a frame drawn onto an image: the screen, or else the world view.
package net.minecraft.client;

import devhost.World;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
  public static final int WIDTH = 427, HEIGHT = 240;
  private static Minecraft instance;
  public final World server;
  private final Consumer<String> out;
  public Level f_91073_ = new Level(true);
  public Player f_91074_, player;
  public Screen f_91080_;
  public final Font font = new Font();
  public final List<KeyMapping> keyMappings = new ArrayList<>();
  private int mouseX, mouseY;

  public Minecraft(World server, Consumer<String> out) {
    this.server = server;
    this.out = out;
    instance = this;
  }

  public static Minecraft m_91087_() {
    return instance;
  }

  public static Minecraft getInstance() {
    return instance;
  }

  public void setPlayer(Player player) {
    this.f_91074_ = this.player = player;
  }

  public void setScreen(Screen screen) {
    Screen old = f_91080_;
    f_91080_ = screen;
    if (screen == null) {
      if (old != null) out.accept("[screen] closed");
      return;
    }
    screen.init(this, WIDTH, HEIGHT);
    MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(screen));
    out.accept("[screen] " + screen.title.getString());
  }

  /**
   * The game updates screens, the level and the player between the START and END events; here
   * nothing runs between them.
   */
  public void tick() {
    MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
    MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
  }

  /** A key reaches the mappings bound to it, and the open screen; E with none opens the inventory. */
  public void pressKey(int key) {
    for (KeyMapping mapping : keyMappings) if (mapping.key == key) mapping.click();
    if (f_91080_ != null) f_91080_.keyPressed(key);
    else if (key == 69 && player != null) setScreen(new InventoryScreen(player));
  }

  public void click(int x, int y, boolean shift) {
    mouseX = x;
    mouseY = y;
    if (f_91080_ != null) f_91080_.mouseClicked(x, y, shift);
  }

  /**
   * Without a screen the game renders the 3D world; here each level player gets only its name and
   * armor-slot text, 100 pixels apart.
   */
  public GuiGraphics render() {
    GuiGraphics graphics = new GuiGraphics(WIDTH, HEIGHT);
    if (f_91080_ != null) {
      MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(f_91080_));
      f_91080_.render(graphics, mouseX, mouseY, 0);
    } else if (f_91073_ != null) {
      for (int i = 0; i < f_91073_.players.size(); i++) {
        Player shown = f_91073_.players.get(i);
        graphics.drawString(font, shown.name, 20 + i * 100, 40, 0xFFFFFF, true);
        InventoryScreen.renderEntityInInventoryFollowsMouse(graphics, 50 + i * 100, 110, 30, 0, 0, shown);
      }
    }
    return graphics;
  }
}

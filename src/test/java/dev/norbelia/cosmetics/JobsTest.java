/*
 * Drives the mod end to end through the dev client, feeding it lines as a user types them and
 * asserting on the printed output, on the cosmetic capability of the server player and its client
 * copy, and on the texts and pixels of the last frame. Each test writes its configs, starts a
 * DevClient over a temporary folder and runs lines. Most lines end with a server tick, a client
 * tick and a frame, so results can be checked as soon as run returns. A second start in one test
 * reuses the folder, so data saved by quit loads again.
 */
package dev.norbelia.cosmetics;

import static org.junit.jupiter.api.Assertions.*;

import dev.norbelia.cosmetics.capability.CosmeticArmorData;
import dev.norbelia.cosmetics.client.screen.WardrobeButton;
import dev.norbelia.cosmetics.init.ModCapabilities;
import dev.norbelia.cosmetics.network.ModPackets;
import dev.norbelia.cosmetics.network.SyncCosmeticArmorPacket;
import dev.norbelia.cosmetics.network.ToggleCosmeticPacket;
import devhost.DevClient;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** The mod's jobs, driven through the dev client as a user types them. The wardrobe sits at 85, 8. */
class JobsTest {
  /**
   * Gives a golden helmet, opens the wardrobe and clicks twice; tests read the helmet back from
   * cosmetic slot 0 after this, so these points must follow the wardrobe layout.
   */
  static final String[] PUT_GOLDEN = {"/give @s golden_helmet", "/cosmetics", "click 140 214", "click 107 59"};
  static final String HEAD_TOGGLE = "click 190 55", HIDE_ALL = "click 270 22";
  @TempDir
  Path dir;
  /**
   * Kept across restarts within a test, so later checks read from its end.
   */
  final List<String> out = new ArrayList<>();
  DevClient c;

  /**
   * Configs must exist before the DevClient is built, since loading the mod reads them then: modId
   * cosmetics with the server config type gives serverconfig/cosmetics-server.toml.
   */
  void start(String serverConfig, String clientConfig) throws Exception {
    Files.createDirectories(dir.resolve("serverconfig"));
    Files.createDirectories(dir.resolve("config"));
    Files.writeString(dir.resolve("serverconfig/cosmetics-server.toml"), serverConfig);
    Files.writeString(dir.resolve("config/cosmetics-client.toml"), clientConfig);
    c = new DevClient(dir, out::add);
  }

  void run(String... lines) throws Exception {
    for (String line : lines) c.line(line);
  }

  /**
   * Server players are replaced on death, so look this up again after one rather than keeping the
   * result.
   */
  ServerPlayer dev() {
    return c.world.serverPlayer(c.mc.player);
  }

  Player clientCopy(String name) {
    return c.mc.f_91073_.players.stream().filter(player -> player.name.equals(name)).findFirst().orElseThrow();
  }

  static CosmeticArmorData data(Player player) {
    return player.getCapability(ModCapabilities.COSMETIC_ARMOR).orElseThrow(IllegalStateException::new);
  }

  boolean drawn(String text) {
    return c.frame.strings.contains(text);
  }

  @Test
  void loadsAndOpensTheWardrobe() throws Exception {
    start("", "");
    run("/cosmetics status", "/cosmetics");
    assertEquals(List.of("Loaded mod cosmetics (dev.norbelia.cosmetics.Main)", "[chat] Cosmetic armor is enabled", "[screen] Wardrobe"), out);
    start("enabled = false", "");
    run("/cosmetics status");
    assertEquals("[chat] Cosmetic armor is disabled on this server", out.get(out.size() - 1));
  }

  @Test
  void cosmeticsAreSavedWithThePlayer() throws Exception {
    start("", "");
    run(PUT_GOLDEN);
    run(HIDE_ALL, "quit");
    start("", "");
    // The helmet is read on the server side and hide-all on the client side, covering both the
    // saved data and its sync.
    assertEquals("minecraft:golden_helmet", data(dev()).getStackInSlot(0).getId());
    assertTrue(data(c.mc.player).isHideAll());
  }

  @ParameterizedTest
  @ValueSource(strings = {"", "keepCosmetics", "keepInventory"})
  void deathDropsCosmeticsUnlessKept(String rule) throws Exception {
    start("", "");
    run(PUT_GOLDEN);
    if (!rule.isEmpty()) run("/gamerule " + rule + " true");
    run("/kill");
    assertEquals(rule.isEmpty(), out.contains("[drop] golden_helmet"));
    assertEquals(rule.isEmpty(), data(dev()).getStackInSlot(0).isEmpty());
    assertEquals(rule.isEmpty(), data(c.mc.player).getStackInSlot(0).isEmpty());
  }

  @Test
  void clearNeedsAnOperatorAndAPlayerForTheMenu() throws Exception {
    start("", "");
    run(PUT_GOLDEN);
    // The second player joins with permission 0 and no connection; @a covers both players, giving
    // the count 2.
    run("join Alex", "/cosmetics clear @a");
    assertTrue(out.contains("[chat] Cleared the cosmetic armor of 2 player(s)"));
    assertTrue(data(c.mc.player).getStackInSlot(0).isEmpty());
    // That player lacks the permission, so the clear branch is hidden and reads as an unknown
    // command; the console has no player to open the menu for.
    c.world.command(c.world.players().get(1), "cosmetics clear @a");
    c.world.command(null, "cosmetics");
    assertEquals(List.of("[chat] Unknown or incomplete command", "[chat] A player is required to run this command here"), out.subList(out.size() - 2, out.size()));
  }

  @Test
  void slotsTakeOneMatchingPieceAndShiftClickMoves() throws Exception {
    start("", "");
    // After these clicks cosmetic slot 1 must still be empty, so a helmet is not taken into it.
    run("/give @s golden_helmet 2", "/cosmetics", "click 140 214", "click 107 80");
    assertTrue(data(dev()).getStackInSlot(1).isEmpty());
    // Slot 0 keeps a count of 1 with an item left in inventory slot 1, so a cosmetic slot holds
    // one piece.
    run("click 107 59", "click 158 214", "click 107 59", "click 158 214");
    assertEquals(1, data(dev()).getStackInSlot(0).m_41613_());
    assertFalse(dev().inventory.getItem(1).isEmpty());
    // The asserted inventory indices are where each shift-click's quick move puts the stack, so a
    // change to quick-move order shows up here.
    run("click 107 59 shift");
    assertEquals("minecraft:golden_helmet", dev().inventory.getItem(8).getId());
    run("click 284 214 shift", "/give @s stick", "click 140 214 shift");
    assertFalse(data(dev()).getStackInSlot(0).isEmpty());
    assertEquals("minecraft:stick", dev().inventory.getItem(9).getId());
    run("click 140 156 shift");
    assertEquals("minecraft:stick", dev().inventory.getItem(0).getId());
  }

  @Test
  void disabledServerRefusesPlacingButGivesBack() throws Exception {
    start("", "");
    run(PUT_GOLDEN);
    run("/give @s iron_boots", "quit");
    start("enabled = false", "");
    // With the server disabled slot 3 takes nothing, yet slot 0, filled before the restart, can
    // still be emptied.
    run("/cosmetics", "click 140 214", "click 107 122");
    assertTrue(data(dev()).getStackInSlot(3).isEmpty());
    run("click 140 214", "click 107 59");
    assertTrue(data(dev()).getStackInSlot(0).isEmpty());
  }

  @Test
  void togglesReachTheClientAndSlotTogglesNeedTheWardrobe() throws Exception {
    start("", "");
    run("/cosmetics", HEAD_TOGGLE, HIDE_ALL);
    for (Player player : List.of(dev(), c.mc.player)) {
      assertFalse(data(player).isSlotToggledOn(0));
      assertTrue(data(player).isHideAll());
    }
    run("key 256");
    // Sent with the wardrobe closed: slot toggle 1 is ignored, so slot 1 stays on, while 4 flips
    // hide-all from on to off.
    ModPackets.sendToServer(new ToggleCosmeticPacket(1));
    ModPackets.sendToServer(new ToggleCosmeticPacket(4));
    assertTrue(data(dev()).isSlotToggledOn(1));
    assertFalse(data(dev()).isHideAll());
    // Opening again while the wardrobe is shown prints nothing more, so the count is one from
    // before plus one.
    run("/cosmetics", "/cosmetics");
    assertEquals(2, Collections.frequency(out, "[screen] Wardrobe"));
  }

  @Test
  void syncWaitsForThePlayerAndIsDroppedOnLeaving() throws Exception {
    start("", "");
    run(PUT_GOLDEN);
    run("join Alex");
    assertEquals("minecraft:golden_helmet", data(clientCopy("Dev")).getStackInSlot(0).getId());
    CosmeticArmorData hidden = new CosmeticArmorData();
    hidden.toggleHideAll();
    // Hide-all set on the second player's server data is saved by quit, and the client copy made
    // when that player joins after the restart must show it.
    data(c.world.players().get(1)).deserializeNBT(hidden.serializeNBT());
    // A sync for a player absent from the client level, under the UUID offline mode derives from
    // the name.
    ModPackets.sendToPlayer(new SyncCosmeticArmorPacket(UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes()), hidden.serializeNBT()), dev());
    run("quit");
    start("", "");
    run("join Alex");
    assertTrue(data(clientCopy("Alex")).isHideAll());
    // A player with that name joins the client level after the restart and must not carry the
    // hide-all sent before quitting.
    Player steve = new Player(c.mc.f_91073_, "Steve");
    MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(steve, c.mc.f_91073_));
    assertFalse(data(steve).isHideAll());
  }

  @Test
  void keysOpenTheWardrobeAndToggleOnlyWithNoScreen() throws Exception {
    start("", "");
    // Traced against the list below, which skips the load line: the first key opens the wardrobe
    // and the second closes it, key 256 with no screen and key 72 before binding print nothing,
    // the bound key turns hide-all on with one action bar line, and with the wardrobe open it does
    // nothing, so hide-all stays on.
    run("key 71", "key 71", "key 256", "key 72", "bind key.cosmetics.toggle 72", "key 72", "/cosmetics", "key 72");
    assertEquals(List.of("[screen] Wardrobe", "[screen] closed", "[action bar] Showing real gear", "[screen] Wardrobe"), out.subList(1, out.size()));
    assertTrue(data(dev()).isHideAll());
    // toggleFeedback = false keeps the toggle but drops its action bar line.
    start("", "toggleFeedback = false");
    run("bind key.cosmetics.toggle 72", "key 72");
    assertTrue(data(dev()).isHideAll());
    assertFalse(out.get(out.size() - 1).startsWith("[action bar]"));
  }

  Button wardrobeButton() {
    return c.mc.f_91080_.m_6702_().stream().filter(WardrobeButton.class::isInstance).findFirst().orElseThrow();
  }

  @Test
  void inventoryButtonSitsBesideThePanelAndOpensTheWardrobe() throws Exception {
    start("", "");
    run("key 69");
    assertEquals(List.of(305, 45), List.of(wardrobeButton().getX(), wardrobeButton().getY()));
    run("click 310 50");
    assertEquals("[screen] Wardrobe", out.get(out.size() - 1));
    // This setScreen runs outside a line, so render is called by hand before the button is read.
    c.mc.setScreen(new CreativeModeInventoryScreen(c.mc.player));
    c.mc.render();
    assertEquals(List.of(315, 60), List.of(wardrobeButton().getX(), wardrobeButton().getY()));
    // With these settings the button is still placed, at 409, 0, yet clicking it leaves the
    // inventory open.
    start("", "buttonOffsetX = 500\nbuttonOffsetY = -60\ninventoryButton = false");
    run("key 69", "click 414 5");
    assertEquals(List.of(409, 0), List.of(wardrobeButton().getX(), wardrobeButton().getY()));
    assertEquals("[screen] Inventory", out.get(out.size() - 1));
  }

  @Test
  void wardrobeScreenDrawsStateComparesAndGoesBack() throws Exception {
    start("", "");
    run("/give @s diamond_helmet", "use");
    run(PUT_GOLDEN);
    for (String text : List.of("Wardrobe", "Head", "Feet", "Style", "Cosmetics: On", "Preview", "head: minecraft:golden_helmet")) assertTrue(drawn(text), text);
    // Masking with 0xFFFFFF drops the alpha byte that getRGB returns before the colours are
    // compared.
    assertEquals(List.of(0x95B981, 0x777A65), List.of(c.frame.image.getRGB(332, 112) & 0xFFFFFF, c.frame.image.getRGB(332, 154) & 0xFFFFFF));
    run("click 270 128");
    assertTrue(drawn("Real armor") && drawn("Your look") && drawn("head: minecraft:diamond_helmet"));
    run("click 270 128", HEAD_TOGGLE);
    assertTrue(drawn("Gear") && drawn("Compare"));
    run("click 100 210");
    assertEquals(List.of("[screen] closed", "[screen] Inventory"), out.subList(out.size() - 2, out.size()));
    start("enabled = false", "");
    run("/cosmetics");
    assertTrue(drawn("Server disabled"));
  }

  @Test
  void worldViewShowsTheCosmeticUnlessHidden() throws Exception {
    start("", "");
    run("/give @s diamond_helmet", "use");
    run(PUT_GOLDEN);
    run("key 256");
    assertTrue(drawn("head: minecraft:golden_helmet"));
    // Turning the head slot off shows the real helmet, and turning it back on with hide-all set
    // still does.
    run("/cosmetics", HEAD_TOGGLE, "key 256");
    assertTrue(drawn("head: minecraft:diamond_helmet"));
    run("/cosmetics", HEAD_TOGGLE, HIDE_ALL, "key 256");
    assertTrue(drawn("head: minecraft:diamond_helmet"));
    run("quit");
    start("enabled = false", "");
    assertTrue(drawn("head: minecraft:diamond_helmet"));

    // An entity that is not a player must draw its own worn helmet.
    LivingEntity zombie = new LivingEntity(c.mc.f_91073_, UUID.randomUUID()) {
      @Override
      public ItemStack getItemBySlot(EquipmentSlot slot) {
        return new ItemStack(slot == EquipmentSlot.HEAD ? "iron_helmet" : "air", 1);
      }
    };
    GuiGraphics graphics = new GuiGraphics(100, 100);
    InventoryScreen.renderEntityInInventoryFollowsMouse(graphics, 50, 50, 30, 0, 0, zombie);
    assertTrue(graphics.strings.contains("head: minecraft:iron_helmet"));
  }
}

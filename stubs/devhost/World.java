// Part of the stand-in host: the integrated server. Its players (each with a copy in the client
// level), their saved data, the game's own commands, ticks, deaths and respawns, and the server's
// side of menus.
package devhost;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;

public class World {
  private static final ArgumentType<Boolean> BOOL = parsed(word -> word.matches("true|false") ? Boolean.valueOf(word) : null);
  private static final ArgumentType<String> RULE = parsed(word -> GameRules.RULES.containsKey(word) ? word : null);
  /**
   * Any integer is taken as a count here, whereas the game's give command requires at least 1.
   */
  private static final ArgumentType<Integer> COUNT = parsed(Integer::valueOf);

  /** An argument whose parse gives null or throws for a word it does not take. */
  private static <T> ArgumentType<T> parsed(Function<String, T> parse) {
    return word -> {
      try {
        T value = parse.apply(word);
        if (value != null) return value;
      } catch (RuntimeException e) {
      }
      throw new CommandSyntaxException("Invalid argument: " + word);
    };
  }

  public final Level level = new Level(false);
  public final Minecraft mc;
  private final Path runDir;
  private final Consumer<String> out;
  private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

  public World(Path runDir, Consumer<String> out) {
    this.runDir = runDir;
    this.out = out;
    this.mc = new Minecraft(this, out);
  }

  public void start() {
    dispatcher.register(Commands.m_82127_("give").requires(source -> source.m_6761_(2))
        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
            .then(Commands.m_82129_("item", word -> word).executes(context -> give(context, 1))
                .then(Commands.m_82129_("count", COUNT)
                    .executes(context -> give(context, context.getArgument("count", Integer.class)))))));
    dispatcher.register(Commands.m_82127_("gamerule").requires(source -> source.m_6761_(2))
        .then(Commands.m_82129_("rule", RULE).executes(context -> gamerule(context, null))
            .then(Commands.m_82129_("value", BOOL)
                .executes(context -> gamerule(context, context.getArgument("value", Boolean.class))))));
    dispatcher.register(Commands.m_82127_("kill").requires(source -> source.m_6761_(2))
        .executes(context -> kill(context, List.of(context.getSource().m_81375_())))
        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
            .executes(context -> kill(context, EntityArgument.m_91477_(context, "targets")))));
    MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
  }

  public List<ServerPlayer> players() {
    return level.players.stream().map(ServerPlayer.class::cast).toList();
  }

  public ServerPlayer serverPlayer(Player clientCopy) {
    return (ServerPlayer) level.m_46003_(clientCopy.m_20148_());
  }

  private Player clientCopy(Player player) {
    return mc.f_91073_.m_46003_(player.m_20148_());
  }

  private Path playerData(String name) {
    // Saved files are named after the player name here, whereas the game stores playerdata files
    // by UUID.
    return runDir.resolve("playerdata").resolve(name + ".dat");
  }

  /** A player joins with their saved data; the local one (with a connection) becomes the client's player. */
  public ServerPlayer join(String name, int permissionLevel, Consumer<String> connection) throws IOException {
    ServerPlayer player = new ServerPlayer(level, name, permissionLevel, connection);
    Path saved = playerData(name);
    if (Files.exists(saved)) {
      try (DataInputStream in = new DataInputStream(Files.newInputStream(saved))) {
        CompoundTag tag = CompoundTag.read(in);
        player.inventory.load(tag.m_128469_("Inventory"));
        player.loadCaps(tag.m_128469_("ForgeCaps"));
      }
    }
    level.players.add(player);
    MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(player, level));
    MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    track(player);
    Player copy = addClientCopy(player);
    if (connection != null) mc.setPlayer(copy);
    return player;
  }

  /** The player and each other one start seeing each other. */
  private void track(ServerPlayer player) {
    // Every pair of players starts tracking at once here, with no distance check, where the game
    // tracks only players within range.
    for (ServerPlayer other : players()) {
      if (other == player) continue;
      player.seenBy.add(other.m_20148_());
      MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(other, player));
      other.seenBy.add(player.m_20148_());
      MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, other));
    }
  }

  private Player addClientCopy(ServerPlayer player) {
    Player copy = new Player(mc.f_91073_, player.name);
    copy.inventory.copyFrom(player.inventory);
    mc.f_91073_.players.add(copy);
    MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(copy, mc.f_91073_));
    return copy;
  }

  /** One server tick: each player's tick, then the game's own entity sync to the client copies. */
  public void tick() {
    for (ServerPlayer player : players()) {
      MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
      MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
      Player copy = clientCopy(player);
      // Each client copy gets the whole inventory here, whereas the game sends other players'
      // entities only their worn and held items.
      if (copy != null) copy.inventory.copyFrom(player.inventory);
    }
  }

  /** A command typed by a player, or by the server console when player is null. */
  public void command(ServerPlayer player, String command) {
    try {
      dispatcher.execute(command, new CommandSourceStack(players(), player, player == null ? 4 : player.permissionLevel, text -> out.accept("[chat] " + text)));
    } catch (CommandSyntaxException e) {
      out.accept("[chat] " + e.getMessage());
    }
  }

  private int give(CommandContext<CommandSourceStack> context, int count) throws CommandSyntaxException {
    String item = context.getArgument("item", String.class);
    for (ServerPlayer player : EntityArgument.m_91477_(context, "targets")) {
      player.inventory.add(new ItemStack(item, count));
      context.getSource().m_288197_(() -> Component.literal("Gave " + count + " " + item + " to " + player.name), true);
    }
    return 1;
  }

  private int gamerule(CommandContext<CommandSourceStack> context, Boolean value) {
    String rule = context.getArgument("rule", String.class);
    @SuppressWarnings("unchecked")
    GameRules.Key<GameRules.BooleanValue> key = (GameRules.Key<GameRules.BooleanValue>) GameRules.RULES.get(rule);
    if (value != null) level.m_46469_().set(rule, value);
    boolean now = level.m_46469_().m_46207_(key);
    context.getSource().m_288197_(() -> Component.literal(
        "Gamerule " + rule + (value != null ? " is now set to: " : " is currently set to: ") + now), true);
    return 1;
  }

  private int kill(CommandContext<CommandSourceStack> context, Iterable<ServerPlayer> players) {
    for (ServerPlayer player : players) {
      die(player);
      context.getSource().m_288197_(() -> Component.literal("Killed " + player.name), true);
    }
    return 1;
  }

  /** Death drops the inventory (unless keepInventory) and what LivingDropsEvent adds, then the player respawns at once. */
  private void die(ServerPlayer player) {
    player.alive = false;
    boolean keepInventory = level.m_46469_().m_46207_(GameRules.f_46133_);
    List<ItemEntity> drops = new ArrayList<>();
    if (!keepInventory)
      for (ItemStack stack : player.inventory.removeAll())
        drops.add(new ItemEntity(level, player.m_20185_(), player.m_20186_(), player.m_20189_(), stack));
    MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(player, drops));
    for (ItemEntity drop : drops) out.accept("[drop] " + drop.stack);
    level.items.addAll(drops);

    // The open screen simply closes on death here instead of showing the game's death screen, and
    // respawn follows without waiting for the player.
    if (player.connection != null && mc.f_91080_ != null) mc.setScreen(null);
    ServerPlayer respawned = new ServerPlayer(level, player.name, player.permissionLevel, player.connection);
    player.invalidateCaps();
    MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, player));
    if (keepInventory) respawned.inventory.copyFrom(player.inventory);
    level.players.set(level.players.indexOf(player), respawned);
    mc.f_91073_.players.remove(clientCopy(player));
    Player copy = addClientCopy(respawned);
    if (player.connection != null) mc.setPlayer(copy);
    MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(respawned));
    track(respawned);
  }

  /** Right-click with the first hotbar slot: armor is worn in its slot, swapping with what was there. */
  public void use(ServerPlayer player) {
    // The first hotbar slot is always used here, while the game uses whichever hotbar slot is
    // selected.
    ItemStack held = player.inventory.getItem(0);
    EquipmentSlot slot = LivingEntity.m_147233_(held);
    if (held.isEmpty() || slot == EquipmentSlot.MAINHAND || slot == EquipmentSlot.OFFHAND) return;
    player.inventory.setItem(0, player.getItemBySlot(slot));
    player.setItemSlot(slot, held);
  }

  public void clickSlot(Player clientCopy, int index, boolean quickMove) {
    ServerPlayer player = serverPlayer(clientCopy);
    player.f_36096_.clicked(index, quickMove, player);
  }

  public void closeContainer(Player clientCopy) {
    ServerPlayer player = serverPlayer(clientCopy);
    player.f_36096_.removed(player);
    player.f_36096_ = player.f_36095_;
    clientCopy.f_36096_ = clientCopy.f_36095_;
  }

  /** Saves every player with their capabilities ("ForgeCaps"), then the client leaves its level. */
  public void stop() throws IOException {
    Files.createDirectories(runDir.resolve("playerdata"));
    for (ServerPlayer player : players()) {
      CompoundTag tag = new CompoundTag();
      tag.m_128365_("Inventory", player.inventory.save());
      tag.m_128365_("ForgeCaps", player.saveCaps());
      try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(playerData(player.name)))) {
        tag.write(out);
      }
    }
    MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(mc.f_91073_));
    mc.f_91073_ = null;
  }
}

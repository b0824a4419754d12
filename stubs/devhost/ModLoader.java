// Part of the stand-in host: loads the mod from the build's classes folder as Forge's dev run does,
// and applies the plugins of its mixin configs to the mixin targets the host draws with.
package devhost;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;

public class ModLoader {
  private static final ClassLoader LOADER = ModLoader.class.getClassLoader();
  private static final List<String> MIXIN_CONFIGS = new ArrayList<>();
  private static Object armorLayer;

  /** Loads the mod whose mods.toml is in the classes folder, with its configs from the run folder. */
  public static void load(Path classes, Path runDir, Minecraft mc, Consumer<String> out) throws Exception {
    // Only the first modId in mods.toml is loaded here, whereas Forge loads every [[mods]] entry
    // the file lists.
    Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(classes.resolve("META-INF/mods.toml")));
    if (!id.find()) throw new IllegalStateException("mods.toml names no modId");
    String modId = id.group(1);
    EventBus modBus = new EventBus();
    MinecraftForge.EVENT_BUS = new EventBus();
    FMLJavaModLoadingContext.get().modEventBus = modBus;

    Class<?> modClass = null;
    List<Class<?>> subscribers = new ArrayList<>();
    try (Stream<Path> files = Files.walk(classes)) {
      for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
        String name = classes.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
        Class<?> type = Class.forName(name, false, LOADER);
        Mod mod = type.getAnnotation(Mod.class);
        Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
        if (mod != null && mod.value().equals(modId)) modClass = type;
        if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(Dist.CLIENT))
          subscribers.add(type);
      }
    }
    if (modClass == null) throw new IllegalStateException("No @Mod class for " + modId);
    modClass.getConstructor().newInstance();
    for (Class<?> type : subscribers)
      (type.getAnnotation(Mod.EventBusSubscriber.class).bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);

    // One RegisterEvent is posted here, while Forge posts one for each registry.
    modBus.post(new RegisterEvent());
    for (Map.Entry<ModConfig.Type, ForgeConfigSpec> config : ModLoadingContext.get().configs.entrySet()) {
      String folder = config.getKey() == ModConfig.Type.CLIENT ? "config" : "serverconfig";
      // Forge parses these files as full TOML; readConfig takes only key = value lines, so section
      // headers are skipped and a key under one is read by its bare name.
      config.getValue().load(readConfig(runDir.resolve(folder).resolve(modId + "-" + config.getKey().name().toLowerCase() + ".toml")));
    }
    for (ParallelDispatchEvent setup : List.of(new FMLCommonSetupEvent(), new FMLClientSetupEvent())) {
      modBus.post(setup);
      setup.work.forEach(Runnable::run);
    }
    modBus.post(new RegisterKeyMappingsEvent(mc.keyMappings));
    Component.loadLanguage(modId);
    try (InputStream in = Files.newInputStream(classes.resolve("META-INF/MANIFEST.MF"))) {
      String configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
      MIXIN_CONFIGS.clear();
      if (configs != null) MIXIN_CONFIGS.addAll(Arrays.asList(configs.split(",")));
    }
    out.accept("Loaded mod " + modId + " (" + modClass.getName() + ")");
  }

  /** Plain "key = value" lines; comments and a missing file leave the defaults. */
  private static Map<String, String> readConfig(Path file) throws IOException {
    Map<String, String> values = new HashMap<>();
    if (!Files.exists(file)) return values;
    for (String line : Files.readAllLines(file)) {
      int equals = line.indexOf('=');
      if (equals > 0 && !line.strip().startsWith("#"))
        values.put(line.substring(0, equals).strip(), line.substring(equals + 1).replaceAll("#.*", "").strip());
    }
    return values;
  }

  public static void renderArmorLayer(GuiGraphics graphics, LivingEntity entity, int x, int y) {
    try {
      if (armorLayer == null) armorLayer = mixinTarget(HumanoidArmorLayer.class.getName()).getConstructor().newInstance();
      armorLayer.getClass().getMethod("render", GuiGraphics.class, LivingEntity.class, int.class, int.class)
          .invoke(armorLayer, graphics, entity, x, y);
    } catch (ReflectiveOperationException | IOException e) {
      throw new IllegalStateException(e);
    }
  }

  private static ClassNode read(String className) throws IOException {
    ClassNode node = new ClassNode();
    try (InputStream in = LOADER.getResourceAsStream(className.replace('.', '/') + ".class")) {
      new ClassReader(in).accept(node, 0);
    }
    return node;
  }

  /** The target class after each mixin config's plugin has seen every mixin on it; mixins' own members are not merged. */
  private static Class<?> mixinTarget(String target) throws IOException, ReflectiveOperationException {
    ClassNode node = read(target);
    for (String config : MIXIN_CONFIGS) {
      JsonObject json = JsonParser.parseReader(new InputStreamReader(LOADER.getResourceAsStream(config.strip()))).getAsJsonObject();
      String mixinPackage = json.get("package").getAsString();
      if (!json.has("plugin")) continue;
      IMixinConfigPlugin plugin = (IMixinConfigPlugin) Class.forName(json.get("plugin").getAsString()).getConstructor().newInstance();
      plugin.onLoad(mixinPackage);
      for (String list : new String[] {"mixins", "client"}) {
        if (!json.has(list)) continue;
        for (JsonElement name : json.getAsJsonArray(list)) {
          String mixin = mixinPackage + "." + name.getAsString();
          if (!targets(mixin).contains(target) || !plugin.shouldApplyMixin(target, mixin)) continue;
          // The mixin info is passed as null here, whereas Mixin hands the plugin an IMixinInfo
          // for the mixin being applied.
          plugin.preApply(target, node, mixin, null);
          plugin.postApply(target, node, mixin, null);
        }
      }
    }
    ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
    node.accept(writer);
    byte[] bytes = writer.toByteArray();
    return new ClassLoader(LOADER) {
      @Override
      protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!name.equals(target)) return super.loadClass(name, resolve);
        Class<?> loaded = findLoadedClass(name);
        return loaded != null ? loaded : defineClass(name, bytes, 0, bytes.length);
      }
    }.loadClass(target);
  }

  /** The classes named by a mixin's @Mixin annotation (kept in the class file only). */
  private static List<String> targets(String mixin) throws IOException {
    List<String> found = new ArrayList<>();
    for (AnnotationNode annotation : read(mixin).invisibleAnnotations)
      if (annotation.desc.equals(Type.getDescriptor(Mixin.class)))
        for (Object value : (List<?>) annotation.values.get(1)) found.add(((Type) value).getClassName());
    return found;
  }
}

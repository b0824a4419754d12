// Part of the stand-in host: the dev client. Loads the mod, starts a world, joins Dev (an operator)
// and reads lines from standard input, printing what Dev sees; after each line one server tick,
// one client tick and one frame.
package devhost;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.function.Consumer;
import javax.imageio.ImageIO;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

public class DevClient {
  public final World world;
  public final Minecraft mc;
  private final Consumer<String> out;
  public GuiGraphics frame;

  public DevClient(Path runDir, Consumer<String> out) throws Exception {
    this.out = out;
    this.world = new World(runDir, out);
    this.mc = world.mc;
    ModLoader.load(Path.of(DevClient.class.getProtectionDomain().getCodeSource().getLocation().toURI()), runDir, mc, out);
    world.start();
    world.join("Dev", 4, out);
    step();
  }

  private void step() {
    world.tick();
    mc.tick();
    frame = mc.render();
  }

  /** Runs one line; false once the world has stopped. */
  public boolean line(String line) throws IOException {
    String[] words = line.strip().split(" +");
    switch (words[0]) {
      case "quit" -> {
        world.stop();
        return false;
      }
      case "key" -> mc.pressKey(Integer.parseInt(words[1]));
      case "bind" -> mc.keyMappings.stream().filter(mapping -> mapping.name.equals(words[1]))
          .forEach(mapping -> mapping.key = Integer.parseInt(words[2]));
      case "click" -> mc.click(Integer.parseInt(words[1]), Integer.parseInt(words[2]), words.length > 3 && words[3].equals("shift"));
      case "use" -> world.use(world.serverPlayer(mc.player));
      case "join" -> world.join(words[1], 0, null);
      case "screenshot" -> {
        ImageIO.write(frame.image, "png", Path.of(words[1]).toFile());
        out.accept("[screenshot] " + words[1]);
      }
      default -> {
        if (!line.startsWith("/")) {
          out.accept("Unknown line: " + line);
          return true;
        }
        world.command(world.serverPlayer(mc.player), line.substring(1));
      }
    }
    step();
    return true;
  }

  public static void main(String[] args) throws Exception {
    DevClient client = new DevClient(Path.of("run"), System.out::println);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line = in.readLine(); ; line = in.readLine()) {
      if (line == null) line = "quit";
      if (!line.isBlank() && !client.line(line)) break;
    }
  }
}

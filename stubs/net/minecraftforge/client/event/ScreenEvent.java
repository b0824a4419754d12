// Stand-in for Forge's ScreenEvent: Init.Post after a screen's init, Render.Pre before each frame of it.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
  private final Screen screen;

  public ScreenEvent(Screen screen) {
    this.screen = screen;
  }

  public Screen getScreen() {
    return screen;
  }

  public static class Init extends ScreenEvent {
    public Init(Screen screen) {
      super(screen);
    }

    public static class Post extends Init {
      public Post(Screen screen) {
        super(screen);
      }

      public void addListener(Button widget) {
        getScreen().m_6702_().add(widget);
      }
    }
  }

  public static class Render extends ScreenEvent {
    public Render(Screen screen) {
      super(screen);
    }

    /**
     * Carries only the screen, without the game's graphics context, mouse position and partial
     * tick.
     */
    public static class Pre extends Render {
      public Pre(Screen screen) {
        super(screen);
      }
    }
  }
}

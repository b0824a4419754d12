// Stand-in for Forge's event bus: listeners by event type (a lambda's through typetools) and
// priority, called in priority order for each event that is an instance of their type.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
  private record Listener(EventPriority priority, Class<?> type, Consumer<Event> call) {}

  private final List<Listener> listeners = new ArrayList<>();

  @Override
  @SuppressWarnings("unchecked")
  public <T extends Event> void addListener(Consumer<T> listener) {
    Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
    add(new Listener(EventPriority.NORMAL, type, (Consumer<Event>) listener));
  }

  @Override
  public void register(Class<?> subscriber) {
    for (Method method : subscriber.getMethods()) {
      SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
      if (subscribe == null || !Modifier.isStatic(method.getModifiers())) continue;
      // Forge rejects a listener method that does not take exactly one Event parameter, but this
      // stub takes the first parameter type without checking it.
      add(new Listener(subscribe.priority(), method.getParameterTypes()[0], event -> {
        try {
          method.invoke(null, event);
        } catch (InvocationTargetException e) {
          throw e.getCause() instanceof RuntimeException cause ? cause : new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
          throw new IllegalStateException(e);
        }
      }));
    }
  }

  private void add(Listener listener) {
    listeners.add(listener);
    listeners.sort(Comparator.comparing(Listener::priority));
  }

  @Override
  public void post(Event event) {
    for (Listener listener : List.copyOf(listeners)) {
      if (listener.type.isInstance(event)) listener.call.accept(event);
    }
  }
}

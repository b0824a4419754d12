// Stand-in for Forge's LazyOptional: a value made on first use, which invalidate empties for good.
package net.minecraftforge.common.util;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public class LazyOptional<T> {
  private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
  private Supplier<T> supplier;
  private T value;

  private LazyOptional(Supplier<T> supplier) {
    this.supplier = supplier;
  }

  public static <T> LazyOptional<T> of(Supplier<T> supplier) {
    return new LazyOptional<>(supplier);
  }

  @SuppressWarnings("unchecked")
  public static <T> LazyOptional<T> empty() {
    return (LazyOptional<T>) EMPTY;
  }

  @SuppressWarnings("unchecked")
  public <X> LazyOptional<X> cast() {
    return (LazyOptional<X>) this;
  }

  private T resolve() {
    if (value == null && supplier != null) value = supplier.get();
    return supplier == null ? null : value;
  }

  public boolean isPresent() {
    return resolve() != null;
  }

  public void ifPresent(Consumer<? super T> consumer) {
    if (isPresent()) consumer.accept(value);
  }

  public <U> LazyOptional<U> map(Function<? super T, ? extends U> mapper) {
    return isPresent() ? of(() -> mapper.apply(value)) : empty();
  }

  public T orElse(T other) {
    return isPresent() ? value : other;
  }

  public <X extends Throwable> T orElseThrow(Supplier<? extends X> exception) throws X {
    if (!isPresent()) throw exception.get();
    return value;
  }

  /**
   * Runs no invalidation listeners, unlike Forge's LazyOptional; this stub has no way to add them.
   */
  public void invalidate() {
    supplier = null;
    value = null;
  }
}

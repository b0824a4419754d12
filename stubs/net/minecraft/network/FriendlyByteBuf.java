// Stand-in for the game's FriendlyByteBuf: the mod's packet fields over a netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;

/**
 * Wraps the netty ByteBuf instead of extending ByteBuf as the game's FriendlyByteBuf does, so only
 * these few methods exist.
 */
public class FriendlyByteBuf {
  private final ByteBuf source;

  public FriendlyByteBuf(ByteBuf source) {
    this.source = source;
  }

  public void m_130077_(UUID id) {
    source.writeLong(id.getMostSignificantBits());
    source.writeLong(id.getLeastSignificantBits());
  }

  public UUID m_130259_() {
    return new UUID(source.readLong(), source.readLong());
  }

  /** A null tag is written as a lone end byte. */
  public void m_130079_(CompoundTag tag) {
    source.writeByte(tag == null ? 0 : 10);
    try {
      if (tag != null) tag.write(new ByteBufOutputStream(source));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public CompoundTag m_130260_() {
    try {
      return source.readByte() == 0 ? null : CompoundTag.read(new ByteBufInputStream(source));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public void m_130130_(int value) {
    while ((value & ~0x7F) != 0) {
      source.writeByte(value & 0x7F | 0x80);
      value >>>= 7;
    }
    source.writeByte(value);
  }

  public int m_130242_() {
    int value = 0;
    // This stub keeps reading bytes with no limit, unlike the game's readVarInt, which throws once
    // a value runs past five bytes.
    for (int shift = 0; ; shift += 7) {
      byte b = source.readByte();
      value |= (b & 0x7F) << shift;
      if ((b & 0x80) == 0) return value;
    }
  }

  public void writeBoolean(boolean value) {
    source.writeBoolean(value);
  }

  public boolean readBoolean() {
    return source.readBoolean();
  }
}

// Stand-in for the game's CompoundTag: named values (byte, int, string, compound) that write
// themselves to a stream and read back.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
  private final Map<String, Object> values = new LinkedHashMap<>();

  public CompoundTag m_128365_(String key, CompoundTag tag) {
    // Returns the tag just put and accepts null, where the game returns the value it replaced, or
    // null, and throws on a null tag.
    values.put(key, tag);
    return tag;
  }

  public void m_128379_(String key, boolean value) {
    values.put(key, (byte) (value ? 1 : 0));
  }

  public void putInt(String key, int value) {
    values.put(key, value);
  }

  public void putString(String key, String value) {
    values.put(key, value);
  }

  public CompoundTag m_128469_(String key) {
    return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
  }

  public boolean m_128441_(String key) {
    return values.containsKey(key);
  }

  public boolean m_128471_(String key) {
    return values.get(key) instanceof Number number && number.intValue() != 0;
  }

  public int getInt(String key) {
    return values.get(key) instanceof Number number ? number.intValue() : 0;
  }

  public String getString(String key) {
    return values.get(key) instanceof String text ? text : "";
  }

  public void write(DataOutput out) throws IOException {
    for (Map.Entry<String, Object> entry : values.entrySet()) {
      Object value = entry.getValue();
      out.writeByte(value instanceof Byte ? 1 : value instanceof Integer ? 3 : value instanceof String ? 8 : 10);
      out.writeUTF(entry.getKey());
      if (value instanceof Byte b) out.writeByte(b);
      else if (value instanceof Integer i) out.writeInt(i);
      else if (value instanceof String s) out.writeUTF(s);
      else ((CompoundTag) value).write(out);
    }
    out.writeByte(0);
  }

  public static CompoundTag read(DataInput in) throws IOException {
    CompoundTag tag = new CompoundTag();
    for (int type = in.readByte(); type != 0; type = in.readByte()) {
      String key = in.readUTF();
      tag.values.put(key, switch (type) {
        case 1 -> in.readByte();
        case 3 -> in.readInt();
        case 8 -> in.readUTF();
        default -> read(in);
      });
    }
    return tag;
  }
}

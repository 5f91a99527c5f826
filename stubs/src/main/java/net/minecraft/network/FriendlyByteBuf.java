// Plain stand-in for the game's class net.minecraft.network.FriendlyByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

import java.util.UUID;

// Hands the bytes on to Netty's ByteBuf; only the calls the mod and the stand-in make.
public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public FriendlyByteBuf writeInt(int v) { source.writeInt(v); return this; }
    public int readInt() { return source.readInt(); }
    public FriendlyByteBuf writeByte(int v) { source.writeByte(v); return this; }
    public byte readByte() { return source.readByte(); }
    public FriendlyByteBuf writeLong(long v) { source.writeLong(v); return this; }
    public long readLong() { return source.readLong(); }
    public FriendlyByteBuf writeFloat(float v) { source.writeFloat(v); return this; }
    public float readFloat() { return source.readFloat(); }
    public FriendlyByteBuf writeDouble(double v) { source.writeDouble(v); return this; }
    public double readDouble() { return source.readDouble(); }
    public FriendlyByteBuf writeBoolean(boolean v) { source.writeBoolean(v); return this; }
    public boolean readBoolean() { return source.readBoolean(); }

    public FriendlyByteBuf m_130077_(UUID id) { return writeLong(id.getMostSignificantBits()).writeLong(id.getLeastSignificantBits()); } // writeUUID
    public UUID m_130259_() { return new UUID(readLong(), readLong()); } // readUUID

    /**
     * Writes three ints, where the game packs the position into one long.
     */
    public FriendlyByteBuf m_130064_(BlockPos pos) { return writeInt(pos.m_123341_()).writeInt(pos.m_123342_()).writeInt(pos.m_123343_()); } // writeBlockPos
    public BlockPos m_130135_() { return new BlockPos(readInt(), readInt(), readInt()); } // readBlockPos

    /**
     * Length is a plain int, not the game's capped VarInt; no length limit is checked here.
     */
    public FriendlyByteBuf m_130070_(String s) { // writeUtf
        byte[] b = s.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        writeInt(b.length);
        source.writeBytes(b);
        return this;
    }

    public String m_130277_() { // readUtf
        byte[] b = new byte[readInt()];
        source.readBytes(b);
        return new String(b, java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * Saves the stack into a tag, where the game writes the item id, count and tag.
     */
    public FriendlyByteBuf m_130055_(ItemStack stack) { // writeItem
        writeBoolean(!stack.m_41619_());
        if (!stack.m_41619_()) writeNbt(stack.save(new CompoundTag()));
        return this;
    }

    public ItemStack m_130267_() { return readBoolean() ? ItemStack.of(readNbt()) : ItemStack.f_41583_; } // readItem

    // Each entry: key, a type byte, the value (nested compounds in turn, ended by an empty key).
    public FriendlyByteBuf writeNbt(CompoundTag tag) {
        // Uses its own key-and-type layout, not the game's NBT binary format; the game also
        // accepts a null tag, which fails here.
        for (String key : tag.m_128431_()) {
            Object v = tag.standinGet(key);
            m_130070_(key);
            if (v instanceof Integer i) writeByte(1).writeInt(i);
            else if (v instanceof Float f) writeByte(2).writeFloat(f);
            else if (v instanceof Double d) writeByte(3).writeDouble(d);
            else if (v instanceof Byte b) writeByte(4).writeByte(b);
            else if (v instanceof Long l) writeByte(5).writeLong(l);
            else if (v instanceof String s) writeByte(6).m_130070_(s);
            else if (v instanceof UUID u) writeByte(7).m_130077_(u);
            else if (v instanceof CompoundTag c) writeByte(8).writeNbt(c);
            else throw new IllegalArgumentException("Cannot write tag value " + v + " of " + key);
        }
        return m_130070_("");
    }

    public CompoundTag readNbt() {
        CompoundTag tag = new CompoundTag();
        for (String key = m_130277_(); !key.isEmpty(); key = m_130277_()) {
            tag.standinPut(key, switch (readByte()) {
                case 1 -> readInt();
                case 2 -> readFloat();
                case 3 -> readDouble();
                case 4 -> readByte();
                case 5 -> readLong();
                case 6 -> m_130277_();
                case 7 -> m_130259_();
                default -> readNbt();
            });
        }
        return tag;
    }
}

// Stand-in for Minecraft 1.20.1's FriendlyByteBuf: Minecraft's encodings on a real Netty ByteBuf.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import io.netty.buffer.ByteBuf;

import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {

    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public void writeInt(int value) {
        source.writeInt(value);
    }

    public int readInt() {
        return source.readInt();
    }

    public void writeBoolean(boolean value) {
        source.writeBoolean(value);
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    /**
     * Seven bits a byte, low bits first; the high bit says that another byte follows.
     */
    public void m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            source.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }

        source.writeByte(value);
    }

    public int m_130242_() {
        int value = 0;

        for (int shift = 0; ; shift += 7) {
            // Throws IllegalStateException, where Minecraft throws RuntimeException for a VarInt
            // over five bytes.
            if (shift >= 35) {
                throw new IllegalStateException("VarInt too big");
            }

            byte part = source.readByte();
            value |= (part & 0x7F) << shift;

            if ((part & 0x80) == 0) {
                return value;
            }
        }
    }

    /**
     * Checks no 32767-character limit; Minecraft throws on longer strings when writing or reading.
     */
    public void m_130070_(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        source.writeBytes(bytes);
    }

    public String m_130277_() {
        byte[] bytes = new byte[m_130242_()];
        source.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public void m_130085_(ResourceLocation location) {
        m_130070_(location.toString());
    }

    public ResourceLocation m_130281_() {
        return new ResourceLocation(m_130277_());
    }

    public void m_130077_(UUID uuid) {
        source.writeLong(uuid.getMostSignificantBits());
        source.writeLong(uuid.getLeastSignificantBits());
    }

    public UUID m_130259_() {
        return new UUID(source.readLong(), source.readLong());
    }
}

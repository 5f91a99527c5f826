// Plain stand-in for the game's class net.minecraft.client.renderer.MultiBufferSource.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type); // getBuffer

    /** One buffer per render type; counts how often each type was asked for. */
    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();
        public final Map<RenderType, Integer> requests = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) { // getBuffer
            requests.merge(type, 1, Integer::sum);
            // Buffers are never drawn or flushed; the game draws them at endBatch.
            return buffers.computeIfAbsent(type, t -> new BufferBuilder());
        }

        public int standinVertexCount() { return buffers.values().stream().mapToInt(b -> b.positions.size()).sum(); }
    }
}

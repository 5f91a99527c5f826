// Plain stand-in for the game's class net.minecraft.client.renderer.entity.EntityRendererProvider.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        /** Filled by EntityRenderersEvent.RegisterLayerDefinitions. */
        public static final Map<ModelLayerLocation, Supplier<LayerDefinition>> LAYERS = new HashMap<>();

        private final EntityRenderDispatcher dispatcher;
        private final ItemRenderer itemRenderer;
        private final BlockRenderDispatcher blockRenderDispatcher;

        public Context(EntityRenderDispatcher dispatcher, ItemRenderer itemRenderer, BlockRenderDispatcher blockRenderDispatcher) {
            this.dispatcher = dispatcher;
            this.itemRenderer = itemRenderer;
            this.blockRenderDispatcher = blockRenderDispatcher;
        }

        public EntityRenderDispatcher getEntityRenderDispatcher() { return dispatcher; }
        public ItemRenderer m_174025_() { return itemRenderer; } // getItemRenderer
        public BlockRenderDispatcher m_234597_() { return blockRenderDispatcher; } // getBlockRenderDispatcher

        /**
         * Looks up the static LAYERS suppliers rather than the game's entity model set, which is
         * built on resource reload.
         */
        public ModelPart m_174023_(ModelLayerLocation layer) { // bakeLayer
            Supplier<LayerDefinition> def = LAYERS.get(layer);
            if (def == null) throw new IllegalArgumentException("No model for layer " + layer);
            return def.get().bakeRoot();
        }
    }
}

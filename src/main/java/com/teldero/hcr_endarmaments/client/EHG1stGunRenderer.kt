/*
 * Draws the placed gun entity in the world with its own model and one fixed texture for every
 * instance. The model is baked once from the renderer context; each frame the pose is lifted and
 * flipped, the entity's gunYaw and gunPitch (in degrees) are passed to the model as radians, and
 * the model is drawn into the buffer for its render type. All pose changes sit inside a
 * save/restore pair, so the base renderer's call at the end sees the stack as it was on entry.
 */
package com.teldero.hcr_endarmaments.client

import com.teldero.hcr_endarmaments.HCREndArmaments
import com.teldero.hcr_endarmaments.entity.EHG1stGunEntity
import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.math.Axis
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.entity.EntityRenderer
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.texture.OverlayTexture
import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceLocation
import kotlin.math.PI

class EHG1stGunRenderer(context: EntityRendererProvider.Context) :
    EntityRenderer<EHG1stGunEntity>(context) {
    
    companion object {
        private val TEXTURE = ResourceLocation(HCREndArmaments.MODID, "textures/entity/ehg1st_gun.png")
    }
    
    private val model: EHG1stGunModel<EHG1stGunEntity>
    
    init {
        // Baked once per renderer from the layer under EHG1stGunModel.LAYER_LOCATION and shared by
        // every gun entity, so per-entity angles must be set before each draw.
        model = EHG1stGunModel(context.m_174023_(EHG1stGunModel.LAYER_LOCATION))
    }
    
    override fun m_5478_(entity: EHG1stGunEntity): ResourceLocation {
        return TEXTURE
    }
    
    override fun m_7392_(
        entity: EHG1stGunEntity,
        entityYaw: Float,
        partialTicks: Float,
        poseStack: PoseStack,
        bufferSource: MultiBufferSource,
        packedLight: Int
    ) {
        // Saves the pose; everything applied below is undone by the matching restore after
        // drawing.
        poseStack.m_85836_()
        
        // Keep the model at its original scale
        poseStack.m_85841_(1.0f, 1.0f, 1.0f)
        
        // Raise the model by 1.5 blocks
        poseStack.m_85837_(0.0, 1.5, 0.0)
        
        // Rotate 180 degrees around Y and Z to flip the model
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f))
        // Together the two half turns equal one half turn about X: a point at (1, 1, 1) goes to
        // (-1, 1, -1) after Y, then to (1, -1, -1) after Z, so the model ends upside down.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(180.0f))
        
        // Get entity's gun rotation
        val gunYaw = entity.gunYaw
        // Both angles are stored in degrees; toRadians turns 90 into about 1.571 for
        // setGunBodyRotation.
        val gunPitch = entity.gunPitch
        
        // Set model part rotations for gun body
        model.setGunBodyRotation(
            gunYaw.toDouble().toRadians(),
            gunPitch.toDouble().toRadians()
        )
        
        // Render the model
        val vertexConsumer = bufferSource.m_6299_(model.m_103119_(m_5478_(entity)))
        
        // Limb arguments are zero, and age adds partialTicks for smooth motion between ticks; yaw
        // and pitch go in here as degrees, not radians.
        model.m_6973_(entity, 0.0f, 0.0f, entity.f_19797_.toFloat() + partialTicks, gunYaw, gunPitch)
        
        model.m_7695_(
            poseStack,
            vertexConsumer,
            packedLight,
            OverlayTexture.f_118083_,
            1.0f,
            1.0f,
            1.0f,
            1.0f
        )
        
        poseStack.m_85849_()
        
        // Runs after the restore, with the entity's own yaw rather than gunYaw.
        super.m_7392_(entity, entity.m_146908_(), partialTicks, poseStack, bufferSource, packedLight)
    }
    
    override fun m_6086_(entity: EHG1stGunEntity, pos: BlockPos): Int {
        // The light level is the block light at pos, as for any other entity.
        return super.m_6086_(entity, pos)
    }
    
    /**
     * For example, 180.0 becomes PI, or about 3.1416f.
     */
    private fun Double.toRadians(): Float {
        return (this * (PI / 180.0)).toFloat()
    }
}

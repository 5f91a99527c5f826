/*
 * Draws the bullet as a thrown item with two hooks replaced: light comes only from the block state
 * at the given position, and a fixed vector is returned for every tick.
 */
package com.teldero.hcr_endarmaments.client

import com.teldero.hcr_endarmaments.entity.EHG1stGunBullet
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.ThrownItemRenderer
import net.minecraft.core.BlockPos
import net.minecraft.world.phys.Vec3

class EHG1stGunBulletRenderer(context: EntityRendererProvider.Context) : ThrownItemRenderer<EHG1stGunBullet>(context) {
	// 方块光照取自子弹所在位置方块状态的发光等级
	override fun m_6086_(entity: EHG1stGunBullet, pos: BlockPos): Int {
		// Only the block's own emission counts, not light spread from its neighbours.
		return entity.m_9236_().m_8055_(pos).getLightEmission(entity.m_9236_(), pos)
	}

	/**
	 * Both arguments are ignored, so the result never varies between frames or bullets.
	 */
	override fun m_7860_(entity: EHG1stGunBullet, partialTicks: Float): Vec3 {
		return Vec3.f_82478_
	}
}

/*
 * Builds and draws a block model of a gun whose parts are nested in a fixed tree. The companion's
 * createBodyLayer defines the tree, its boxes and a 128x128 texture. The constructor then looks up
 * parts of the baked tree by the same string names, so renaming a part in one place breaks the
 * other. Rendering starts at the root part "eghgun", and each nested part is drawn in its parent's
 * space, so offsets and rotations add up down the tree. The only moving piece is "gunbody", turned
 * through setGunBodyRotation. The animation hook is empty, so the last angles set stay in place
 * until the next call.
 */
package com.teldero.hcr_endarmaments.client

import com.teldero.hcr_endarmaments.HCREndArmaments
import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.blaze3d.vertex.VertexConsumer
import net.minecraft.client.model.EntityModel
import net.minecraft.client.model.geom.ModelLayerLocation
import net.minecraft.client.model.geom.ModelPart
import net.minecraft.client.model.geom.PartPose
import net.minecraft.client.model.geom.builders.CubeDeformation
import net.minecraft.client.model.geom.builders.CubeListBuilder
import net.minecraft.client.model.geom.builders.LayerDefinition
import net.minecraft.client.model.geom.builders.MeshDefinition
import net.minecraft.client.model.geom.builders.PartDefinition
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.Entity

/**
 * T may be any Entity, since no method reads the entity.
 */
class EHG1stGunModel<T : Entity>(root: ModelPart) : EntityModel<T>() {
	/**
	 * The name must match the top-level part added in createBodyLayer.
	 */
	private val eghgun: ModelPart = root.m_171324_("eghgun")
	/**
	 * Follows eghgun → zhoucheng → gunbody, mirroring the nesting in createBodyLayer; the sibling
	 * jiaojia is never looked up, so it cannot be turned from here.
	 */
	private val gunbody: ModelPart = eghgun.m_171324_("zhoucheng").m_171324_("gunbody")

	/**
	 * Writes absolute angles in radians, not increments, and both are overwritten on each call.
	 * Only gunbody and its children (qiangguan, qiangji, miaoju and cube_r7 to cube_r21) turn. The
	 * pivot is zhoucheng's origin, because gunbody's pose offset is zero.
	 */
	fun setGunBodyRotation(yaw: Float, pitch: Float) {
		gunbody.f_104204_ = yaw
		gunbody.f_104203_ = pitch
	}

	/**
	 * Left empty, so entity motion and head angles have no effect; any rotation comes only from
	 * setGunBodyRotation.
	 */
	override fun m_6973_(
		entity: T,
		limbSwing: Float,
		limbSwingAmount: Float,
		ageInTicks: Float,
		netHeadYaw: Float,
		headPitch: Float
	) {

	}

	/**
	 * Passes every argument unchanged to the root part, so the whole tree, including its colour
	 * and alpha, is drawn in this one call.
	 */
	override fun m_7695_(
		poseStack: PoseStack,
		vertexConsumer: VertexConsumer,
		packedLight: Int,
		packedOverlay: Int,
		red: Float,
		green: Float,
		blue: Float,
		alpha: Float
	) {
		eghgun.m_104306_(
			poseStack,
			vertexConsumer,
			packedLight,
			packedOverlay,
			red,
			green,
			blue,
			alpha
		)
	}

	companion object {
		@JvmField
		val LAYER_LOCATION = ModelLayerLocation(ResourceLocation(HCREndArmaments.MODID, "ehg1st_gun"), "main")

		/**
		 * Returns a fresh definition on each call, and nothing here caches it.
		 */
		@JvmStatic
		fun createBodyLayer(): LayerDefinition {
			val meshdefinition = MeshDefinition()
			val partdefinition = meshdefinition.m_171576_()

			// The root holds no boxes and serves only as a pivot. Offsets add down the tree:
			// eghgun at y 24 and zhoucheng at −14 put zhoucheng's origin at y 10 in model space.
			val eghgun = partdefinition.m_171599_(
				"eghgun",
				CubeListBuilder.m_171558_(),
				PartPose.m_171419_(0.0F, 24.0F, 0.0F)
			)

			// In each builder chain, m_171514_ sets the texture offset used by the m_171488_ box
			// that follows. That box takes a corner (x, y, z) and then a size, here 4×2×4.
			val zhoucheng = eghgun.m_171599_(
				"zhoucheng",
				CubeListBuilder.m_171558_().m_171514_(47, 46)
					.m_171488_(-2.0F, -0.5F, -1.5F, 4.0F, 2.0F, 4.0F, CubeDeformation(0.0f)),
				PartPose.m_171419_(0.0F, -14.0F, 0.25F)
			)

			// Another box-less pivot. At +17 below zhoucheng its origin lands at y 27, and its six
			// children pull back by about −16: cube_r6 sits at 27 − 16 = 11, just above
			// zhoucheng's origin at 10.
			val jiaojia = zhoucheng.m_171599_(
				"jiaojia", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(0.0F, 17.0F, -0.25F)
			)

			// The six-argument pose adds rotations in radians after the offset; each cube_r part
			// exists to tilt its box against its parent.
			jiaojia.m_171599_(
				"cube_r1",
				CubeListBuilder.m_171558_().m_171514_(9, 47)
					.m_171488_(-1.5F, 0.25F, -0.25F, 2.0F, 16.0F, 2.0F, CubeDeformation(0.0f)),
				PartPose.m_171423_(-0.5F, -16.25F, 1.0F, 0.3478F, -0.0298F, 0.4311F)
			)

			jiaojia.m_171599_(
				"cube_r2",
				CubeListBuilder.m_171558_().m_171514_(52, 53)
					.m_171488_(-0.5F, 0.25F, 0.75F, 1.0F, 9.0F, 1.0F, CubeDeformation(0.0f)),
				PartPose.m_171423_(-3.5F, -9.25F, 5.0F, -2.0399F, 0.0026F, 1.5841F)
			)

			jiaojia.m_171599_(
				"cube_r3",
				CubeListBuilder.m_171558_().m_171514_(47, 53)
					.m_171488_(-0.5F, 0.25F, -0.25F, 1.0F, 9.0F, 1.0F, CubeDeformation(0.0f)),
				PartPose.m_171423_(5.0F, -9.25F, 4.0F, -1.08F, 0.0026F, 1.5841F)
			)

			jiaojia.m_171599_(
				"cube_r4", CubeListBuilder.m_171558_().m_171514_(31, 48)
					.m_171488_(-0.5F, 0.25F, 0.75F, 1.0F, 9.0F, 1.0F, CubeDeformation(0.0f)),
				PartPose.m_171423_(4.75F, -9.25F, 3.5F, 0.0366F, -0.3272F, 1.5503F)
			)

			jiaojia.m_171599_(
				"cube_r5", CubeListBuilder.m_171558_().m_171514_(0, 47)
					.m_171488_(-0.25F, -0.25F, 0.0F, 2.0F, 16.0F, 2.0F, CubeDeformation(0.0f)),
				PartPose.m_171423_(0.5F, -15.75F, 0.75F, 0.3186F, 0.1451F, -0.413F)
			)

			jiaojia.m_171599_(
				"cube_r6", CubeListBuilder.m_171558_().m_171514_(38, 46)
					.m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 16.0F, 2.0F, CubeDeformation(0.0f)),
				PartPose.m_171423_(0.0F, -16.0F, 0.0F, -0.5672F, 0.0F, 0.0F)
			)

			// Holds most of the gun's boxes in one chain. The boxes reach from z −19.25 to about z
			// 10.5, so the negative-z end lies farthest from the pivot and swings most when
			// gunbody is turned.
			val gunbody = zhoucheng.m_171599_(
				"gunbody",
				CubeListBuilder.m_171558_().m_171514_(0, 0)
					.m_171488_(-2.0F, -4.0F, -3.0F, 4.0F, 4.0F, 10.0F, CubeDeformation(0.0f))
					.m_171514_(0, 28).m_171488_(-2.0F, -2.0F, -9.0F, 4.0F, 2.0F, 6.0F, CubeDeformation(0.0f))
					.m_171514_(38, 38).m_171488_(-2.0F, -4.0F, -9.0F, 4.0F, 1.0F, 6.0F, CubeDeformation(0.0f))
					.m_171514_(50, 24).m_171488_(-2.0F, -3.0F, -9.0F, 4.0F, 1.0F, 2.0F, CubeDeformation(0.0f))
					.m_171514_(18, 55).m_171488_(-1.0F, -3.0F, -11.0F, 2.0F, 2.0F, 2.0F, CubeDeformation(0.0f))
					.m_171514_(57, 53).m_171488_(-1.0F, -3.0F, -16.25F, 2.0F, 2.0F, 2.0F, CubeDeformation(0.0f))
					.m_171514_(25, 15).m_171488_(-0.5F, -2.5F, -2.5F, 1.0F, 1.0F, 11.0F, CubeDeformation(0.0f))
					.m_171514_(27, 59).m_171488_(-0.5F, -2.25F, -19.25F, 1.0F, 1.0F, 3.0F, CubeDeformation(0.0f))
					.m_171514_(18, 60).m_171488_(-0.5F, 0.0F, -19.25F, 1.0F, 1.0F, 3.0F, CubeDeformation(0.0f))
					.m_171514_(59, 28).m_171488_(-0.5F, -2.75F, -19.25F, 1.0F, 1.0F, 3.0F, CubeDeformation(0.0f))
					.m_171514_(59, 33)
					.m_171488_(-0.75F, -2.5F, -19.25F, 1.0F, 1.0F, 3.0F, CubeDeformation(0.0f)).m_171514_(59, 38)
					.m_171488_(-0.25F, -2.5F, -19.25F, 1.0F, 1.0F, 3.0F, CubeDeformation(0.0f)).m_171514_(59, 43)
					.m_171488_(-1.0F, -2.0F, -12.0F, 1.0F, 1.0F, 1.0F, CubeDeformation(0.0f)).m_171514_(59, 67)
					.m_171488_(0.0F, -2.0F, -14.25F, 1.0F, 1.0F, 1.0F, CubeDeformation(0.0f)).m_171514_(54, 67)
					.m_171488_(-1.0F, -3.0F, -14.25F, 1.0F, 1.0F, 1.0F, CubeDeformation(0.0f)).m_171514_(66, 60)
					.m_171488_(0.0F, -3.0F, -13.5F, 1.0F, 1.0F, 1.0F, CubeDeformation(0.0f)).m_171514_(66, 57)
					.m_171488_(-1.0F, -2.0F, -13.5F, 1.0F, 1.0F, 1.0F, CubeDeformation(0.0f))
					.m_171514_(66, 8)
					.m_171488_(0.0F, -3.0F, -12.0F, 1.0F, 1.0F, 1.0F, CubeDeformation(0.0f)).m_171514_(66, 54)
					.m_171488_(0.0F, -2.0F, -12.75F, 1.0F, 1.0F, 1.0F, CubeDeformation(0.0f)).m_171514_(66, 51)
					.m_171488_(-1.0F, -3.0F, -12.75F, 1.0F, 1.0F, 1.0F, CubeDeformation(0.0f)).m_171514_(18, 65)
					.m_171488_(-1.0F, -4.25F, 6.5F, 2.0F, 1.0F, 1.0F, CubeDeformation(0.0f)).m_171514_(65, 21)
					.m_171488_(-1.0F, -0.75F, 6.5F, 2.0F, 1.0F, 1.0F, CubeDeformation(0.0f)).m_171514_(40, 34)
					.m_171488_(-3.0F, -0.75F, 7.5F, 6.0F, 1.0F, 1.0F, CubeDeformation(0.0f)).m_171514_(50, 21)
					.m_171488_(-3.0F, -4.25F, 7.5F, 6.0F, 1.0F, 1.0F, CubeDeformation(0.0f)).m_171514_(61, 5)
					.m_171488_(2.75F, -5.25F, 9.5F, 1.0F, 6.0F, 1.0F, CubeDeformation(0.0f)).m_171514_(63, 13)
					.m_171488_(-3.75F, -5.25F, 9.5F, 1.0F, 6.0F, 1.0F, CubeDeformation(0.0f)).m_171514_(68, 14)
					.m_171488_(-2.5F, -2.25F, 4.75F, 1.0F, 1.0F, 1.0F, CubeDeformation(0.0f)).m_171514_(21, 28)
					.m_171488_(-2.25F, -4.25F, -0.75F, 1.0F, 1.0F, 8.0F, CubeDeformation(0.0f)).m_171514_(29, 0)
					.m_171488_(-2.25F, -0.75F, -0.75F, 1.0F, 1.0F, 8.0F, CubeDeformation(0.0f)).m_171514_(19, 38)
					.m_171488_(1.25F, -4.25F, -0.75F, 1.0F, 1.0F, 8.0F, CubeDeformation(0.0f)).m_171514_(0, 37)
					.m_171488_(1.25F, -0.75F, -0.75F, 1.0F, 1.0F, 8.0F, CubeDeformation(0.0f)).m_171514_(40, 28)
					.m_171488_(-2.5F, -4.25F, -6.0F, 5.0F, 1.0F, 4.0F, CubeDeformation(0.0f)).m_171514_(29, 10)
					.m_171488_(-2.5F, -3.0F, -6.5F, 5.0F, 1.0F, 3.0F, CubeDeformation(0.0f)).m_171514_(29, 68)
					.m_171488_(-0.5F, -4.25F, 1.0F, 1.0F, 1.0F, 1.0F, CubeDeformation(0.0f)).m_171514_(68, 31)
					.m_171488_(-0.5F, -4.25F, -0.25F, 1.0F, 1.0F, 1.0F, CubeDeformation(0.0f)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F)
			)

			// −0.7854 rad is about −45° about z; cube_r8, cube_r9, cube_r10 and cube_r13 share
			// this tilt and differ only in offset and texture.
			gunbody.m_171599_(
				"cube_r7",
				CubeListBuilder.m_171558_().m_171514_(50, 14)
					.m_171488_(0.0F, -2.0F, -3.0F, 1.0F, 1.0F, 5.0F, CubeDeformation(0.0f)),
				PartPose.m_171423_(2.5F, -0.25F, -4.75F, 0.0F, 0.0F, -0.7854F)
			)

			gunbody.m_171599_(
				"cube_r8",
				CubeListBuilder.m_171558_().m_171514_(18, 48)
					.m_171488_(0.0F, -2.0F, -3.0F, 1.0F, 1.0F, 5.0F, CubeDeformation(0.0f)),
				PartPose.m_171423_(-1.0F, -0.25F, -4.75F, 0.0F, 0.0F, -0.7854F)
			)

			gunbody.m_171599_(
				"cube_r9",
				CubeListBuilder.m_171558_().m_171514_(61, 0)
					.m_171488_(0.0F, -2.0F, -1.0F, 1.0F, 1.0F, 3.0F, CubeDeformation(0.0f)),
				PartPose.m_171423_(-1.0F, -1.25F, -1.5F, 0.0F, 0.0F, -0.7854F)
			)

			gunbody.m_171599_(
				"cube_r10",
				CubeListBuilder.m_171558_().m_171514_(48, 7)
					.m_171488_(0.0F, -2.0F, -3.0F, 1.0F, 1.0F, 5.0F, CubeDeformation(0.0f)),
				PartPose.m_171423_(-1.0F, -1.0F, 3.75F, 0.0F, 0.0F, -0.7854F)
			)

			// cube_r12 below uses the same three angles (−0.6155, −0.5236, −0.6155), so both boxes
			// lean the same way.
			gunbody.m_171599_(
				"cube_r11",
				CubeListBuilder.m_171558_().m_171514_(68, 17)
					.m_171488_(0.0F, -2.0F, 1.0F, 1.0F, 1.0F, 1.0F, CubeDeformation(0.0f)),
				PartPose.m_171423_(-1.0F, -2.75F, -1.5F, -0.6155F, -0.5236F, -0.6155F)
			)

			gunbody.m_171599_(
				"cube_r12",
				CubeListBuilder.m_171558_().m_171514_(64, 47)
					.m_171488_(0.0F, -2.0F, 0.0F, 1.0F, 1.0F, 2.0F, CubeDeformation(0.0f)),
				PartPose.m_171423_(-1.0F, -1.5F, -3.25F, -0.6155F, -0.5236F, -0.6155F)
			)

			gunbody.m_171599_(
				"cube_r13",
				CubeListBuilder.m_171558_().m_171514_(47, 64)
					.m_171488_(0.0F, -2.0F, 0.0F, 1.0F, 1.0F, 2.0F, CubeDeformation(0.0f)).m_171514_(48, 0)
					.m_171488_(0.0F, -2.0F, 2.0F, 1.0F, 1.0F, 5.0F, CubeDeformation(0.0f)),
				PartPose.m_171423_(-1.0F, 0.25F, -1.25F, 0.0F, 0.0F, -0.7854F)
			)

			// The y-rotations here and in cube_r15 are 1.8762 and 1.2654 rad, about 107.5° and
			// 72.5°. They add to 3.1416, so the two pieces turn equally far from 90° in opposite
			// directions.
			gunbody.m_171599_("cube_r14",
				CubeListBuilder.m_171558_().m_171514_(7, 66)
					.m_171488_(1.0F, -2.0F, -1.0F, 2.0F, 1.0F, 1.0F, CubeDeformation(0.0f))
					.m_171514_(66, 5).m_171488_(1.0F, -5.5F, -1.0F, 2.0F, 1.0F, 1.0F, CubeDeformation(0.0f)),
				PartPose.m_171423_(4.0F, 1.25F, 10.5F, 0.0F, 1.8762F, 0.0F)
			)

			gunbody.m_171599_("cube_r15",
				CubeListBuilder.m_171558_().m_171514_(0, 66)
					.m_171488_(1.0F, -2.0F, -1.0F, 2.0F, 1.0F, 1.0F, CubeDeformation(0.0f))
					.m_171514_(34, 65).m_171488_(1.0F, -5.5F, -1.0F, 2.0F, 1.0F, 1.0F, CubeDeformation(0.0f)),
				PartPose.m_171423_(-3.0F, 1.25F, 10.75F, 0.0F, 1.2654F, 0.0F)
			)

			// −1.1781 rad is about −67.5° about x.
			gunbody.m_171599_("cube_r16",
				CubeListBuilder.m_171558_().m_171514_(63, 24)
					.m_171488_(-0.5F, -0.5F, -1.5F, 1.0F, 1.0F, 2.0F, CubeDeformation(0.0f)),
				PartPose.m_171423_(0.0F, -0.25F, -17.0F, -1.1781F, 0.0F, 0.0F)
			)

			// The part's z offset of −11 adds to its box positions. The long box spanning z −16.25
			// to −5.25 therefore lies at −27.25 to −16.25 in gunbody space. The part is not kept
			// in a variable and gets no children.
			gunbody.m_171599_("qiangguan",
				CubeListBuilder.m_171558_().m_171514_(57, 58)
					.m_171488_(-1.0F, -3.0F, -18.0F, 2.0F, 2.0F, 2.0F, CubeDeformation(0.0f))
					.m_171514_(0, 15)
					.m_171488_(-0.5F, -2.5F, -16.25F, 1.0F, 1.0F, 11.0F, CubeDeformation(0.0f)),
				PartPose.m_171419_(0.0F, 0.0F, -11.0F)
			)

			// Offset (−4, 1, 1.5) from gunbody. Its three children tilt about x by −0.6545,
			// −0.1309 and 0.2618 rad, roughly −37.5°, −7.5° and 15°.
			val qiangji = gunbody.m_171599_("qiangji",
				CubeListBuilder.m_171558_().m_171514_(64, 63)
					.m_171488_(1.75F, -3.25F, -1.75F, 1.0F, 1.0F, 2.0F, CubeDeformation(0.0f)).m_171514_(19, 68)
					.m_171488_(1.0F, -3.25F, -1.75F, 1.0F, 1.0F, 1.0F, CubeDeformation(0.0f)),
				PartPose.m_171419_(-4.0F, 1.0F, 1.5F)
			)

			qiangji.m_171599_(
				"cube_r17",
				CubeListBuilder.m_171558_().m_171514_(68, 28)
					.m_171488_(0.0F, -4.0F, -1.0F, 1.0F, 1.0F, 1.0F, CubeDeformation(0.0f)),
				PartPose.m_171423_(-1.0F, -1.25F, -2.75F, -0.6545F, 0.0F, 0.0F)
			)

			qiangji.m_171599_("cube_r18",
				CubeListBuilder.m_171558_().m_171514_(41, 65)
					.m_171488_(0.0F, -4.0F, -1.0F, 1.0F, 3.0F, 1.0F, CubeDeformation(0.0f)),
				PartPose.m_171423_(0.0F, -1.0F, -1.0F, -0.1309F, 0.0F, 0.0F)
			)

			qiangji.m_171599_("cube_r19",
				CubeListBuilder.m_171558_().m_171514_(24, 68)
					.m_171488_(0.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, CubeDeformation(0.0f)),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.2618F, 0.0F, 0.0F)
			)

			// A zero pose means miaoju shares gunbody's origin, so it only groups its boxes.
			val miaoju = gunbody.m_171599_("miaoju",
				CubeListBuilder.m_171558_().m_171514_(64, 67)
					.m_171488_(-0.5F, -4.5F, -8.75F, 1.0F, 1.0F, 1.0F, CubeDeformation(0.0f))
					.m_171514_(57, 63)
					.m_171488_(-0.5F, -4.25F, -8.75F, 1.0F, 1.0F, 2.0F, CubeDeformation(0.0f)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F)
			)

			// A rotation of 3.1416 rad (π) about y negates x and z. The box spanning x −1 to 0
			// ends up at 0 to 1 around the pivot.
			miaoju.m_171599_(
				"cube_r20",
				CubeListBuilder.m_171558_().m_171514_(27, 64)
					.m_171488_(-1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 2.0F, CubeDeformation(0.0f))
					.m_171514_(68, 11)
					.m_171488_(-1.0F, -1.25F, -1.0F, 1.0F, 1.0F, 1.0F, CubeDeformation(0.0f)),
				PartPose.m_171423_(0.5F, -3.5F, 3.5F, 0.0F, 3.1416F, 0.0F)
			)

			miaoju.m_171599_(
				"cube_r21",
				CubeListBuilder.m_171558_().m_171514_(14, 68)
					.m_171488_(-1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F, CubeDeformation(0.0f))
					.m_171514_(64, 43)
					.m_171488_(-1.0F, -0.75F, -1.0F, 1.0F, 1.0F, 2.0F, CubeDeformation(0.0f)),
				PartPose.m_171423_(-1.5F, -3.75F, 3.5F, 0.0F, 3.1416F, 0.0F)
			)

			// Texture size 128×128. Every texture offset above is at most 68 on either axis.
			return LayerDefinition.m_171565_(meshdefinition, 128, 128)
		}
	}
}

/*
 * Defines the AAFF turret's model mesh and poses it from the entity's facing. createBodyLayer
 * builds two root parts, DIZUO and PAOTI, on a 128 by 128 texture. PAOTI holds ZHUANZHOU, which
 * holds YOUZHUANZHOU and ZUOZHUANZHOU, and each of those carries a barrel group. The constructor
 * finds these parts by the same names, m_6973_ sets PAOTI's angle from the entity's yaw and
 * ZHUANZHOU's from its pitch, and m_7695_ draws the two roots together with their children.
 */
package com.teldero.hcr_endarmaments.client;

import com.teldero.hcr_endarmaments.HCREndArmaments;
import com.teldero.hcr_endarmaments.entity.AAFFMissileTurret;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

public class AAFFMissileTurretModel<T extends AAFFMissileTurret> extends EntityModel<T> {
	// This layer location should be baked with EntityRendererProvider.Context in the entity renderer and passed into this model's constructor
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation(HCREndArmaments.MODID, "aaff_missile_turret"), "main");
	private final ModelPart DIZUO;
	private final ModelPart PAOTI;
	private final ModelPart ZHUANZHOU;
	private final ModelPart YOUZHUANZHOU;
	private final ModelPart YOUPAOGAUN;
	private final ModelPart ZUOZHUANZHOU;
	private final ModelPart ZUOPAOGAUN;
	/**
	 * Each lookup goes through its parent, following the tree in createBodyLayer, so a name
	 * changed there must also be changed here.
	 */
	public AAFFMissileTurretModel(ModelPart root) {
		this.DIZUO = root.m_171324_("DIZUO");
		this.PAOTI = root.m_171324_("PAOTI");
		this.ZHUANZHOU = PAOTI.m_171324_("ZHUANZHOU");
		this.YOUZHUANZHOU = ZHUANZHOU.m_171324_("YOUZHUANZHOU");
		this.YOUPAOGAUN = YOUZHUANZHOU.m_171324_("YOUPAOGAUN");
		this.ZUOZHUANZHOU = ZHUANZHOU.m_171324_("ZUOZHUANZHOU");
		this.ZUOPAOGAUN = ZUOZHUANZHOU.m_171324_("ZUOPAOGAUN");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// 底座
		partdefinition.m_171599_("DIZUO", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-10.0F, -5.0F, -10.0F, 20.0F, 5.0F, 20.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

		// 炮体
		PartDefinition PAOTI = partdefinition.m_171599_("PAOTI", CubeListBuilder.m_171558_().m_171514_(0, 25).m_171488_(-8.0F, -19.0F, 4.5F, 16.0F, 14.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

		// cube_r1 and cube_r2 are fixed children of PAOTI, turned -1.5708 rad (about a quarter
		// turn) around Y; they follow PAOTI's yaw but not ZHUANZHOU's pitch.
		PAOTI.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(0, 43).m_171488_(-4.0F, -14.0F, -1.0F, 12.0F, 14.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(7.0F, -5.0F, -3.5F, 0.0F, -1.5708F, 0.0F));

		PAOTI.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(40, 41).m_171488_(-4.0F, -14.0F, 1.0F, 12.0F, 14.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.0F, -5.0F, -3.5F, 0.0F, -1.5708F, 0.0F));

		// ZHUANZHOU has no boxes; it only supplies the pivot at (0, -12.75, 4.5) inside PAOTI, so
		// the pitch set in m_6973_ swings both sub-joints and their barrels around that point.
		PartDefinition ZHUANZHOU = PAOTI.m_171599_("ZHUANZHOU", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -12.75F, 4.5F));

		PartDefinition YOUZHUANZHOU = ZHUANZHOU.m_171599_("YOUZHUANZHOU", CubeListBuilder.m_171558_().m_171514_(44, 57).m_171488_(-12.75F, -1.25F, -4.5F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(28, 51).m_171488_(-10.75F, -4.5F, -4.5F, 2.0F, 6.25F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(19.75F, 0.25F, 3.5F));

		// An empty group at zero offset, so YOUPAOGAUN sits exactly at YOUZHUANZHOU's pivot, with
		// cube_r3 as its only child.
		PartDefinition YOUPAOGAUN = YOUZHUANZHOU.m_171599_("YOUPAOGAUN", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		YOUPAOGAUN.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(40, 37).m_171488_(-21.0F, -2.0F, -1.0F, 22.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(40, 33).m_171488_(-21.0F, -6.25F, -1.0F, 22.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-9.5F, 1.75F, 8.5F, 0.0F, -1.5708F, 0.0F));

		PartDefinition ZUOZHUANZHOU = ZHUANZHOU.m_171599_("ZUOZHUANZHOU", CubeListBuilder.m_171558_().m_171514_(36, 57).m_171488_(-8.75F, -1.25F, -4.5F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(28, 43).m_171488_(-10.75F, -4.5F, -4.5F, 2.0F, 6.25F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-0.25F, 0.25F, 3.5F));

		PartDefinition ZUOPAOGAUN = ZUOZHUANZHOU.m_171599_("ZUOPAOGAUN", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		ZUOPAOGAUN.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(40, 25).m_171488_(-21.0F, -2.0F, -1.0F, 22.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(40, 29).m_171488_(-21.0F, -6.25F, -1.0F, 22.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-10.0F, 1.75F, 8.5F, 0.0F, -1.5708F, 0.0F));

		// The texture offsets given to each box, such as (40, 41), index into this 128 by 128
		// sheet.
		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// 炮体随实体偏航转动，转轴随俯仰转动
		this.PAOTI.f_104204_ = entity.m_146908_() * ((float)Math.PI / 180F);
		// The pitch sign is flipped, so a pitch of 30 gives about -0.5236; because ZHUANZHOU is a
		// child of PAOTI, this tilt is applied on top of the body's yaw.
		this.ZHUANZHOU.f_104203_ = -entity.m_146909_() * ((float)Math.PI / 180F);
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// DIZUO gets no angle in m_6973_, so it stays fixed while PAOTI and every part under it
		// follow the entity.
		DIZUO.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		PAOTI.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);

	}
}

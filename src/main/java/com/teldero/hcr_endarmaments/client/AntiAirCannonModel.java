/*
 * Defines and poses the entity model of an anti-air cannon. createBodyLayer builds a mesh on a
 * 64×64 texture: a flat base, a turret box, and a barrel that is a child of the turret. The
 * constructor looks these parts up by the same names. Each frame, head yaw turns the turret, and
 * the barrel with it, while head pitch tilts only the barrel. Rendering draws the base and the
 * turret, and the barrel is drawn as the turret's child.
 */
package com.teldero.hcr_endarmaments.client;

import com.teldero.hcr_endarmaments.HCREndArmaments;
import com.teldero.hcr_endarmaments.entity.AntiAirCannon;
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

/**
 * Part tree: BASE and TURRET hang from the root; BARREL hangs under TURRET.
 */
public class AntiAirCannonModel<T extends AntiAirCannon> extends EntityModel<T> {
	/**
	 * Layer key that layer registration and the renderer must share to bake this mesh.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation(HCREndArmaments.MODID, "anti_air_cannon"), "main");
	private final ModelPart BASE;
	private final ModelPart TURRET;
	private final ModelPart BARREL;

	/**
	 * Part names must match those in createBodyLayer. BARREL is looked up under TURRET, not under
	 * the root.
	 */
	public AntiAirCannonModel(ModelPart root) {
		this.BASE = root.m_171324_("BASE");
		this.TURRET = root.m_171324_("TURRET");
		this.BARREL = TURRET.m_171324_("BARREL");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// A 16×4×16 slab spanning model y 20 to 24, where y grows downward and 24 is the ground
		// line.
		partdefinition.m_171599_("BASE", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-8.0F, -4.0F, -8.0F, 16.0F, 4.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

		// A 12×6×12 box spanning y 14 to 20, directly on top of the base.
		PartDefinition TURRET = partdefinition.m_171599_("TURRET", CubeListBuilder.m_171558_().m_171514_(0, 20).m_171488_(-6.0F, -10.0F, -6.0F, 12.0F, 6.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

		// Pivot at the turret top, so pitch swings the barrel about its breech.
		TURRET.m_171599_("BARREL", CubeListBuilder.m_171558_().m_171514_(0, 38).m_171488_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 20.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -12.0F, 0.0F));

		// The texture is 64×64. The UV regions start at v 0, 20 and 38, each just past the
		// previous box's net height (16+4=20, then 20+12+6=38).
		return LayerDefinition.m_171565_(meshdefinition, 64, 64);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Converts yaw from degrees to radians; 90° becomes about 1.571. Turning the turret also
		// turns the barrel, since it is a child.
		this.TURRET.f_104204_ = netHeadYaw * ((float)Math.PI / 180F);
		// Only the barrel pitches. The sign is flipped before the degree-to-radian conversion.
		this.BARREL.f_104203_ = -headPitch * ((float)Math.PI / 180F);
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// BARREL is not rendered here, because drawing TURRET draws its children; rendering it
		// again would draw it twice.
		BASE.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		TURRET.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}

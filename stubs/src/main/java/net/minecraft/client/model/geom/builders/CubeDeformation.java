// Plain stand-in for the game's class net.minecraft.client.model.geom.builders.CubeDeformation.
package net.minecraft.client.model.geom.builders;

/**
 * One growth for all three axes; the game's deformation keeps one per axis.
 */
public record CubeDeformation(float grow) { }

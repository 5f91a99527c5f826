// Plain stand-in for the game's class net.minecraft.client.renderer.ShaderInstance.
package net.minecraft.client.renderer;

public record ShaderInstance(String name) { }

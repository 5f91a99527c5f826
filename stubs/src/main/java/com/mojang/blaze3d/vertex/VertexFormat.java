// Plain stand-in for the game's class com.mojang.blaze3d.vertex.VertexFormat.
package com.mojang.blaze3d.vertex;

public record VertexFormat(String name) {
    public enum Mode { QUADS }
}

// Plain stand-in for the game's class com.mojang.datafixers.types.Type (data fixing is not modelled; the mod passes null).
package com.mojang.datafixers.types;

public abstract class Type<A> {
}

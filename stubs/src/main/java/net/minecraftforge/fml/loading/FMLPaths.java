// Plain stand-in for the game's class net.minecraftforge.fml.loading.FMLPaths.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR, CONFIGDIR;

    public Path get() {
        // Reads standin.gameDir, not Forge's launch-time game directory.
        Path game = Path.of(System.getProperty("standin.gameDir", "")).toAbsolutePath().normalize();
        return this == GAMEDIR ? game : game.resolve("config");
    }
}

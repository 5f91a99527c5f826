package com.teldero.hcr_endarmaments;

import static com.teldero.hcr_endarmaments.config.HCREndArmamentsConfig.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraftforge.fml.loading.FMLPaths;
import org.junit.jupiter.api.Test;
import standin.Game;

class ConfigTest {
    @Test
    void defaultsComeFromTheSpecTheModRegisters() {
        Game.start("Dev");
        assertEquals(60, FLARE_COOLDOWN.get());
        assertEquals(50.0, AAPF_MISSILE_DAMAGE.get());
        assertEquals(50.0, APF_MISSILE_DAMAGE.get());
        assertEquals(50.0, AAFF_MISSILE_DAMAGE.get());
        assertEquals(60.0, AARDAA_MISSILE_DAMAGE.get());
        assertEquals(4.0, AAPF_MISSILE_EXPLOSION_STRENGTH.get());
        assertEquals(4.0, APF_MISSILE_EXPLOSION_STRENGTH.get());
        assertEquals(4.0, AAFF_MISSILE_EXPLOSION_STRENGTH.get());
        assertEquals(4.5, AARDAA_MISSILE_EXPLOSION_STRENGTH.get());
        assertFalse(AAPF_MISSILE_BREAKS_BLOCKS.get() || APF_MISSILE_BREAKS_BLOCKS.get()
                || AAFF_MISSILE_BREAKS_BLOCKS.get() || AARDAA_MISSILE_BREAKS_BLOCKS.get());
        assertEquals(ParticleType.SMOKE, AAPF_MISSILE_PARTICLE.get());
        assertEquals(2, AAPF_MISSILE_PARTICLE_FREQUENCY.get());
        assertEquals(ParticleType.FLAME, AARDAA_MISSILE_PARTICLE.get());
        assertEquals(1, AARDAA_MISSILE_PARTICLE_FREQUENCY.get());
        assertFalse(EFFICIENCY_WORK_MODE.get());
    }

    @Test
    void savedValueIsReadBackAndOutOfRangeIsRefused() throws Exception {
        Game.start("Dev");
        try {
            FLARE_COOLDOWN.set(0);
            assertEquals(60, FLARE_COOLDOWN.get());
            FLARE_COOLDOWN.set(120);
            FLARE_COOLDOWN.save();
            Path file = FMLPaths.GAMEDIR.get().resolve("config/hcr_endarmaments-common.toml");
            assertTrue(Files.readString(file).contains("flareCooldown = 120"));
            FLARE_COOLDOWN.set(90);
            register();
            assertEquals(120, FLARE_COOLDOWN.get());
        } finally {
            FLARE_COOLDOWN.set(60);
            FLARE_COOLDOWN.save();
        }
    }
}

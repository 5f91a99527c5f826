/*
 * Checks the mod's config files across two separate game launches sharing one temporary game
 * directory. The first launch writes the common and client TOML files with their defaults, and the
 * test then edits those files by hand. The second launch reads the edited files, and the test
 * checks what it keeps, what it replaces and what it logs. Each launch runs main in a fresh JVM
 * through start, and the values come back as the printed "in force" line.
 */
package com.teldero.hcr_endarmaments;

import static com.teldero.hcr_endarmaments.config.HCREndArmamentsConfig.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

class ConfigTest {
    /** One start of the game in its own process, with this game directory: it prints the values in force. */
    public static void main(String[] args) {
        Game.start("Dev");
        // The test searches the child's output for the "in force:" prefix, and the four values are
        // joined by single spaces in this fixed order.
        System.out.println("in force: " + FLARE_COOLDOWN.get() + " " + AAPF_MISSILE_EXPLOSION_STRENGTH.get() + " " + AARDAA_MISSILE_PARTICLE.get()
                + " " + AAPF_MISSILE_PARTICLE_FREQUENCY.get());
        // start asserts that this exit status is 0.
        System.exit(0);
    }

    private static String start(Path gameDir) throws Exception {
        // Runs the same java binary and classpath as the test and passes the game directory as a
        // system property. Standard error is merged into standard output, so log lines such as the
        // correction message are part of the returned text.
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-Dstandin.gameDir=" + gameDir, ConfigTest.class.getName())
                .redirectErrorStream(true).start();
        // All output is read before waitFor, so the child cannot stall on a full pipe. If the exit
        // code is not 0, that output becomes the failure message.
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(0, p.waitFor(), out);
        return out;
    }

    @Test
    void theFirstStartWritesTheDefaultsAndTheNextReadsTheEditedFileCorrectingWhatIsOutOfRangeOrOfTheWrongType(@TempDir Path dir) throws Exception {
        assertTrue(start(dir).contains("in force: 60 4.0 FLAME 2"));
        Path common = dir.resolve("config/hcr_endarmaments-common.toml");
        String written = Files.readString(common);
        assertTrue(written.contains("#Flare deployment cooldown in seconds\n\t\tflareCooldown = 60"), written);
        assertTrue(written.contains("[server.aapf_missile]\n\t\t#Damage dealt by AAPF missile\n\t\tdamage = 50.0"), written);
        Path client = dir.resolve("config/hcr_endarmaments-client.toml");
        String clientWritten = Files.readString(client);
        assertTrue(clientWritten.contains("particleType = \"FLAME\""), clientWritten);

        // The cooldown becomes 5, which the second launch keeps. The first explosionStrength
        // becomes 400.0, which the second launch replaces with 40.0 both in force and in the
        // rewritten file.
        Files.writeString(common, written.replace("flareCooldown = 60", "flareCooldown = 5")
                .replaceFirst("explosionStrength = 4.0", "explosionStrength = 400.0"));
        // The particle becomes PORTAL, and particleFrequency becomes a string instead of a number;
        // the second launch still prints 2 for it.
        Files.writeString(client, clientWritten.replace("\"FLAME\"", "\"PORTAL\"").replaceFirst("particleFrequency = 2", "particleFrequency = \"often\""));
        String out = start(dir);
        assertTrue(out.contains("in force: 5 40.0 PORTAL 2"), out);
        assertTrue(out.contains("server.aapf_missile.explosionStrength"), "the correction is logged");
        String corrected = Files.readString(common);
        assertTrue(corrected.contains("flareCooldown = 5") && corrected.contains("explosionStrength = 40.0"), corrected);
    }
}

// Plain stand-in for the game's interface net.minecraft.util.RandomSource.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216327_() { // create
        Random r = new Random();
        return new RandomSource() {
            public double m_188500_() { return r.nextDouble(); } // nextDouble
        };
    }

    double m_188500_(); // nextDouble
}

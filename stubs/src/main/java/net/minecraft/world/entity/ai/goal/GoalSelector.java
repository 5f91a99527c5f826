// Plain stand-in for the game's class net.minecraft.world.entity.ai.goal.GoalSelector.
package net.minecraft.world.entity.ai.goal;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Predicate;

/** No vanilla goals exist in the stand-in, so a mob's selectors start empty. */
public class GoalSelector {
    private final Set<Goal> goals = new LinkedHashSet<>();

    public void m_262460_(Predicate<Goal> filter) { goals.removeIf(filter); } // removeAllGoals
}

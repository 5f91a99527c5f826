// Plain stand-in for the game's class net.minecraft.world.entity.projectile.ThrowableProjectile.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) { super(type, level); }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, double x, double y, double z, Level level) {
        this(type, level);
        m_6034_(x, y, z);
    }

    /** Starts just below the thrower's eyes, owned by it. */
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity thrower, Level level) {
        this(type, thrower.m_20185_(), thrower.m_146892_().f_82480_ - 0.1, thrower.m_20189_(), level);
        m_5602_(thrower);
    }

    @Override public float m_20192_() { return 0; } // getEyeHeight

    /** Hit test along the motion (onHit on a hit), then move by the motion, face it, drag 0.99 and gravity 0.03. */
    @Override
    public void m_8119_() { // tick
        super.m_8119_();
        HitResult hit = hitOnMoveVector();
        if (hit.m_6662_() != HitResult.Type.MISS) m_6532_(hit);
        // There is only air drag here; the game slows throwables in water by 0.8 instead.
        flyOn(0.03);
    }
}

// Plain stand-in for the game's class net.minecraft.world.entity.projectile.ThrowableProjectile.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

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
        Vec3 m = m_20184_();
        double x = m_20185_() + m.f_82479_, y = m_20186_() + m.f_82480_, z = m_20189_() + m.f_82481_;
        updateRotation();
        m = m.m_82490_(0.99);
        if (!m_20068_()) m = m.m_82520_(0, -0.03, 0);
        m_20256_(m);
        m_6034_(x, y, z);
    }
}

// Plain stand-in for the game's class net.minecraft.world.entity.projectile.Projectile.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private UUID ownerUUID;
    private Entity cachedOwner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void m_5602_(Entity owner) { // setOwner
        cachedOwner = owner;
        ownerUUID = owner == null ? null : owner.m_20148_();
    }

    /**
     * Here any level, client side too, finds the owner by scanning its entities; the game resolves
     * the UUID only on the server.
     */
    public Entity m_19749_() { // getOwner
        if (cachedOwner != null && !cachedOwner.m_213877_()) return cachedOwner;
        if (ownerUUID != null)
            for (Entity e : m_9236_().standinEntities()) if (e.m_20148_().equals(ownerUUID)) return cachedOwner = e;
        return null;
    }

    /** Until it has left its owner's vehicle group, the projectile cannot hit that group. */
    @Override
    public void m_8119_() { // tick
        if (!leftOwner) leftOwner = checkLeftOwner();
        super.m_8119_();
    }

    private boolean checkLeftOwner() {
        Entity owner = m_19749_();
        if (owner == null) return true;
        for (Entity e : m_9236_().m_6249_(this, m_20191_().m_82369_(m_20184_()).m_82400_(1.0), Entity::m_6087_))
            if (root(e) == root(owner)) return false;
        return true;
    }

    private static Entity root(Entity e) {
        while (e.m_20202_() != null) e = e.m_20202_();
        return e;
    }

    protected boolean canHitEntity(Entity e) {
        if (!e.m_6084_() || !e.m_6087_()) return false;
        Entity owner = m_19749_();
        return owner == null || leftOwner || root(owner) != root(e);
    }

    /** Flies along (x, y, z) at the speed, spread by the inaccuracy, facing its motion. */
    public void m_6686_(double x, double y, double z, float speed, float inaccuracy) { // shoot
        ThreadLocalRandom r = ThreadLocalRandom.current();
        double s = 0.0075 * inaccuracy;
        Vec3 v = new Vec3(x, y, z).m_82541_().m_82520_(r.nextGaussian() * s, r.nextGaussian() * s, r.nextGaussian() * s).m_82490_(speed);
        m_20256_(v);
        m_146922_((float) Math.toDegrees(Math.atan2(v.f_82479_, v.f_82481_)));
        m_146926_((float) Math.toDegrees(Math.atan2(v.f_82480_, Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_))));
        f_19859_ = m_146908_();
        f_19860_ = m_146909_();
    }

    /** Shoots along the shooter's view angles and adds the shooter's own motion (vertical only while airborne). */
    public void m_37251_(Entity shooter, float pitch, float yaw, float roll, float speed, float inaccuracy) { // shootFromRotation
        double p = Math.toRadians(pitch), w = Math.toRadians(yaw);
        m_6686_(-Math.sin(w) * Math.cos(p), -Math.sin(Math.toRadians(pitch + roll)), Math.cos(w) * Math.cos(p), speed, inaccuracy);
        Vec3 m = shooter.m_20184_();
        m_20256_(m_20184_().m_82520_(m.f_82479_, shooter.m_20096_() ? 0 : m.f_82480_, m.f_82481_));
    }

    /** The first thing along this tick's motion: a block (Level.clip) shortens the path, then the nearest entity box (grown by 0.3) on it wins. */
    protected HitResult hitOnMoveVector() {
        Vec3 from = m_20182_(), to = from.m_82549_(m_20184_());
        HitResult hit = m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.m_6662_() != HitResult.Type.MISS) to = hit.m_82450_();
        double best = Double.MAX_VALUE;
        for (Entity e : m_9236_().m_6249_(this, m_20191_().m_82369_(m_20184_()).m_82400_(1.0), this::canHitEntity)) {
            Optional<Vec3> at = e.m_20191_().m_82400_(0.3).m_82371_(from, to);
            if (at.isPresent() && from.m_82557_(at.get()) < best) {
                best = from.m_82557_(at.get());
                hit = new EntityHitResult(e, at.get());
            }
        }
        return hit;
    }

    /** Moves by the motion and turns toward it, then drag 0.99 and, unless it has no gravity, the given gravity. */
    protected void flyOn(double gravity) {
        Vec3 m = m_20184_();
        double x = m_20185_() + m.f_82479_, y = m_20186_() + m.f_82480_, z = m_20189_() + m.f_82481_;
        updateRotation();
        m = m.m_82490_(0.99);
        if (!m_20068_()) m = m.m_82520_(0, -gravity, 0);
        m_20256_(m);
        m_6034_(x, y, z);
    }

    /** Turns a fifth of the way toward its motion each tick. */
    private void updateRotation() {
        Vec3 v = m_20184_();
        m_146926_(lerpRotation(f_19860_, (float) Math.toDegrees(Math.atan2(v.f_82480_, Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_)))));
        m_146922_(lerpRotation(f_19859_, (float) Math.toDegrees(Math.atan2(v.f_82479_, v.f_82481_))));
    }

    private static float lerpRotation(float from, float to) {
        while (to - from < -180) from -= 360;
        while (to - from >= 180) from += 360;
        return from + (to - from) * 0.2F;
    }

    protected void m_6532_(HitResult hit) { // onHit
        if (hit.m_6662_() == HitResult.Type.ENTITY) m_5790_((EntityHitResult) hit);
        else if (hit.m_6662_() == HitResult.Type.BLOCK) m_8060_((BlockHitResult) hit);
    }

    protected void m_5790_(EntityHitResult hit) {} // onHitEntity
    protected void m_8060_(BlockHitResult hit) {} // onHitBlock

    @Override protected void m_8097_() {} // defineSynchedData

    @Override
    protected void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
        tag.m_128379_("LeftOwner", leftOwner);
    }

    @Override
    protected void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        if (tag.m_128403_("Owner")) ownerUUID = tag.m_128342_("Owner");
        leftOwner = tag.m_128471_("LeftOwner");
    }
}

/*
 * Draws a client-side radar-warning display that shows which of four quadrants around the player
 * hold scannable missiles, other configured entities and turrets locked onto the player.
 * onRenderGui runs after each GUI render. Every fourth call it runs updateWarnings, which rebuilds
 * the static warning lists and flags from an entity scan, and it then calls renderHUD when there
 * is something to show. renderHUD and its helpers read only that shared static state, so what is
 * drawn always comes from the most recent update. Scanned entities are filtered by registry name
 * through RWRConfigManager. The flare cooldown from FlareManager both keeps the display visible
 * and is drawn as its own label.
 */
package com.teldero.hcr_endarmaments.client.hud;

import com.teldero.hcr_endarmaments.FlareManager;
import com.teldero.hcr_endarmaments.HCREndArmaments;
import com.teldero.hcr_endarmaments.client.RWRConfigManager;
import com.teldero.hcr_endarmaments.config.HCREndArmamentsConfig;
import com.teldero.hcr_endarmaments.entity.AAFFEndRodMissileEntity;
import com.teldero.hcr_endarmaments.entity.AAFFMissileTurret;
import com.teldero.hcr_endarmaments.entity.AAPFEndRodMissileEntity;
import com.teldero.hcr_endarmaments.entity.AbstractMissileEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = HCREndArmaments.MODID, value = Dist.CLIENT)
public class RWRHUD {
    /**
     * Flash period counted in updates; renderHUD takes warningTicks modulo this value to pick the
     * box alpha.
     */
    private static final int WARNING_DURATION = 20;
    private static final int FLASH_INTERVAL = 10;
    /**
     * Wrap limit for warningTicks. renderScanEffect splits this range into four phases of
     * SCAN_INTERVAL / 4 = 10 updates each.
     */
    private static final int SCAN_INTERVAL = 40;
    /**
     * Added on every side of the player's box to form the scan area. The area is a cube, so an
     * entity near a corner can be about 200 * sqrt(3), roughly 346 blocks, away and still be
     * found.
     */
    private static final int SCAN_RANGE = 200;
    /**
     * Number of onRenderGui calls per updateWarnings run, so the scan rate follows the frame rate,
     * not game ticks.
     */
    private static final int WARNING_UPDATE_INTERVAL = 4;

    /**
     * The fields below are rewritten by updateWarnings and read by the render methods until the
     * next update.
     */
    private static int warningTicks = 0;
    private static int warningUpdateCounter = 0;
    /**
     * Missile and scanned-entity warnings. A target off to one side adds two entries, one in the
     * front quadrant and one in the rear quadrant of that side.
     */
    private static List<MissileWarningInfo> activeWarnings = new ArrayList<>();
    /**
     * Set when a scanned missile is one of the two end rod missile classes; renderMissileTypeText
     * prefers the AAF label when both are set.
     */
    private static boolean hasAAPFMissile = false;
    private static boolean hasAAFMissile = false;
    /**
     * Highest speed in km/h among scanned entities in the last update. It restarts at 0 on each
     * update, so a set of stationary entities shows 0.
     */
    private static double fastestMissileSpeed = 0.0;
    /**
     * While set, the display is drawn even without warnings, and the efficiency-mode filter in
     * updateWarnings is bypassed.
     */
    private static boolean alwaysOnMode = false;
    private static boolean isLockedByTurret = false;
    /**
     * Quadrant of the last turret lock processed in the current update, or null when none was
     * found.
     */
    private static WarningDirection turretLockDirection = null;
    /**
     * Turret lock warnings are kept apart from activeWarnings so that missile warnings can take
     * precedence per quadrant and the text under the boxes can differ.
     */
    private static List<MissileWarningInfo> turretLockWarnings = new ArrayList<>();

    /**
     * Flips the flag read by both updateWarnings and renderHUD; rendering reflects the change on
     * the next frame.
     */
    public static void toggleAlwaysOnMode() {
        alwaysOnMode = !alwaysOnMode;
    }

    /**
     * One quadrant entry. distance is the straight-line length from the raised player point to the
     * target, and verticalAngle is the target's elevation in degrees, positive above that point.
     */
    static class MissileWarningInfo {
        WarningDirection direction;
        double distance;
        double verticalAngle;

        MissileWarningInfo(WarningDirection direction, double distance, double verticalAngle) {
            this.direction = direction;
            this.distance = distance;
            this.verticalAngle = verticalAngle;
        }
    }

    enum WarningDirection {
        FRONT_LEFT, FRONT_RIGHT, REAR_LEFT, REAR_RIGHT
    }

    /**
     * The counter goes 1, 2, 3, 4, triggers an update at 4 and resets to 0, so warnings refresh
     * once every four rendered frames.
     */
    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        // Returns before the counter moves, so no updates happen while there is no player or while
        // the flag tested here is set; stale warnings stay in the lists until the next update.
        if (player == null || mc.f_91066_.f_92062_) return;

        warningUpdateCounter++;
        if (warningUpdateCounter >= WARNING_UPDATE_INTERVAL) {
            updateWarnings(player);
            warningUpdateCounter = 0;
        }

        // The flare cooldown alone is enough to draw, which lets renderFlareCooldown show its
        // counter even when no threat is present.
        boolean shouldRenderHUD = !activeWarnings.isEmpty() || !turretLockWarnings.isEmpty() || FlareManager.getRemainingCooldown(player) > 0 || alwaysOnMode;

        if (shouldRenderHUD) {
            renderHUD(event.getGuiGraphics(), mc.m_91268_().m_85445_(), mc.m_91268_().m_85446_());
        }
    }

    /**
     * Rebuilds all warning state from scratch. Because the lists are cleared first, a target that
     * left range or lost its lock disappears after one update, with no decay.
     */
    private static void updateWarnings(Player player) {
        // warningTicks advances only here, so it counts updates, not render frames or game ticks.
        // It wraps to 0 at SCAN_INTERVAL (see the end of this method), which keeps it in the
        // range 0..39 for the flash and scan phase.
        warningTicks++;
        activeWarnings.clear();
        turretLockWarnings.clear();
        hasAAPFMissile = false;
        hasAAFMissile = false;
        fastestMissileSpeed = 0.0;
        isLockedByTurret = false;
        turretLockDirection = null;

        // The vehicle's UUID is kept so that a turret locked onto whatever the player rides also
        // counts as a lock on the player.
        UUID playerUUID = player.m_20148_();
        UUID vehicleUUID = null;
        if (player.m_20202_() != null) {
            vehicleUUID = player.m_20202_().m_20148_();
        }

        AABB scanArea = player.m_20191_().m_82400_(SCAN_RANGE);
        Level level = player.m_9236_();

        // Only missiles whose registry name RWRConfigManager accepts produce warnings. An
        // unregistered type yields a null key and is skipped.
        List<AbstractMissileEntity> missiles = level.m_45976_(AbstractMissileEntity.class, scanArea);
        for (AbstractMissileEntity missile : missiles) {
            ResourceLocation entityName = ForgeRegistries.ENTITY_TYPES.getKey(missile.m_6095_());
            boolean isScannable = false;

            if (entityName != null) {
                isScannable = RWRConfigManager.isEntityScannable(entityName.toString());
            }

            if (isScannable) {
                addWarningForMissile(player, missile.m_20182_(), missile);

                // The AAFF class is tested first, so a missile matching both checks only sets
                // hasAAFMissile.
                if (missile instanceof AAFFEndRodMissileEntity) {
                    hasAAFMissile = true;
                } else if (missile instanceof AAPFEndRodMissileEntity) {
                    hasAAPFMissile = true;
                }

                double speed = calculateMissileSpeed(missile);
                if (speed > fastestMissileSpeed) {
                    fastestMissileSpeed = speed;
                }
            }
        }

        // A turret counts only when it reports a lock and a target UUID equal to the player's or
        // the vehicle's; a lock with an empty target is ignored.
        List<AAFFMissileTurret> turrets = level.m_45976_(AAFFMissileTurret.class, scanArea);
        for (AAFFMissileTurret turret : turrets) {
            boolean isTurretLocked = turret.isTargetLocked();
            Optional<UUID> turretTargetUUID = turret.getTargetUUID();

            if (isTurretLocked && turretTargetUUID.isPresent()) {
                UUID targetUUID = turretTargetUUID.get();
                if (targetUUID.equals(playerUUID) || (vehicleUUID != null && targetUUID.equals(vehicleUUID))) {
                    isLockedByTurret = true;
                    addWarningForTurretLock(player, turret.m_20182_());
                }
            }
        }

        // In efficiency mode, other entities are only scanned while a threat is already present
        if (!HCREndArmamentsConfig.EFFICIENCY_WORK_MODE.get() || alwaysOnMode || !activeWarnings.isEmpty() || isLockedByTurret) {
            // The predicate first excludes the missile and turret classes, which were handled
            // above, so they are not counted twice. It then applies the same registry-name filter.
            List<Entity> otherEntities = level.m_6249_(player, scanArea, entity -> {
                if (entity instanceof AbstractMissileEntity || entity instanceof AAFFMissileTurret) {
                    return false;
                }
                ResourceLocation entityName = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());

                if (entityName != null) {
                    return RWRConfigManager.isEntityScannable(entityName.toString());
                }
                return false;
            });

            // Entities found here get the same quadrant and speed handling as missiles, but they
            // never set the missile type flags.
            for (Entity entity : otherEntities) {
                addWarningForMissile(player, entity.m_20182_(), entity);
                double speed = calculateMissileSpeed(entity);
                if (speed > fastestMissileSpeed) {
                    fastestMissileSpeed = speed;
                }
            }
        }

        // The wrap happens after this update's work, so renderHUD always sees a value from 0 to
        // SCAN_INTERVAL - 1.
        if (warningTicks >= SCAN_INTERVAL) {
            warningTicks = 0;
        }
    }

    /**
     * Uses the full 3D velocity length, so climbing or diving speed also counts. For example, 1.5
     * blocks per tick gives 1.5 * 20 * 3.6 = 108 km/h.
     */
    private static double calculateMissileSpeed(Entity missile) {
        Vec3 velocity = missile.m_20184_();
        double speedBPT = velocity.m_82553_();
        // blocks per tick -> m/s (20 ticks per second) -> km/h
        double speedKMH = speedBPT * 20 * 3.6;
        return speedKMH;
    }

    /**
     * Classifies the target by the horizontal angle between the facing vector built from
     * player.m_146908_() and the direction to the target. The vertical offset only affects
     * distance and verticalAngle.
     */
    private static void addWarningForMissile(Player player, Vec3 missilePos, Entity missile) {
        // The reference point is the player position raised by player.m_20192_(), and both
        // distance and verticalAngle are measured from it.
        Vec3 playerPos = player.m_20182_().m_82520_(0, player.m_20192_(), 0);
        Vec3 toMissile = missilePos.m_82546_(playerPos);
        double distance = toMissile.m_82553_();

        // For an angle of 0 this gives (0, 0, 1). The vector already has unit length, so the later
        // normalisation does not change it.
        Vec3 lookDir = new Vec3(-Math.sin(Math.toRadians(player.m_146908_())), 0, Math.cos(Math.toRadians(player.m_146908_())));
        Vec3 horizontalToMissile = new Vec3(toMissile.f_82479_, 0, toMissile.f_82481_);
        Vec3 horizontalLookDir = new Vec3(lookDir.f_82479_, 0, lookDir.f_82481_);

        // A target within 0.1 blocks horizontally, such as one directly overhead, adds no warning
        // at all, because a near-zero vector has no usable direction.
        if (horizontalToMissile.m_82553_() < 0.1) {
            return;
        }

        horizontalToMissile = horizontalToMissile.m_82541_();
        horizontalLookDir = horizontalLookDir.m_82541_();

        // Both vectors have unit length, so the dot product is the cosine of the horizontal angle
        // between them, and the sign of the cross product's y component tells which side the
        // target is on.
        double dotProduct = horizontalLookDir.m_82526_(horizontalToMissile);
        Vec3 crossProduct = horizontalLookDir.m_82537_(horizontalToMissile);
        double crossY = crossProduct.f_82480_;

        // Elevation comes from the vertical offset and the horizontal distance. For example, 10
        // blocks up at 10 blocks horizontal gives atan2(10, 10) = 45 degrees.
        double verticalAngle = Math.toDegrees(Math.atan2(toMissile.f_82480_, Math.sqrt(toMissile.f_82479_ * toMissile.f_82479_ + toMissile.f_82481_ * toMissile.f_82481_)));

        // A dot product above 0.5 means within 60 degrees of facing, and below -0.5 means more
        // than 120 degrees away; the band between marks both quadrants of that side. With facing
        // (0, 0, 1) and a target at (1, 0, 0), the dot is 0 and crossY is 1, so both left
        // quadrants get an entry. A crossY of exactly 0, as for a target dead ahead, falls to the
        // right branch.
        if (dotProduct > 0.5) {
            if (crossY > 0) {
                activeWarnings.add(new MissileWarningInfo(WarningDirection.FRONT_LEFT, distance, verticalAngle));
            } else {
                activeWarnings.add(new MissileWarningInfo(WarningDirection.FRONT_RIGHT, distance, verticalAngle));
            }
        } else if (dotProduct < -0.5) {
            if (crossY > 0) {
                activeWarnings.add(new MissileWarningInfo(WarningDirection.REAR_LEFT, distance, verticalAngle));
            } else {
                activeWarnings.add(new MissileWarningInfo(WarningDirection.REAR_RIGHT, distance, verticalAngle));
            }
        } else {
            if (crossY > 0) {
                activeWarnings.add(new MissileWarningInfo(WarningDirection.FRONT_LEFT, distance, verticalAngle));
                activeWarnings.add(new MissileWarningInfo(WarningDirection.REAR_LEFT, distance, verticalAngle));
            } else {
                activeWarnings.add(new MissileWarningInfo(WarningDirection.FRONT_RIGHT, distance, verticalAngle));
                activeWarnings.add(new MissileWarningInfo(WarningDirection.REAR_RIGHT, distance, verticalAngle));
            }
        }
    }

    /**
     * Mirrors addWarningForMissile but writes to turretLockWarnings and also records
     * turretLockDirection, which in the side band is the front quadrant of that side.
     */
    private static void addWarningForTurretLock(Player player, Vec3 turretPos) {
        Vec3 playerPos = player.m_20182_().m_82520_(0, player.m_20192_(), 0);
        Vec3 toTurret = turretPos.m_82546_(playerPos);
        double distance = toTurret.m_82553_();

        Vec3 lookDir = new Vec3(-Math.sin(Math.toRadians(player.m_146908_())), 0, Math.cos(Math.toRadians(player.m_146908_())));
        Vec3 horizontalToTurret = new Vec3(toTurret.f_82479_, 0, toTurret.f_82481_);
        Vec3 horizontalLookDir = new Vec3(lookDir.f_82479_, 0, lookDir.f_82481_);

        if (horizontalToTurret.m_82553_() < 0.1) {
            return;
        }

        horizontalToTurret = horizontalToTurret.m_82541_();
        horizontalLookDir = horizontalLookDir.m_82541_();

        double dotProduct = horizontalLookDir.m_82526_(horizontalToTurret);
        Vec3 crossProduct = horizontalLookDir.m_82537_(horizontalToTurret);
        double crossY = crossProduct.f_82480_;

        double verticalAngle = Math.toDegrees(Math.atan2(toTurret.f_82480_, Math.sqrt(toTurret.f_82479_ * toTurret.f_82479_ + toTurret.f_82481_ * toTurret.f_82481_)));

        if (dotProduct > 0.5) {
            if (crossY > 0) {
                turretLockWarnings.add(new MissileWarningInfo(WarningDirection.FRONT_LEFT, distance, verticalAngle));
                turretLockDirection = WarningDirection.FRONT_LEFT;
            } else {
                turretLockWarnings.add(new MissileWarningInfo(WarningDirection.FRONT_RIGHT, distance, verticalAngle));
                turretLockDirection = WarningDirection.FRONT_RIGHT;
            }
        } else if (dotProduct < -0.5) {
            if (crossY > 0) {
                turretLockWarnings.add(new MissileWarningInfo(WarningDirection.REAR_LEFT, distance, verticalAngle));
                turretLockDirection = WarningDirection.REAR_LEFT;
            } else {
                turretLockWarnings.add(new MissileWarningInfo(WarningDirection.REAR_RIGHT, distance, verticalAngle));
                turretLockDirection = WarningDirection.REAR_RIGHT;
            }
        } else {
            if (crossY > 0) {
                turretLockWarnings.add(new MissileWarningInfo(WarningDirection.FRONT_LEFT, distance, verticalAngle));
                turretLockWarnings.add(new MissileWarningInfo(WarningDirection.REAR_LEFT, distance, verticalAngle));
                turretLockDirection = crossY > 0 ? WarningDirection.FRONT_LEFT : WarningDirection.FRONT_RIGHT;
            } else {
                turretLockWarnings.add(new MissileWarningInfo(WarningDirection.FRONT_RIGHT, distance, verticalAngle));
                turretLockWarnings.add(new MissileWarningInfo(WarningDirection.REAR_RIGHT, distance, verticalAngle));
                turretLockDirection = crossY > 0 ? WarningDirection.FRONT_LEFT : WarningDirection.FRONT_RIGHT;
            }
        }
    }

    /**
     * Lays out a 2x2 grid of 20-pixel boxes centred 30 pixels below the screen middle. Because
     * spacing / 2 is 2 in integer math, leftX = centerX - 22 and rightX = centerX + 2. On a 480 by
     * 270 screen the boxes start at x 218 and 242 and at y 143 and 167, leaving a 4-pixel gap.
     */
    private static void renderHUD(GuiGraphics guiGraphics, int screenWidth, int screenHeight) {
        int centerX = screenWidth / 2;
        int centerY = screenHeight / 2 + 30;
        int boxSize = 20;
        int spacing = 5;

        int leftX = centerX - boxSize - spacing / 2;
        int rightX = centerX + spacing / 2;
        int topY = centerY - boxSize - spacing / 2;
        int bottomY = centerY + spacing / 2;

        // For warningTicks 0..9 (modulo 20) the boxes use the brighter alpha, and for 10..19 the
        // dimmer one, so each half lasts 10 updates.
        boolean shouldFlash = (warningTicks % WARNING_DURATION) < FLASH_INTERVAL;

        boolean hasWarnings = !activeWarnings.isEmpty() || !turretLockWarnings.isEmpty();

        // Drawing order matters: missile boxes first, then turret boxes only in quadrants with no
        // missile warning, then the separators over the gap, then the side indicators.
        if (hasWarnings) {
            renderBox(guiGraphics, leftX, topY, boxSize, WarningDirection.FRONT_LEFT, shouldFlash);
            renderBox(guiGraphics, rightX, topY, boxSize, WarningDirection.FRONT_RIGHT, shouldFlash);
            renderBox(guiGraphics, leftX, bottomY, boxSize, WarningDirection.REAR_LEFT, shouldFlash);
            renderBox(guiGraphics, rightX, bottomY, boxSize, WarningDirection.REAR_RIGHT, shouldFlash);
            renderTurretLockWarnings(guiGraphics, leftX, rightX, topY, bottomY, boxSize, shouldFlash);
            renderSeparators(guiGraphics, leftX, topY, boxSize, spacing);
            // The arrow column sits at centerX + 50 and the distance readout at centerX - 85. Both
            // read only activeWarnings, so with only a turret lock they draw nothing.
            renderVerticalArrows(guiGraphics, centerX + boxSize + spacing + 25, centerY, boxSize);
            renderDistanceIndicator(guiGraphics, centerX - boxSize - spacing - 55, centerY, boxSize);

            // The three text labels share the row 30 pixels below the bottom boxes; a turret-only
            // lock shows its own centred label instead.
            if (!activeWarnings.isEmpty()) {
                renderEnemyMissileText(guiGraphics, centerX, bottomY + boxSize + 10, boxSize);
                renderMissileTypeText(guiGraphics, centerX + boxSize + spacing + 55, bottomY + boxSize + 10, boxSize);
                renderFastestMissileSpeed(guiGraphics, centerX + boxSize + spacing + 120, bottomY + boxSize + 10, boxSize);
            } else if (!turretLockWarnings.isEmpty()) {
                renderLockedText(guiGraphics, centerX, bottomY + boxSize + 10, boxSize);
            }
        } else if (alwaysOnMode) {
            renderScanEffect(guiGraphics, leftX, rightX, topY, bottomY, boxSize, spacing);
            renderSeparators(guiGraphics, leftX, topY, boxSize, spacing);
            renderAlwaysOnDistanceIndicator(guiGraphics, centerX - boxSize - spacing - 55, centerY, boxSize);
        }

        // Drawn on every renderHUD call, including when only the flare cooldown caused the display
        // to appear.
        renderFlareCooldown(guiGraphics, screenWidth, screenHeight);
    }

    /**
     * Fills the quadrant based on its nearest warning. With no warning in that quadrant, nothing
     * is drawn, not even the border.
     */
    private static void renderBox(GuiGraphics guiGraphics, int x, int y, int size, WarningDirection direction, boolean shouldFlash) {
        MissileWarningInfo closestWarning = null;
        for (MissileWarningInfo warning : activeWarnings) {
            if (warning.direction == direction) {
                if (closestWarning == null || warning.distance < closestWarning.distance) {
                    closestWarning = warning;
                }
            }
        }

        if (closestWarning == null) return;

        int alpha = shouldFlash ? 150 : 100;
        // The alpha goes into the top byte of an ARGB colour. For example, 150 << 24 | 0xFF0000 is
        // 0x96FF0000, a translucent red used under 10 blocks; green is used otherwise.
        int color = closestWarning.distance < 10.0 ? (alpha << 24 | 0xFF0000) : (alpha << 24 | 0xFF00);

        // The fill comes first; then four one-pixel opaque strips along the top, left, bottom and
        // right edges form the border.
        guiGraphics.m_280509_(x, y, x + size, y + size, color);
        guiGraphics.m_280509_(x, y, x + size, y + 1, 0xFF00FF00);
        guiGraphics.m_280509_(x, y, x + 1, y + size, 0xFF00FF00);
        guiGraphics.m_280509_(x, y + size - 1, x + size, y + size, 0xFF00FF00);
        guiGraphics.m_280509_(x + size - 1, y, x + size, y + size, 0xFF00FF00);
    }

    /**
     * Draws a two-pixel-wide cross centred on the gap. Each line spans 2 * boxSize + spacing = 45
     * pixels, covering both boxes and the gap.
     */
    private static void renderSeparators(GuiGraphics guiGraphics, int leftX, int topY, int boxSize, int spacing) {
        int centerX = leftX + boxSize + spacing / 2;
        int centerY = topY + boxSize + spacing / 2;

        guiGraphics.m_280509_(centerX - 1, topY, centerX + 1, topY + 2 * boxSize + spacing, 0xFF00FF00);
        guiGraphics.m_280509_(leftX, centerY - 1, leftX + 2 * boxSize + spacing, centerY + 1, 0xFF00FF00);
    }

    /**
     * Uses the nearest missile warning across all quadrants. An elevation beyond 0.1 degrees
     * either way lights that arrow; otherwise both arrows stay dim.
     */
    private static void renderVerticalArrows(GuiGraphics guiGraphics, int x, int centerY, int boxSize) {
        MissileWarningInfo closest = null;
        for (MissileWarningInfo info : activeWarnings) {
            if (closest == null || info.distance < closest.distance) {
                closest = info;
            }
        }

        if (closest == null) return;

        String upArrow = "↑";
        String downArrow = "↓";
        int warningColor = closest.distance < 10.0 ? 0xFFFF0000 : 0xFF00FF00;
        // Alpha of only 0x40, so the inactive arrow shows faintly.
        int dimColor = 0x4000FF00;
        int backgroundColor = 0xA0000000;

        guiGraphics.m_280509_(x - 5, centerY - 15, x + 15, centerY + 20, backgroundColor);

        if (closest.verticalAngle > 0.1) {
            guiGraphics.m_280056_(Minecraft.m_91087_().f_91062_, upArrow, x, centerY - 10, warningColor, false);
            guiGraphics.m_280056_(Minecraft.m_91087_().f_91062_, downArrow, x, centerY + 6, dimColor, false);
        } else if (closest.verticalAngle < -0.1) {
            guiGraphics.m_280056_(Minecraft.m_91087_().f_91062_, upArrow, x, centerY - 10, dimColor, false);
            guiGraphics.m_280056_(Minecraft.m_91087_().f_91062_, downArrow, x, centerY + 6, warningColor, false);
        } else {
            guiGraphics.m_280056_(Minecraft.m_91087_().f_91062_, upArrow, x, centerY - 10, dimColor, false);
            guiGraphics.m_280056_(Minecraft.m_91087_().f_91062_, downArrow, x, centerY + 6, dimColor, false);
        }
    }

    /**
     * Shows the nearest warning's distance with one decimal, so 12.34 becomes "12.3", on a
     * half-transparent black backing sized to the text width.
     */
    private static void renderDistanceIndicator(GuiGraphics guiGraphics, int x, int centerY, int boxSize) {
        MissileWarningInfo closest = null;
        for (MissileWarningInfo info : activeWarnings) {
            if (closest == null || info.distance < closest.distance) {
                closest = info;
            }
        }

        if (closest == null) return;

        int color = closest.distance < 10.0 ? 0xFFFF0000 : 0xFF00FF00;
        String distanceText = String.format("%.1f", closest.distance);

        int textWidth = Minecraft.m_91087_().f_91062_.m_92895_(distanceText);
        guiGraphics.m_280509_(x - 2, centerY - 6, x + textWidth + 2, centerY + 10, 0x80000000);
        guiGraphics.m_280056_(Minecraft.m_91087_().f_91062_, distanceText, x, centerY - 4, color, false);
    }

    /**
     * Centres the label on centerX by subtracting half its width; the backing turns red when the
     * nearest warning is under 10 blocks.
     */
    private static void renderEnemyMissileText(GuiGraphics guiGraphics, int centerX, int y, int boxSize) {
        MissileWarningInfo closest = null;
        for (MissileWarningInfo info : activeWarnings) {
            if (closest == null || info.distance < closest.distance) {
                closest = info;
            }
        }

        if (closest == null) return;

        String enemyMissileText = "敌导弹";
        Font font = Minecraft.m_91087_().f_91062_;
        int textWidth = font.m_92895_(enemyMissileText);
        int textHeight = font.f_92710_;
        int backgroundColor = closest.distance < 10.0 ? 0xFFFF0000 : 0xFF00FF00;
        int textColor = 0xFFFFFFFF;

        int x = centerX - textWidth / 2;
        guiGraphics.m_280509_(x - 2, y - 2, x + textWidth + 2, y + textHeight + 2, backgroundColor);
        guiGraphics.m_280056_(font, enemyMissileText, x, y, textColor, false);
    }

    /**
     * Draws only when a flagged end rod missile was scanned. If both kinds are present, only the
     * AAF label appears.
     */
    private static void renderMissileTypeText(GuiGraphics guiGraphics, int x, int y, int boxSize) {
        if (!hasAAPFMissile && !hasAAFMissile) return;

        String missileText = hasAAFMissile ? "AAF" : "AAPF";
        Font font = Minecraft.m_91087_().f_91062_;
        int textWidth = font.m_92895_(missileText);
        int textHeight = font.f_92710_;
        int textColor = 0xFFFF0000;
        int backgroundColor = 0x80000000;

        guiGraphics.m_280509_(x - 2, y - 2, x + textWidth + 2, y + textHeight + 2, backgroundColor);
        guiGraphics.m_280056_(font, missileText, x, y, textColor, false);
    }

    /**
     * "%.0f" rounds to whole units, so 107.6 is shown as "108 KM/H".
     */
    private static void renderFastestMissileSpeed(GuiGraphics guiGraphics, int x, int y, int boxSize) {
        if (activeWarnings.isEmpty()) return;

        String speedText = String.format("%.0f KM/H", fastestMissileSpeed);
        Font font = Minecraft.m_91087_().f_91062_;
        int textWidth = font.m_92895_(speedText);
        int textHeight = font.f_92710_;
        int textColor = 0xFFFFFF00;
        int backgroundColor = 0x80000000;

        guiGraphics.m_280509_(x - 2, y - 2, x + textWidth + 2, y + textHeight + 2, backgroundColor);
        guiGraphics.m_280056_(font, speedText, x, y, textColor, false);
    }

    /**
     * With SCAN_INTERVAL / 4 = 10, warningTicks 0-9 lights front-left, 10-19 front-right, 20-29
     * rear-left and 30-39 rear-right, following the order of positions. warningTicks moves once
     * per update, so each box stays lit for 40 render frames.
     */
    private static void renderScanEffect(GuiGraphics guiGraphics, int leftX, int rightX, int topY, int bottomY, int boxSize, int spacing) {
        int scanPhase = (warningTicks / (SCAN_INTERVAL / 4)) % 4;
        int scanColor = 0x800000FF;
        int borderColor = 0xFF0000FF;

        WarningDirection[] directions = {WarningDirection.FRONT_LEFT, WarningDirection.FRONT_RIGHT,
                WarningDirection.REAR_LEFT, WarningDirection.REAR_RIGHT};
        int[][] positions = {{leftX, topY}, {rightX, topY}, {leftX, bottomY}, {rightX, bottomY}};

        // Every box gets a faint 0x20-alpha fill and the active one a stronger 0x80 fill, each
        // with an opaque blue border.
        for (int i = 0; i < 4; i++) {
            int x = positions[i][0];
            int y = positions[i][1];

            boolean isScanning = (i == scanPhase);
            int boxColor = isScanning ? scanColor : 0x200000FF;

            guiGraphics.m_280509_(x, y, x + boxSize, y + boxSize, boxColor);
            guiGraphics.m_280509_(x, y, x + boxSize, y + 1, borderColor);
            guiGraphics.m_280509_(x, y, x + 1, y + boxSize, borderColor);
            guiGraphics.m_280509_(x, y + boxSize - 1, x + boxSize, y + boxSize, borderColor);
            guiGraphics.m_280509_(x + boxSize - 1, y, x + boxSize, y + boxSize, borderColor);
        }
    }

    /**
     * Fixed placeholder text at the same spot and on the same backing as renderDistanceIndicator,
     * since there is no distance to show without warnings.
     */
    private static void renderAlwaysOnDistanceIndicator(GuiGraphics guiGraphics, int x, int centerY, int boxSize) {
        String distanceText = "N/A";
        int color = 0xFF0000FF;

        int textWidth = Minecraft.m_91087_().f_91062_.m_92895_(distanceText);
        guiGraphics.m_280509_(x - 2, centerY - 6, x + textWidth + 2, centerY + 10, 0x80000000);
        guiGraphics.m_280056_(Minecraft.m_91087_().f_91062_, distanceText, x, centerY - 4, color, false);
    }

    /**
     * Recomputes the same layout values as renderHUD, so any change to the box size, spacing or
     * offsets there must be copied here to keep this label aligned.
     */
    private static void renderFlareCooldown(GuiGraphics guiGraphics, int screenWidth, int screenHeight) {
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;

        if (player == null) return;

        int cooldownTicks = FlareManager.getRemainingCooldown(player);
        String flareCooldownText = "干扰";

        if (cooldownTicks > 0) {
            // Integer division truncates, so 59 ticks shows [2] and anything under 20 ticks shows
            // [0]. With no cooldown, the brackets are left off.
            int cooldownSeconds = cooldownTicks / 20;
            flareCooldownText += "[" + cooldownSeconds + "]";
        }

        Font font = mc.f_91062_;
        int textWidth = font.m_92895_(flareCooldownText);
        int textHeight = font.f_92710_;

        int centerX = screenWidth / 2;
        int centerY = screenHeight / 2 + 30;
        int boxSize = 20;
        int spacing = 5;

        int bottomY = centerY + spacing / 2;
        int enemyMissileY = bottomY + boxSize + 10;

        int distanceIndicatorX = centerX - boxSize - spacing - 55;

        // Placed at the distance readout's x and on the label row below the boxes, with an opaque
        // green backing.
        int x = distanceIndicatorX;
        int y = enemyMissileY;

        guiGraphics.m_280509_(x - 2, y - 2, x + textWidth + 2, y + textHeight + 2, 0xFF00FF00);
        guiGraphics.m_280056_(font, flareCooldownText, x, y, 0xFFFFFFFF, false);
    }

    /**
     * Draws a yellow box with a white border for each turret lock entry whose quadrant has no
     * missile warning. Two entries in one quadrant just redraw the same box.
     */
    private static void renderTurretLockWarnings(GuiGraphics guiGraphics, int leftX, int rightX, int topY, int bottomY, int boxSize, boolean shouldFlash) {
        for (MissileWarningInfo warning : turretLockWarnings) {
            int x, y;
            WarningDirection direction = warning.direction;

            if (direction == WarningDirection.FRONT_LEFT) {
                x = leftX;
                y = topY;
            } else if (direction == WarningDirection.FRONT_RIGHT) {
                x = rightX;
                y = topY;
            } else if (direction == WarningDirection.REAR_LEFT) {
                x = leftX;
                y = bottomY;
            } else if (direction == WarningDirection.REAR_RIGHT) {
                x = rightX;
                y = bottomY;
            } else {
                continue;
            }

            // Missile warnings take precedence over turret lock boxes in the same quadrant
            boolean hasMissileWarning = false;
            for (MissileWarningInfo missileWarning : activeWarnings) {
                if (missileWarning.direction == direction) {
                    hasMissileWarning = true;
                    break;
                }
            }

            if (!hasMissileWarning) {
                // Uses the same flash alphas as renderBox, so both kinds of boxes pulse together.
                int alpha = shouldFlash ? 150 : 100;
                int color = alpha << 24 | 0xFFFF00;
                guiGraphics.m_280509_(x, y, x + boxSize, y + boxSize, color);

                guiGraphics.m_280509_(x, y, x + boxSize, y + 1, 0xFFFFFFFF);
                guiGraphics.m_280509_(x, y, x + 1, y + boxSize, 0xFFFFFFFF);
                guiGraphics.m_280509_(x, y + boxSize - 1, x + boxSize, y + boxSize, 0xFFFFFFFF);
                guiGraphics.m_280509_(x + boxSize - 1, y, x + boxSize, y + boxSize, 0xFFFFFFFF);
            }
        }
    }

    /**
     * Centres the label horizontally and draws it straight through the font, using the graphics'
     * pose matrix and buffer source, rather than through the guiGraphics text call used by the
     * other labels.
     */
    private static void renderLockedText(GuiGraphics guiGraphics, int centerX, int y, int boxSize) {
        Font font = Minecraft.m_91087_().f_91062_;
        String text = "SAM";
        int textWidth = font.m_92895_(text);
        int x = centerX - textWidth / 2;

        font.m_271703_(text, x, y, 0xFFFF00, false, guiGraphics.m_280168_().m_85850_().m_252922_(), guiGraphics.m_280091_(), Font.DisplayMode.NORMAL, 0, 15728880);
    }
}

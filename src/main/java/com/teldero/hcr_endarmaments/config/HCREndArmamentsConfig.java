/*
 * Declares the mod's Forge configuration as two specs, each built once in the static initializer.
 * The client spec holds trail particle settings for each missile plus an efficiency switch. The
 * common spec holds the flare cooldown and each missile's damage, block breaking and explosion
 * strength. The setup methods fill the public static value handles as a side effect of building,
 * so every handle is assigned once the class has initialized. register hands both specs to
 * ModLoadingContext under fixed file names, and the missile entities read the handles through
 * get() whenever they need a value.
 */
package com.teldero.hcr_endarmaments.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

public class HCREndArmamentsConfig {
    /**
     * Built from the client builder; its keys sit under the client section, and register saves it
     * as hcr_endarmaments-client.toml.
     */
    public static final ForgeConfigSpec CLIENT_SPEC;
    /**
     * Built from the common builder even though its top section is named server; register saves it
     * as hcr_endarmaments-common.toml.
     */
    public static final ForgeConfigSpec COMMON_SPEC;

    // Client 配置 - 粒子效果
    public static ForgeConfigSpec.EnumValue<ParticleType> AAPF_MISSILE_PARTICLE;
    /**
     * AAPFEndRodMissileEntity uses this as a tick divisor: the trail burst spawns when
     * ticksExisted modulo this value is zero, so 2 means every other tick and 1 means every tick.
     */
    public static ForgeConfigSpec.IntValue AAPF_MISSILE_PARTICLE_FREQUENCY;

    public static ForgeConfigSpec.EnumValue<ParticleType> APF_MISSILE_PARTICLE;
    public static ForgeConfigSpec.IntValue APF_MISSILE_PARTICLE_FREQUENCY;

    public static ForgeConfigSpec.EnumValue<ParticleType> AAFF_MISSILE_PARTICLE;
    public static ForgeConfigSpec.IntValue AAFF_MISSILE_PARTICLE_FREQUENCY;

    public static ForgeConfigSpec.EnumValue<ParticleType> AARDAA_MISSILE_PARTICLE;
    public static ForgeConfigSpec.IntValue AARDAA_MISSILE_PARTICLE_FREQUENCY;

    /**
     * Client spec only and false by default; its description says it trades some features'
     * reliability for lower resource use.
     */
    public static ForgeConfigSpec.BooleanValue EFFICIENCY_WORK_MODE;

    // Server 配置 - 导弹属性
    public static ForgeConfigSpec.IntValue FLARE_COOLDOWN;

    /**
     * The damage, block breaking and explosion strength handles are returned directly by the
     * matching getters in the missile entities, such as getDamage in AAPFEndRodMissileEntity.
     */
    public static ForgeConfigSpec.DoubleValue AAPF_MISSILE_DAMAGE;
    public static ForgeConfigSpec.BooleanValue AAPF_MISSILE_BREAKS_BLOCKS;
    public static ForgeConfigSpec.DoubleValue AAPF_MISSILE_EXPLOSION_STRENGTH;

    public static ForgeConfigSpec.DoubleValue APF_MISSILE_DAMAGE;
    public static ForgeConfigSpec.BooleanValue APF_MISSILE_BREAKS_BLOCKS;
    public static ForgeConfigSpec.DoubleValue APF_MISSILE_EXPLOSION_STRENGTH;

    public static ForgeConfigSpec.DoubleValue AAFF_MISSILE_DAMAGE;
    public static ForgeConfigSpec.BooleanValue AAFF_MISSILE_BREAKS_BLOCKS;
    public static ForgeConfigSpec.DoubleValue AAFF_MISSILE_EXPLOSION_STRENGTH;

    public static ForgeConfigSpec.DoubleValue AARDAA_MISSILE_DAMAGE;
    public static ForgeConfigSpec.BooleanValue AARDAA_MISSILE_BREAKS_BLOCKS;
    public static ForgeConfigSpec.DoubleValue AARDAA_MISSILE_EXPLOSION_STRENGTH;

    // 粒子类型枚举
    public enum ParticleType {
        /**
         * defineEnum stores the constant by name in the TOML file, so renaming or removing a
         * constant changes which saved values are accepted. The missile entities turn the chosen
         * constant into a particle through the inherited getParticleTypeFromConfig.
         */
        SMOKE,
        FLAME,
        CRIT,
        END_ROD,
        FIREWORK,
        PORTAL,
        SNOWFLAKE,
        CAMPFIRE_SMOKE
    }

    static {
        // 客户端配置
        ForgeConfigSpec.Builder clientBuilder = new ForgeConfigSpec.Builder();
        // Each setup call must come before its build, because build captures only the entries
        // defined so far; both builds finish here, so each final spec field is assigned exactly
        // once.
        setupClientConfig(clientBuilder);
        CLIENT_SPEC = clientBuilder.build();

        // 服务端配置
        ForgeConfigSpec.Builder commonBuilder = new ForgeConfigSpec.Builder();
        setupCommonConfig(commonBuilder);
        COMMON_SPEC = commonBuilder.build();
    }

    private static void setupClientConfig(ForgeConfigSpec.Builder builder) {
        // Every push below is matched by a pop, which gives keys such as
        // client.aapf_missile.particleType. The per-missile sections keep the repeated names
        // particleType and particleFrequency apart, so dropping a push or pop would make keys
        // collide or nest the next section wrongly.
        builder.push("client");

        builder.push("aapf_missile");
        AAPF_MISSILE_PARTICLE = builder
                .comment("Particle type used for AAPF missile trail")
                .defineEnum("particleType", ParticleType.SMOKE);
        // The range is 1 to 20. The lower bound of 1 keeps the modulo in the entities from
        // dividing by zero.
        AAPF_MISSILE_PARTICLE_FREQUENCY = builder
                .comment("Frequency of particle generation for AAPF missile trail (lower = more frequent)")
                .defineInRange("particleFrequency", 2, 1, 20);
        builder.pop();

        builder.push("apf_missile");
        APF_MISSILE_PARTICLE = builder
                .comment("Particle type used for APF missile trail")
                .defineEnum("particleType", ParticleType.SMOKE);
        APF_MISSILE_PARTICLE_FREQUENCY = builder
                .comment("Frequency of particle generation for APF missile trail (lower = more frequent)")
                .defineInRange("particleFrequency", 2, 1, 20);
        builder.pop();

        builder.push("aaff_missile");
        AAFF_MISSILE_PARTICLE = builder
                .comment("Particle type used for AAFF missile trail")
                .defineEnum("particleType", ParticleType.SMOKE);
        AAFF_MISSILE_PARTICLE_FREQUENCY = builder
                .comment("Frequency of particle generation for AAFF missile trail (lower = more frequent)")
                .defineInRange("particleFrequency", 2, 1, 20);
        builder.pop();

        builder.push("aardaa_missile");
        // AARD AA defaults differ from the other three: FLAME instead of SMOKE, and frequency 1,
        // so its trail burst fires every tick.
        AARDAA_MISSILE_PARTICLE = builder
                .comment("Particle type used for AARD AA missile trail")
                .defineEnum("particleType", ParticleType.FLAME);
        AARDAA_MISSILE_PARTICLE_FREQUENCY = builder
                .comment("Frequency of particle generation for AARD AA missile trail (lower = more frequent)")
                .defineInRange("particleFrequency", 1, 1, 20);
        builder.pop();

        builder.push("efficiency");
        EFFICIENCY_WORK_MODE = builder
                .comment("让部分功能使用更加节省资源的方式工作，这可能影响一些功能，使其更加反直觉，或是容易失效。")
                .define("efficiencyWorkMode", false);
        builder.pop();

        // Closes the outer client section so the builder is back at the root before build is
        // called.
        builder.pop();
    }

    private static void setupCommonConfig(ForgeConfigSpec.Builder builder) {
        // The section is named server but lives in the common spec, which Forge loads on both
        // client and server.
        builder.push("server");

        // 闪光弹冷却
        builder.push("flare");
        // Cooldown in seconds, from 1 to 3600 (one hour), with a default of 60.
        FLARE_COOLDOWN = builder
                .comment("Flare deployment cooldown in seconds")
                .defineInRange("flareCooldown", 60, 1, 3600);
        builder.pop();

        builder.push("aapf_missile");
        // Damage cannot be negative and is capped only at Double.MAX_VALUE. The first three
        // missiles default to 50 and AARD AA to 60.
        AAPF_MISSILE_DAMAGE = builder
                .comment("Damage dealt by AAPF missile")
                .defineInRange("damage", 50.0, 0.0, Double.MAX_VALUE);
        AAPF_MISSILE_BREAKS_BLOCKS = builder
                .comment("Whether AAPF missile breaks blocks upon explosion")
                .define("breaksBlocks", false);
        // Explosion strength is limited to 0 to 40 with a default of 4.0; AARD AA defaults to 4.5.
        AAPF_MISSILE_EXPLOSION_STRENGTH = builder
                .comment("Explosion strength of AAPF missile")
                .defineInRange("explosionStrength", 4.0, 0.0, 40.0);
        builder.pop();

        builder.push("apf_missile");
        APF_MISSILE_DAMAGE = builder
                .comment("Damage dealt by APF missile")
                .defineInRange("damage", 50.0, 0.0, Double.MAX_VALUE);
        APF_MISSILE_BREAKS_BLOCKS = builder
                .comment("Whether APF missile breaks blocks upon explosion")
                .define("breaksBlocks", false);
        APF_MISSILE_EXPLOSION_STRENGTH = builder
                .comment("Explosion strength of APF missile")
                .defineInRange("explosionStrength", 4.0, 0.0, 40.0);
        builder.pop();

        builder.push("aaff_missile");
        AAFF_MISSILE_DAMAGE = builder
                .comment("Damage dealt by AAFF missile")
                .defineInRange("damage", 50.0, 0.0, Double.MAX_VALUE);
        AAFF_MISSILE_BREAKS_BLOCKS = builder
                .comment("Whether AAFF missile breaks blocks upon explosion")
                .define("breaksBlocks", false);
        AAFF_MISSILE_EXPLOSION_STRENGTH = builder
                .comment("Explosion strength of AAFF missile")
                .defineInRange("explosionStrength", 4.0, 0.0, 40.0);
        builder.pop();

        builder.push("aardaa_missile");
        AARDAA_MISSILE_DAMAGE = builder
                .comment("Damage dealt by AARD AA missile")
                .defineInRange("damage", 60.0, 0.0, Double.MAX_VALUE);
        AARDAA_MISSILE_BREAKS_BLOCKS = builder
                .comment("Whether AARD AA missile breaks blocks upon explosion")
                .define("breaksBlocks", false);
        AARDAA_MISSILE_EXPLOSION_STRENGTH = builder
                .comment("Explosion strength of AARD AA missile")
                .defineInRange("explosionStrength", 4.5, 0.0, 40.0);
        builder.pop();

        builder.pop();
    }

    /**
     * Registers both TOML files with Forge. The spec fields already exist, because the static
     * initializer runs on the class's first use.
     */
    public static void register() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, CLIENT_SPEC, "hcr_endarmaments-client.toml");
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, COMMON_SPEC, "hcr_endarmaments-common.toml");
    }
}

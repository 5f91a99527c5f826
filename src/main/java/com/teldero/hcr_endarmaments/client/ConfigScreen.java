/*
 * A scrollable settings screen that edits values in HCREndArmamentsConfig and saves them as soon
 * as a control changes. m_7856_ places cycle buttons and edit boxes in one column, stepping down a
 * fixed row pitch from y 40 minus scrollOffset. m_88315_ walks exactly the same row sequence to
 * draw the matching text labels, so the two methods must be changed together. Each control's
 * callback checks the new value, stores it in its config entry and calls saveConfig. Wheel and
 * scrollbar input only change scrollOffset, then run m_169413_ and m_7856_ again so the widgets
 * are created anew at the shifted positions.
 */
package com.teldero.hcr_endarmaments.client;

import com.teldero.hcr_endarmaments.config.HCREndArmamentsConfig;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.ForgeConfigSpec;

public class ConfigScreen extends Screen {
    /**
     * The screen handed in by the caller; m_7379_ switches back to it, so both the Done button and
     * closing return there.
     */
    private final Screen parentScreen;
    private static final Component TITLE = Component.m_237115_("hcr_endarmaments.config.title");

    /**
     * Widget references for each setting. m_7856_ assigns them afresh every time it runs,
     * including after each scroll, so they always point at the latest widgets built.
     */
    private CycleButton<HCREndArmamentsConfig.ParticleType> aapfParticleType;
    private EditBox aapfParticleFreq;
    private CycleButton<HCREndArmamentsConfig.ParticleType> apfParticleType;
    private EditBox apfParticleFreq;
    private CycleButton<HCREndArmamentsConfig.ParticleType> aaffParticleType;
    private EditBox aaffParticleFreq;
    private CycleButton<HCREndArmamentsConfig.ParticleType> aardaaParticleType;
    private EditBox aardaaParticleFreq;
    private CycleButton<Boolean> efficiencyWorkMode;

    private EditBox flareCooldown;

    private EditBox aapfDamage;
    private CycleButton<Boolean> aapfBreaksBlocks;
    private EditBox aapfExplosionStrength;

    private EditBox apfDamage;
    private CycleButton<Boolean> apfBreaksBlocks;
    private EditBox apfExplosionStrength;

    private EditBox aaffDamage;
    private CycleButton<Boolean> aaffBreaksBlocks;
    private EditBox aaffExplosionStrength;

    private EditBox aardaaDamage;
    private CycleButton<Boolean> aardaaBreaksBlocks;
    private EditBox aardaaExplosionStrength;

    /**
     * Translated labels built once in the constructor. m_88315_ draws them every frame, and the
     * same label object can appear in several rows, such as particleTypeLabel under each client
     * missile block.
     */
    private Component clientSettingsLabel;
    private Component serverSettingsLabel;
    private Component aapfMissileLabel;
    private Component apfMissileLabel;
    private Component aaffMissileLabel;
    private Component aardaaMissileLabel;
    private Component flareCooldownLabel;
    private Component particleTypeLabel;
    private Component particleFrequencyLabel;
    private Component damageLabel;
    private Component breaksBlocksLabel;
    private Component explosionStrengthLabel;
    private Component cooldownSecondsLabel;
    private Component efficiencyWorkModeLabel;

    /**
     * CONTENT_HEIGHT is a fixed figure used by the scrollbar, the wheel limit and drag mapping. It
     * is not measured from the layout, so adding rows may need it raised. With no scrolling the
     * Done button already sits at y 1015.
     */
    private static final int SCROLL_SPEED = 10;
    private static final int CONTENT_HEIGHT = 1000;
    private static final int WIDGET_HEIGHT = 20;
    private static final int LINE_SPACING = 25;
    private static final int LABEL_TOP_PADDING = 5;
    /**
     * Pixels the content is shifted upward. The wheel and drag handlers clamp it to 0 through
     * CONTENT_HEIGHT minus (screen height - 60).
     */
    private int scrollOffset = 0;
    /**
     * Set only when a press lands on the scrollbar track, and cleared on any release. While it is
     * set, drags move the content instead of reaching the widgets.
     */
    private boolean isScrolling = false;

    public ConfigScreen(Screen parentScreen) {
        super(TITLE);
        this.parentScreen = parentScreen;
        this.clientSettingsLabel = Component.m_237115_("hcr_endarmaments.config.client_settings");
        this.serverSettingsLabel = Component.m_237115_("hcr_endarmaments.config.server_settings");
        this.aapfMissileLabel = Component.m_237115_("hcr_endarmaments.config.aapf_missile");
        this.apfMissileLabel = Component.m_237115_("hcr_endarmaments.config.apf_missile");
        this.aaffMissileLabel = Component.m_237115_("hcr_endarmaments.config.aaff_missile");
        this.aardaaMissileLabel = Component.m_237115_("hcr_endarmaments.config.aardaa_missile");
        this.flareCooldownLabel = Component.m_237115_("hcr_endarmaments.config.flare_cooldown");
        this.particleTypeLabel = Component.m_237115_("hcr_endarmaments.config.particle_type");
        this.particleFrequencyLabel = Component.m_237115_("hcr_endarmaments.config.particle_frequency");
        this.damageLabel = Component.m_237115_("hcr_endarmaments.config.damage");
        this.breaksBlocksLabel = Component.m_237115_("hcr_endarmaments.config.breaks_blocks");
        this.explosionStrengthLabel = Component.m_237115_("hcr_endarmaments.config.explosion_strength");
        this.cooldownSecondsLabel = Component.m_237115_("hcr_endarmaments.config.cooldown_seconds");
        this.efficiencyWorkModeLabel = Component.m_237115_("hcr_endarmaments.config.efficiency_work_mode");
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        this.m_169413_();

        // Controls are 100 px wide and start at centerX - 50, so they span centerX - 50 to centerX
        // + 50. For example, width 427 gives centerX 213, controls at 163 to 263 and labels drawn
        // from 63.
        int centerX = this.f_96543_ / 2;
        int leftColumnX = centerX - 150;
        int rightColumnX = centerX - 50;
        int startY = 40;
        // Must start at the same value as in m_88315_ so that widgets and their labels stay on the
        // same rows.
        int currentY = startY - this.scrollOffset;

        addSectionTitle(currentY, clientSettingsLabel);
        currentY += LINE_SPACING;

        addMissileTitle(currentY, aapfMissileLabel);
        currentY += LINE_SPACING;
        addLabel(currentY, particleTypeLabel);
        aapfParticleType = createParticleCycleButton(rightColumnX, currentY, HCREndArmamentsConfig.AAPF_MISSILE_PARTICLE);
        currentY += LINE_SPACING;
        addLabel(currentY, particleFrequencyLabel);
        aapfParticleFreq = createIntegerEditBox(rightColumnX, currentY, HCREndArmamentsConfig.AAPF_MISSILE_PARTICLE_FREQUENCY.get());
        // Runs on every text change. The filter in createIntegerEditBox allows only up to nine
        // digits, so parseInt cannot fail. An empty box or a value outside 1 to 20 leaves the
        // stored setting unchanged, while the box still shows what was typed. A valid value is
        // saved at once.
        aapfParticleFreq.m_94151_(s -> {
            if (!s.isEmpty()) {
                int value = Integer.parseInt(s);
                if (value >= 1 && value <= 20) {
                    HCREndArmamentsConfig.AAPF_MISSILE_PARTICLE_FREQUENCY.set(value);
                    saveConfig();
                }
            }
        });
        currentY += LINE_SPACING;

        addMissileTitle(currentY, apfMissileLabel);
        currentY += LINE_SPACING;
        addLabel(currentY, particleTypeLabel);
        apfParticleType = createParticleCycleButton(rightColumnX, currentY, HCREndArmamentsConfig.APF_MISSILE_PARTICLE);
        currentY += LINE_SPACING;
        addLabel(currentY, particleFrequencyLabel);
        apfParticleFreq = createIntegerEditBox(rightColumnX, currentY, HCREndArmamentsConfig.APF_MISSILE_PARTICLE_FREQUENCY.get());
        apfParticleFreq.m_94151_(s -> {
            if (!s.isEmpty()) {
                int value = Integer.parseInt(s);
                if (value >= 1 && value <= 20) {
                    HCREndArmamentsConfig.APF_MISSILE_PARTICLE_FREQUENCY.set(value);
                    saveConfig();
                }
            }
        });
        currentY += LINE_SPACING;

        addMissileTitle(currentY, aaffMissileLabel);
        currentY += LINE_SPACING;
        addLabel(currentY, particleTypeLabel);
        aaffParticleType = createParticleCycleButton(rightColumnX, currentY, HCREndArmamentsConfig.AAFF_MISSILE_PARTICLE);
        currentY += LINE_SPACING;
        addLabel(currentY, particleFrequencyLabel);
        aaffParticleFreq = createIntegerEditBox(rightColumnX, currentY, HCREndArmamentsConfig.AAFF_MISSILE_PARTICLE_FREQUENCY.get());
        aaffParticleFreq.m_94151_(s -> {
            if (!s.isEmpty()) {
                int value = Integer.parseInt(s);
                if (value >= 1 && value <= 20) {
                    HCREndArmamentsConfig.AAFF_MISSILE_PARTICLE_FREQUENCY.set(value);
                    saveConfig();
                }
            }
        });
        currentY += LINE_SPACING;

        addMissileTitle(currentY, aardaaMissileLabel);
        currentY += LINE_SPACING;
        addLabel(currentY, particleTypeLabel);
        aardaaParticleType = createParticleCycleButton(rightColumnX, currentY, HCREndArmamentsConfig.AARDAA_MISSILE_PARTICLE);
        currentY += LINE_SPACING;
        addLabel(currentY, particleFrequencyLabel);
        aardaaParticleFreq = createIntegerEditBox(rightColumnX, currentY, HCREndArmamentsConfig.AARDAA_MISSILE_PARTICLE_FREQUENCY.get());
        aardaaParticleFreq.m_94151_(s -> {
            if (!s.isEmpty()) {
                int value = Integer.parseInt(s);
                if (value >= 1 && value <= 20) {
                    HCREndArmamentsConfig.AARDAA_MISSILE_PARTICLE_FREQUENCY.set(value);
                    saveConfig();
                }
            }
        });
        currentY += LINE_SPACING;
        addLabel(currentY, efficiencyWorkModeLabel);
        efficiencyWorkMode = createBooleanCycleButton(rightColumnX, currentY, HCREndArmamentsConfig.EFFICIENCY_WORK_MODE);
        // The double step leaves a blank row before the server section heading.
        currentY += LINE_SPACING * 2;

        addSectionTitle(currentY, serverSettingsLabel);
        currentY += LINE_SPACING;

        addLabel(currentY, flareCooldownLabel);
        flareCooldown = createIntegerEditBox(rightColumnX, currentY, HCREndArmamentsConfig.FLARE_COOLDOWN.get());
        // Same pattern as the particle frequency boxes, but accepts 1 to 3600. Typing "0" or
        // "5000" stores nothing.
        flareCooldown.m_94151_(s -> {
            if (!s.isEmpty()) {
                int value = Integer.parseInt(s);
                if (value >= 1 && value <= 3600) {
                    HCREndArmamentsConfig.FLARE_COOLDOWN.set(value);
                    saveConfig();
                }
            }
        });
        currentY += LINE_SPACING;
        // This row holds only a text line under the cooldown box and has no widget.
        addLabel(currentY, cooldownSecondsLabel);
        currentY += LINE_SPACING * 2;

        addMissileTitle(currentY, aapfMissileLabel);
        currentY += LINE_SPACING;
        addLabel(currentY, damageLabel);
        aapfDamage = createDoubleEditBox(rightColumnX, currentY, HCREndArmamentsConfig.AAPF_MISSILE_DAMAGE.get());
        // Damage has a lower bound only. The double filter already blocks minus signs, so any
        // non-empty text passes the check and is stored.
        aapfDamage.m_94151_(s -> {
            if (!s.isEmpty()) {
                double value = Double.parseDouble(s);
                if (value >= 0) {
                    HCREndArmamentsConfig.AAPF_MISSILE_DAMAGE.set(value);
                    saveConfig();
                }
            }
        });
        currentY += LINE_SPACING;
        addLabel(currentY, breaksBlocksLabel);
        aapfBreaksBlocks = createBooleanCycleButton(rightColumnX, currentY, HCREndArmamentsConfig.AAPF_MISSILE_BREAKS_BLOCKS);
        currentY += LINE_SPACING;
        addLabel(currentY, explosionStrengthLabel);
        aapfExplosionStrength = createDoubleEditBox(rightColumnX, currentY, HCREndArmamentsConfig.AAPF_MISSILE_EXPLOSION_STRENGTH.get());
        // Explosion strength is accepted from 0 to 40. For example, "40.5" is ignored and "12." is
        // stored as 12.0.
        aapfExplosionStrength.m_94151_(s -> {
            if (!s.isEmpty()) {
                double value = Double.parseDouble(s);
                if (value >= 0 && value <= 40) {
                    HCREndArmamentsConfig.AAPF_MISSILE_EXPLOSION_STRENGTH.set(value);
                    saveConfig();
                }
            }
        });
        currentY += LINE_SPACING * 2;

        addMissileTitle(currentY, apfMissileLabel);
        currentY += LINE_SPACING;
        addLabel(currentY, damageLabel);
        apfDamage = createDoubleEditBox(rightColumnX, currentY, HCREndArmamentsConfig.APF_MISSILE_DAMAGE.get());
        apfDamage.m_94151_(s -> {
            if (!s.isEmpty()) {
                double value = Double.parseDouble(s);
                if (value >= 0) {
                    HCREndArmamentsConfig.APF_MISSILE_DAMAGE.set(value);
                    saveConfig();
                }
            }
        });
        currentY += LINE_SPACING;
        addLabel(currentY, breaksBlocksLabel);
        apfBreaksBlocks = createBooleanCycleButton(rightColumnX, currentY, HCREndArmamentsConfig.APF_MISSILE_BREAKS_BLOCKS);
        currentY += LINE_SPACING;
        addLabel(currentY, explosionStrengthLabel);
        apfExplosionStrength = createDoubleEditBox(rightColumnX, currentY, HCREndArmamentsConfig.APF_MISSILE_EXPLOSION_STRENGTH.get());
        apfExplosionStrength.m_94151_(s -> {
            if (!s.isEmpty()) {
                double value = Double.parseDouble(s);
                if (value >= 0 && value <= 40) {
                    HCREndArmamentsConfig.APF_MISSILE_EXPLOSION_STRENGTH.set(value);
                    saveConfig();
                }
            }
        });
        currentY += LINE_SPACING * 2;

        addMissileTitle(currentY, aaffMissileLabel);
        currentY += LINE_SPACING;
        addLabel(currentY, damageLabel);
        aaffDamage = createDoubleEditBox(rightColumnX, currentY, HCREndArmamentsConfig.AAFF_MISSILE_DAMAGE.get());
        aaffDamage.m_94151_(s -> {
            if (!s.isEmpty()) {
                double value = Double.parseDouble(s);
                if (value >= 0) {
                    HCREndArmamentsConfig.AAFF_MISSILE_DAMAGE.set(value);
                    saveConfig();
                }
            }
        });
        currentY += LINE_SPACING;
        addLabel(currentY, breaksBlocksLabel);
        aaffBreaksBlocks = createBooleanCycleButton(rightColumnX, currentY, HCREndArmamentsConfig.AAFF_MISSILE_BREAKS_BLOCKS);
        currentY += LINE_SPACING;
        addLabel(currentY, explosionStrengthLabel);
        aaffExplosionStrength = createDoubleEditBox(rightColumnX, currentY, HCREndArmamentsConfig.AAFF_MISSILE_EXPLOSION_STRENGTH.get());
        aaffExplosionStrength.m_94151_(s -> {
            if (!s.isEmpty()) {
                double value = Double.parseDouble(s);
                if (value >= 0 && value <= 40) {
                    HCREndArmamentsConfig.AAFF_MISSILE_EXPLOSION_STRENGTH.set(value);
                    saveConfig();
                }
            }
        });
        currentY += LINE_SPACING * 2;

        addMissileTitle(currentY, aardaaMissileLabel);
        currentY += LINE_SPACING;
        addLabel(currentY, damageLabel);
        aardaaDamage = createDoubleEditBox(rightColumnX, currentY, HCREndArmamentsConfig.AARDAA_MISSILE_DAMAGE.get());
        aardaaDamage.m_94151_(s -> {
            if (!s.isEmpty()) {
                double value = Double.parseDouble(s);
                if (value >= 0) {
                    HCREndArmamentsConfig.AARDAA_MISSILE_DAMAGE.set(value);
                    saveConfig();
                }
            }
        });
        currentY += LINE_SPACING;
        addLabel(currentY, breaksBlocksLabel);
        aardaaBreaksBlocks = createBooleanCycleButton(rightColumnX, currentY, HCREndArmamentsConfig.AARDAA_MISSILE_BREAKS_BLOCKS);
        currentY += LINE_SPACING;
        addLabel(currentY, explosionStrengthLabel);
        aardaaExplosionStrength = createDoubleEditBox(rightColumnX, currentY, HCREndArmamentsConfig.AARDAA_MISSILE_EXPLOSION_STRENGTH.get());
        aardaaExplosionStrength.m_94151_(s -> {
            if (!s.isEmpty()) {
                double value = Double.parseDouble(s);
                if (value >= 0 && value <= 40) {
                    HCREndArmamentsConfig.AARDAA_MISSILE_EXPLOSION_STRENGTH.set(value);
                    saveConfig();
                }
            }
        });
        currentY += LINE_SPACING * 2;

        // The Done button is placed after the last row, so it scrolls with the content. At height
        // 240 and the full offset of 820, its top is at 1015 - 820 = 195.
        this.m_142416_(Button.m_253074_(CommonComponents.f_130655_, button -> {
            this.m_7379_();
        }).m_252987_(centerX - 100, currentY, 200, WIDGET_HEIGHT).m_253136_());
    }

    private void addSectionTitle(int y, Component title) {
        // Placeholder; rendered in render()
    }

    private void addMissileTitle(int y, Component title) {
        // Placeholder; rendered in render()
    }

    private void addLabel(int y, Component label) {
        // Placeholder; rendered in render()
    }

    private CycleButton<HCREndArmamentsConfig.ParticleType> createParticleCycleButton(int x, int y, ForgeConfigSpec.EnumValue<HCREndArmamentsConfig.ParticleType> configValue) {
        // Each particle type's label and tooltip use the same key,
        // "hcr_endarmaments.config.particle." plus the lower-cased enum name. The cycle starts at
        // the value currently in the config.
        CycleButton<HCREndArmamentsConfig.ParticleType> button = CycleButton
                .<HCREndArmamentsConfig.ParticleType>m_168894_(type -> Component.m_237115_("hcr_endarmaments.config.particle." + type.name().toLowerCase()))
                .m_168961_(HCREndArmamentsConfig.ParticleType.values())
                .m_168948_(configValue.get())
                .m_232498_(value -> Tooltip.m_257550_(Component.m_237115_("hcr_endarmaments.config.particle." + value.name().toLowerCase())))
                .m_168936_(x, y, 100, WIDGET_HEIGHT, Component.m_237119_(), (cycleButton, value) -> {
                    // Stores the new choice and saves immediately; there is no separate apply
                    // step.
                    configValue.set(value);
                    saveConfig();
                });
        this.m_142416_(button);
        return button;
    }

    private CycleButton<Boolean> createBooleanCycleButton(int x, int y, ForgeConfigSpec.BooleanValue configValue) {
        // The cycle order is true then false, labelled with the translation keys gui.yes and
        // gui.no. It starts at the stored value.
        CycleButton<Boolean> button = CycleButton
                .<Boolean>m_168894_(value -> Component.m_237115_(value ? "gui.yes" : "gui.no"))
                .m_168961_(true, false)
                .m_168948_(configValue.get())
                .m_168936_(x, y, 100, WIDGET_HEIGHT, Component.m_237119_(), (cycleButton, value) -> {
                    configValue.set(value);
                    saveConfig();
                });
        this.m_142416_(button);
        return button;
    }

    /**
     * The filter allows only digits, at most nine so that the value fits an int, so signs and
     * decimal points cannot be typed. An empty box is allowed, and the responders skip it.
     */
    private EditBox createIntegerEditBox(int x, int y, int value) {
        // The 100 px width matches the cycle buttons, so every control lines up in one column.
        EditBox editBox = new EditBox(this.f_96547_, x, y, 100, WIDGET_HEIGHT, Component.m_237119_());
        // The initial text comes from the config value handed in. Rebuilding after a scroll
        // therefore replaces any rejected text the user typed with the stored value.
        editBox.m_94144_(String.valueOf(value));
        editBox.m_94153_(s -> s.matches("\\d{0,9}"));
        this.m_142416_(editBox);
        return editBox;
    }

    /**
     * The filter allows digits with at most one decimal point, for example "12", "12." or "12.5".
     * Minus signs, exponents and a lone decimal point are rejected.
     */
    private EditBox createDoubleEditBox(int x, int y, double value) {
        EditBox editBox = new EditBox(this.f_96547_, x, y, 100, WIDGET_HEIGHT, Component.m_237119_());
        editBox.m_94144_(String.valueOf(value));
        // Double.parseDouble accepts forms such as "12." and ".5". Every non-empty string this
        // filter lets through therefore parses in the responders.
        editBox.m_94153_(s -> s.matches("\\d*(\\.\\d*)?") && !s.equals("."));
        this.m_142416_(editBox);
        return editBox;
    }

    /**
     * Both specs are saved on every change, whichever setting was edited, so client and server
     * values are written out together.
     */
    private void saveConfig() {
        HCREndArmamentsConfig.CLIENT_SPEC.save();
        HCREndArmamentsConfig.COMMON_SPEC.save();
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Labels are drawn after the super call, so they appear on top of anything drawn there.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        int centerX = this.f_96543_ / 2;
        int leftColumnX = centerX - 150;
        int rightColumnX = centerX - 50;
        int startY = 40;
        int currentY = startY - this.scrollOffset;

        // The title is drawn at a fixed y of 15, ignoring scrollOffset, so it stays in place while
        // the rows move.
        guiGraphics.m_280653_(this.f_96547_, TITLE, centerX, 15, 0xFFFFFF);

        // Section headings are white and anchored at centerX. Missile headings are grey, 0xAAAAAA,
        // and field labels are a lighter grey, 0xCCCCCC, both at leftColumnX. LABEL_TOP_PADDING
        // lowers text 5 px inside the 20 px widget row.
        guiGraphics.m_280653_(this.f_96547_, clientSettingsLabel, centerX, currentY + LABEL_TOP_PADDING, 0xFFFFFF);
        currentY += LINE_SPACING;

        guiGraphics.m_280430_(this.f_96547_, aapfMissileLabel, leftColumnX, currentY + LABEL_TOP_PADDING, 0xAAAAAA);
        currentY += LINE_SPACING;
        guiGraphics.m_280430_(this.f_96547_, particleTypeLabel, leftColumnX, currentY + LABEL_TOP_PADDING, 0xCCCCCC);
        currentY += LINE_SPACING;
        guiGraphics.m_280430_(this.f_96547_, particleFrequencyLabel, leftColumnX, currentY + LABEL_TOP_PADDING, 0xCCCCCC);
        currentY += LINE_SPACING;

        guiGraphics.m_280430_(this.f_96547_, apfMissileLabel, leftColumnX, currentY + LABEL_TOP_PADDING, 0xAAAAAA);
        currentY += LINE_SPACING;
        guiGraphics.m_280430_(this.f_96547_, particleTypeLabel, leftColumnX, currentY + LABEL_TOP_PADDING, 0xCCCCCC);
        currentY += LINE_SPACING;
        guiGraphics.m_280430_(this.f_96547_, particleFrequencyLabel, leftColumnX, currentY + LABEL_TOP_PADDING, 0xCCCCCC);
        currentY += LINE_SPACING;

        guiGraphics.m_280430_(this.f_96547_, aaffMissileLabel, leftColumnX, currentY + LABEL_TOP_PADDING, 0xAAAAAA);
        currentY += LINE_SPACING;
        guiGraphics.m_280430_(this.f_96547_, particleTypeLabel, leftColumnX, currentY + LABEL_TOP_PADDING, 0xCCCCCC);
        currentY += LINE_SPACING;
        guiGraphics.m_280430_(this.f_96547_, particleFrequencyLabel, leftColumnX, currentY + LABEL_TOP_PADDING, 0xCCCCCC);
        currentY += LINE_SPACING;

        guiGraphics.m_280430_(this.f_96547_, aardaaMissileLabel, leftColumnX, currentY + LABEL_TOP_PADDING, 0xAAAAAA);
        currentY += LINE_SPACING;
        guiGraphics.m_280430_(this.f_96547_, particleTypeLabel, leftColumnX, currentY + LABEL_TOP_PADDING, 0xCCCCCC);
        currentY += LINE_SPACING;
        guiGraphics.m_280430_(this.f_96547_, particleFrequencyLabel, leftColumnX, currentY + LABEL_TOP_PADDING, 0xCCCCCC);
        currentY += LINE_SPACING;
        guiGraphics.m_280430_(this.f_96547_, efficiencyWorkModeLabel, leftColumnX, currentY + LABEL_TOP_PADDING, 0xCCCCCC);
        currentY += LINE_SPACING * 2;

        guiGraphics.m_280653_(this.f_96547_, serverSettingsLabel, centerX, currentY + LABEL_TOP_PADDING, 0xFFFFFF);
        currentY += LINE_SPACING;
        guiGraphics.m_280430_(this.f_96547_, flareCooldownLabel, leftColumnX, currentY + LABEL_TOP_PADDING, 0xAAAAAA);
        currentY += LINE_SPACING;
        guiGraphics.m_280430_(this.f_96547_, cooldownSecondsLabel, leftColumnX, currentY + LABEL_TOP_PADDING, 0xCCCCCC);
        currentY += LINE_SPACING * 2;

        guiGraphics.m_280430_(this.f_96547_, aapfMissileLabel, leftColumnX, currentY + LABEL_TOP_PADDING, 0xAAAAAA);
        currentY += LINE_SPACING;
        guiGraphics.m_280430_(this.f_96547_, damageLabel, leftColumnX, currentY + LABEL_TOP_PADDING, 0xCCCCCC);
        currentY += LINE_SPACING;
        guiGraphics.m_280430_(this.f_96547_, breaksBlocksLabel, leftColumnX, currentY + LABEL_TOP_PADDING, 0xCCCCCC);
        currentY += LINE_SPACING;
        guiGraphics.m_280430_(this.f_96547_, explosionStrengthLabel, leftColumnX, currentY + LABEL_TOP_PADDING, 0xCCCCCC);
        currentY += LINE_SPACING * 2;

        guiGraphics.m_280430_(this.f_96547_, apfMissileLabel, leftColumnX, currentY + LABEL_TOP_PADDING, 0xAAAAAA);
        currentY += LINE_SPACING;
        guiGraphics.m_280430_(this.f_96547_, damageLabel, leftColumnX, currentY + LABEL_TOP_PADDING, 0xCCCCCC);
        currentY += LINE_SPACING;
        guiGraphics.m_280430_(this.f_96547_, breaksBlocksLabel, leftColumnX, currentY + LABEL_TOP_PADDING, 0xCCCCCC);
        currentY += LINE_SPACING;
        guiGraphics.m_280430_(this.f_96547_, explosionStrengthLabel, leftColumnX, currentY + LABEL_TOP_PADDING, 0xCCCCCC);
        currentY += LINE_SPACING * 2;

        guiGraphics.m_280430_(this.f_96547_, aaffMissileLabel, leftColumnX, currentY + LABEL_TOP_PADDING, 0xAAAAAA);
        currentY += LINE_SPACING;
        guiGraphics.m_280430_(this.f_96547_, damageLabel, leftColumnX, currentY + LABEL_TOP_PADDING, 0xCCCCCC);
        currentY += LINE_SPACING;
        guiGraphics.m_280430_(this.f_96547_, breaksBlocksLabel, leftColumnX, currentY + LABEL_TOP_PADDING, 0xCCCCCC);
        currentY += LINE_SPACING;
        guiGraphics.m_280430_(this.f_96547_, explosionStrengthLabel, leftColumnX, currentY + LABEL_TOP_PADDING, 0xCCCCCC);
        currentY += LINE_SPACING * 2;

        guiGraphics.m_280430_(this.f_96547_, aardaaMissileLabel, leftColumnX, currentY + LABEL_TOP_PADDING, 0xAAAAAA);
        currentY += LINE_SPACING;
        guiGraphics.m_280430_(this.f_96547_, damageLabel, leftColumnX, currentY + LABEL_TOP_PADDING, 0xCCCCCC);
        currentY += LINE_SPACING;
        guiGraphics.m_280430_(this.f_96547_, breaksBlocksLabel, leftColumnX, currentY + LABEL_TOP_PADDING, 0xCCCCCC);
        currentY += LINE_SPACING;
        guiGraphics.m_280430_(this.f_96547_, explosionStrengthLabel, leftColumnX, currentY + LABEL_TOP_PADDING, 0xCCCCCC);

        int screenHeight = this.f_96544_;
        // The track runs from y = 30 to screenHeight - 30. The thumb size is the visible fraction
        // of the content. For example, with screenHeight 240: scrollableHeight = 180 and
        // contentHeight = 1000, so the thumb is max(20, 180/1000*180) = 32 px tall.
        int contentHeight = CONTENT_HEIGHT;
        // The bar is drawn only while CONTENT_HEIGHT exceeds the screen height. At height 1000 or
        // more no bar appears, yet the wheel can still scroll up to 1000 - (height - 60), for
        // example 60 px at height 1000.
        if (contentHeight > screenHeight) {
            int scrollbarWidth = 6;
            // The bar sits 20 px in from the right edge; for example, width 427 gives x 407 to
            // 413. m_6375_ repeats this formula for its hit test, so both must change together.
            int scrollbarX = this.f_96543_ - scrollbarWidth - 14;
            int scrollableHeight = screenHeight - 60;
            int scrollbarHeight = Math.max(20, (int) ((double) scrollableHeight / contentHeight * scrollableHeight));
            // The thumb travels in proportion to scrollOffset. With the numbers above, offset 410
            // gives y = 30 + 410/820*148 = 104.
            int scrollbarY = 30 + (int) ((double) scrollOffset / (contentHeight - scrollableHeight) * (scrollableHeight - scrollbarHeight));
            // The track is drawn first and the thumb over it, each as a translucent ARGB fill.
            guiGraphics.m_280509_(scrollbarX, 30, scrollbarX + scrollbarWidth, screenHeight - 30, 0x44444444);
            guiGraphics.m_280509_(scrollbarX, scrollbarY, scrollbarX + scrollbarWidth, scrollbarY + scrollbarHeight, 0x88888888);
        }
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // The wheel limit is the scrollbar's, based on the screen height minus 60. For example,
        // screenHeight 240 gives maxScroll = 1000 - 180 = 820. A positive delta (wheel up) reduces
        // the offset.
        int maxScroll = Math.max(0, CONTENT_HEIGHT - (this.f_96544_ - 60));
        // Each wheel step moves the content by delta times 10 px. For example, delta -1 from
        // offset 0 gives 10, and delta 1 from offset 0 gives -10, which is clamped to 0.
        this.scrollOffset = Math.max(0, Math.min(maxScroll, this.scrollOffset - (int) (delta * SCROLL_SPEED)));
        // Widget positions are fixed when m_7856_ creates them, so they are rebuilt here to follow
        // the new offset. The labels drawn in m_88315_ follow it on their own, since they are
        // positioned from scrollOffset every frame.
        this.m_169413_();
        this.m_7856_();
        // Always reports the wheel event as handled, even when the offset is already at a limit.
        return true;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        int scrollbarWidth = 6;
        int scrollbarX = this.f_96543_ - scrollbarWidth - 14;
        // A press inside the 6 px track between y 30 and height - 30 is taken by the scrollbar and
        // not passed to super. The thumb's centre jumps to the cursor straight away.
        if (mouseX >= scrollbarX && mouseX <= scrollbarX + scrollbarWidth &&
                mouseY >= 30 && mouseY <= this.f_96544_ - 30) {
            this.isScrolling = true;
            updateScrollFromMouse((int) mouseY);
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Any button release ends a drag, even one that started elsewhere, and the event still
        // goes on to super.
        this.isScrolling = false;
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Drags move the content only after a press started on the track; otherwise super handles
        // them, for example inside an edit box.
        if (this.isScrolling) {
            updateScrollFromMouse((int) mouseY);
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    /**
     * Maps the mouse y to an offset so that the thumb's centre follows the cursor. For example,
     * with height 240: scrollableHeight = 180, the thumb is 32 px tall and maxScroll = 820. Mouse
     * y 120 gives (120 - 30 - 16)/148 = 0.5, so the offset becomes 410.
     */
    private void updateScrollFromMouse(int mouseY) {
        int scrollableHeight = this.f_96544_ - 60;
        int contentHeight = CONTENT_HEIGHT;
        int scrollbarHeight = Math.max(20, (int) ((double) scrollableHeight / contentHeight * scrollableHeight));
        // The integer halving rounds the thumb height down. A cursor above or below the usable
        // track gives a fraction below 0 or above 1, which is clamped to 0 or maxScroll two lines
        // down.
        double scrollPosition = (mouseY - 30 - scrollbarHeight / 2) / (double) (scrollableHeight - scrollbarHeight);
        int maxScroll = Math.max(0, contentHeight - scrollableHeight);
        this.scrollOffset = (int) (scrollPosition * maxScroll);
        this.scrollOffset = Math.max(0, Math.min(maxScroll, this.scrollOffset));
        // The widgets are rebuilt the same way as after a wheel scroll, so they follow the thumb
        // while dragging.
        this.m_169413_();
        this.m_7856_();
    }

    @Override
    public void m_7379_() {
        // Switches back to the parent screen instead of closing to no screen. Values are already
        // saved, since every control saves on change.
        this.f_96541_.m_91152_(this.parentScreen);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}

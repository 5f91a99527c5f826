/*
 * Forge mod entry class. Its static DeferredRegister fields declare every block, item, block
 * entity, menu type, entity type and creative tab. The constructor attaches those registers and
 * several listeners to the mod event bus, then subscribes this instance to the Forge bus. The
 * registration suppliers run later, when Forge fills each registry, so a supplier that calls
 * another RegistryObject's get() depends on that registry being filled first. At server start, two
 * command trees are registered and a Markdown tutorial is written into an opt-in folder, and each
 * server tick advances MissileChallengeManager. Nested subscriber classes bind renderers, screens
 * and model layers on the client, zoom the view while mounted, and route chat and damage on the
 * server.
 */
package com.teldero.hcr_endarmaments;

import com.teldero.hcr_endarmaments.block.EnderMaintenanceStationBlock;
import com.teldero.hcr_endarmaments.block.MissileAmmoRackBlock;
import com.teldero.hcr_endarmaments.block.RadioStationBlock;
import com.teldero.hcr_endarmaments.block.RadioStationBlock3;
import com.teldero.hcr_endarmaments.blockentity.EnderMaintenanceStationBlockEntity;
import com.teldero.hcr_endarmaments.blockentity.MissileAmmoRackBlockEntity;
import com.teldero.hcr_endarmaments.blockentity.RadioStationBlockEntity;
import com.teldero.hcr_endarmaments.challenge.MissileChallengeManager;
import com.teldero.hcr_endarmaments.client.AAFFEndRodMissileRenderer;
import com.teldero.hcr_endarmaments.client.AAFFMissileTurretModel;
import com.teldero.hcr_endarmaments.client.AAFFMissileTurretRenderer;
import com.teldero.hcr_endarmaments.client.AAPFEndRodMissileRenderer;
import com.teldero.hcr_endarmaments.client.AARDAAEndRodMissileRenderer;
import com.teldero.hcr_endarmaments.client.APFEndRodMissileRenderer;
import com.teldero.hcr_endarmaments.client.AntiAirCannonModel;
import com.teldero.hcr_endarmaments.client.AntiAirCannonRenderer;
import com.teldero.hcr_endarmaments.client.CannonShellRenderer;
import com.teldero.hcr_endarmaments.client.ConfigScreen;
import com.teldero.hcr_endarmaments.client.DetectionArrowRenderer;
import com.teldero.hcr_endarmaments.client.EHG1stGunBulletRenderer;
import com.teldero.hcr_endarmaments.client.EHG1stGunModel;
import com.teldero.hcr_endarmaments.client.EHG1stGunRenderer;
import com.teldero.hcr_endarmaments.client.EnderPearlDartRenderer;
import com.teldero.hcr_endarmaments.client.FlareRenderer;
import com.teldero.hcr_endarmaments.client.FlashGrenadeModel;
import com.teldero.hcr_endarmaments.client.FlashGrenadeRenderer;
import com.teldero.hcr_endarmaments.command.DeployFlareCommand;
import com.teldero.hcr_endarmaments.command.FireMissileCommand;
import com.teldero.hcr_endarmaments.config.HCREndArmamentsConfig;
import com.teldero.hcr_endarmaments.entity.AAFFEndRodMissileEntity;
import com.teldero.hcr_endarmaments.entity.AAFFMissileTurret;
import com.teldero.hcr_endarmaments.entity.AAPFEndRodMissileEntity;
import com.teldero.hcr_endarmaments.entity.AARDAAEndRodMissileEntity;
import com.teldero.hcr_endarmaments.entity.APFEndRodMissileEntity;
import com.teldero.hcr_endarmaments.entity.AntiAirCannon;
import com.teldero.hcr_endarmaments.entity.CannonShell;
import com.teldero.hcr_endarmaments.entity.DetectionArrow;
import com.teldero.hcr_endarmaments.entity.EHG1stGunBullet;
import com.teldero.hcr_endarmaments.entity.EHG1stGunEntity;
import com.teldero.hcr_endarmaments.entity.EnderPearlDartEntity;
import com.teldero.hcr_endarmaments.entity.FlareEntity;
import com.teldero.hcr_endarmaments.entity.FlashGrenadeEntity;
import com.teldero.hcr_endarmaments.item.AAFFMissileTurretItem;
import com.teldero.hcr_endarmaments.item.AAPFEndRodMissileLauncherItem;
import com.teldero.hcr_endarmaments.item.APFEndRodMissileLauncherItem;
import com.teldero.hcr_endarmaments.item.AntiAirCannonItem;
import com.teldero.hcr_endarmaments.item.DetectionArrowItem;
import com.teldero.hcr_endarmaments.item.EHG1stGunItem;
import com.teldero.hcr_endarmaments.item.EnderMaintenanceStationItem;
import com.teldero.hcr_endarmaments.item.EnderPearlDartItem;
import com.teldero.hcr_endarmaments.item.FlashGrenadeItem;
import com.teldero.hcr_endarmaments.item.MissileAmmoRackItem;
import com.teldero.hcr_endarmaments.item.RadioStationItem;
import com.teldero.hcr_endarmaments.item.RadioStationItem3;
import com.teldero.hcr_endarmaments.menu.EnderMaintenanceStationMenu;
import com.teldero.hcr_endarmaments.menu.RadioStationMenu;
import com.teldero.hcr_endarmaments.network.NetworkManager;
import com.teldero.hcr_endarmaments.screen.EnderMaintenanceStationScreen;
import com.teldero.hcr_endarmaments.screen.RadioStationScreen;
import com.teldero.hcr_endarmaments.util.MissileTypeSelectionManager;
import com.mojang.logging.LogUtils;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;

/**
 * Forge constructs this class once during mod loading and hands the constructor its
 * FMLJavaModLoadingContext, which supplies the mod event bus used for all registration below.
 */
@Mod(HCREndArmaments.MODID)
public class HCREndArmaments {
    public static final String MODID = "hcr_endarmaments";
    /**
     * Static so the instance handlers and the static nested subscriber classes can all log through
     * the same logger.
     */
    private static final Logger LOGGER = LogUtils.getLogger();

    // Deferred Register objects
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);
    /**
     * Unlike the other five registers, this one is created from a vanilla Registries key instead
     * of a ForgeRegistries object. It still holds CreativeModeTab entries under this mod's
     * namespace.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS = DeferredRegister.create(Registries.f_279569_, MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, MODID);
    /**
     * The constructor attaches this register unconditionally, like the others, so client and
     * server hold the same menu type IDs.
     */
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, MODID);

    // Creative Mode Tab
    public static final RegistryObject<CreativeModeTab> END_ARMAMENTS_TAB = CREATIVE_TABS.register("end_armaments",
            () -> CreativeModeTab.builder().m_257941_(Component.m_237115_("item_group.hcr_endarmaments.end_armaments"))
                    .m_257737_(() -> new ItemStack(net.minecraft.world.item.Items.f_42001_)).m_257652_());

    // Ender Maintenance Station Block
    public static final RegistryObject<Block> ENDER_MAINTENANCE_STATION = BLOCKS.register("ender_maintenance_station",
            () -> new EnderMaintenanceStationBlock(BlockBehaviour.Properties.m_60926_(net.minecraft.world.level.block.Blocks.f_50069_).m_60913_(2.0F, 3.0F).m_60918_(SoundType.f_56742_)));

    // Ender Maintenance Station Item
    public static final RegistryObject<Item> ENDER_MAINTENANCE_STATION_ITEM = ITEMS.register("ender_maintenance_station",
            () -> new EnderMaintenanceStationItem(ENDER_MAINTENANCE_STATION.get(), new Item.Properties()));

    // Ender Maintenance Station Block Entity
    public static final RegistryObject<BlockEntityType<?>> ENDER_MAINTENANCE_STATION_BLOCK_ENTITY = BLOCK_ENTITIES.register("ender_maintenance_station",
            () -> BlockEntityType.Builder.m_155273_(EnderMaintenanceStationBlockEntity::new, ENDER_MAINTENANCE_STATION.get()).m_58966_(null));

    // Missile Ammo Rack Block
    public static final RegistryObject<Block> MISSILE_AMMO_RACK = BLOCKS.register("missile_ammo_rack",
            () -> new MissileAmmoRackBlock(BlockBehaviour.Properties.m_60926_(net.minecraft.world.level.block.Blocks.f_50069_).m_60913_(3.0F, 4.0F).m_60918_(SoundType.f_56742_)));

    // Missile Ammo Rack Item
    public static final RegistryObject<Item> MISSILE_AMMO_RACK_ITEM = ITEMS.register("missile_ammo_rack",
            () -> new MissileAmmoRackItem(MISSILE_AMMO_RACK.get(), new Item.Properties()));

    // Radio Station Block
    public static final RegistryObject<Block> RADIO_STATION = BLOCKS.register("radio_station",
            () -> new RadioStationBlock(BlockBehaviour.Properties.m_60926_(net.minecraft.world.level.block.Blocks.f_50069_).m_60913_(2.0F, 3.0F).m_60918_(SoundType.f_56742_)));

    // Radio Station Item
    public static final RegistryObject<Item> RADIO_STATION_ITEM = ITEMS.register("radio_station",
            () -> new RadioStationItem((RadioStationBlock) RADIO_STATION.get(), new Item.Properties()));

    // Radio Station Block Entity
    public static final RegistryObject<BlockEntityType<?>> RADIO_STATION_BLOCK_ENTITY = BLOCK_ENTITIES.register("radio_station",
            () -> BlockEntityType.Builder.m_155273_(RadioStationBlockEntity::new, RADIO_STATION.get()).m_58966_(null));

    // Radio Station Menu
    public static final RegistryObject<MenuType<RadioStationMenu>> RADIO_STATION_MENU = MENUS.register("radio_station",
            () -> IForgeMenuType.create((containerId, playerInventory, data) -> {
                // Reads back the position the opening side wrote into the menu's extra-data
                // buffer. The buffer carries no field names, so writer and reader must agree on
                // order and type, with the BlockPos first.
                BlockPos blockPos = data.m_130135_();
                // Only coordinates reach this menu. No block entity is looked up here, unlike the
                // maintenance station menu below, so any block data the menu needs must come from
                // the position itself.
                return new RadioStationMenu(containerId, playerInventory, blockPos);
            }));

    // Radio Station 3 Block
    public static final RegistryObject<Block> RADIO_STATION_3 = BLOCKS.register("radio_station_3",
            () -> new RadioStationBlock3(BlockBehaviour.Properties.m_60926_(net.minecraft.world.level.block.Blocks.f_50069_).m_60913_(2.0F, 3.0F).m_60918_(SoundType.f_56742_)));

    // Radio Station 3 Item
    public static final RegistryObject<Item> RADIO_STATION_3_ITEM = ITEMS.register("radio_station_3",
            () -> new RadioStationItem3((RadioStationBlock3) RADIO_STATION_3.get(), new Item.Properties()));

    // Missile Ammo Rack Block Entity
    public static final RegistryObject<BlockEntityType<?>> MISSILE_AMMO_RACK_BLOCK_ENTITY = BLOCK_ENTITIES.register("missile_ammo_rack",
            () -> BlockEntityType.Builder.m_155273_(MissileAmmoRackBlockEntity::new, MISSILE_AMMO_RACK.get()).m_58966_(null));

    // Ender Maintenance Station Menu
    public static final RegistryObject<MenuType<EnderMaintenanceStationMenu>> ENDER_MAINTENANCE_STATION_MENU = MENUS.register("ender_maintenance_station",
            () -> IForgeMenuType.create((containerId, playerInventory, data) -> {
                // Same extra-data contract as the radio station menu: the first value in the
                // buffer must be the station's BlockPos.
                BlockPos blockPos = data.m_130135_();
                // Reaches the level through the player held by the inventory, fetches whatever is
                // stored at that position and casts it. An object of another class at that spot
                // throws ClassCastException, while a null result passes the cast unchanged and
                // reaches the menu constructor.
                EnderMaintenanceStationBlockEntity blockEntity = (EnderMaintenanceStationBlockEntity) playerInventory.f_35978_.m_9236_().m_7702_(blockPos);
                // IForgeMenuType factories with extra data are run when the client opens the menu,
                // so the block entity handed over here is the client level's copy, not the
                // server's.
                return new EnderMaintenanceStationMenu(containerId, playerInventory, blockEntity);
            }));

    // Anti-Air Cannon Entity
    public static final RegistryObject<EntityType<AntiAirCannon>> ANTI_AIR_CANNON = ENTITIES.register("anti_air_cannon",
            () -> EntityType.Builder.m_20704_(AntiAirCannon::new, MobCategory.MISC)
                    .m_20699_(1.0F, 1.0F)
                    .m_20702_(10)
                    .m_20717_(1)
                    .m_20712_("anti_air_cannon"));

    // Cannon Shell Entity
    public static final RegistryObject<EntityType<CannonShell>> CANNON_SHELL = ENTITIES.register("cannon_shell",
            () -> EntityType.Builder.m_20704_(CannonShell::new, MobCategory.MISC)
                    .m_20699_(0.25F, 0.25F)
                    .m_20702_(328)
                    .m_20717_(1)
                    .m_20719_()
                    .m_20712_("cannon_shell"));

    // AAPF End Rod Missile Entity
    public static final RegistryObject<EntityType<AAPFEndRodMissileEntity>> AAPF_END_ROD_MISSILE = ENTITIES.register("aapf_end_rod_missile",
            () -> EntityType.Builder.m_20704_(AAPFEndRodMissileEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20702_(256)
                    .m_20717_(1)
                    .m_20719_()
                    .m_20712_("aapf_end_rod_missile"));

    // APF End Rod Missile Entity
    public static final RegistryObject<EntityType<APFEndRodMissileEntity>> APF_END_ROD_MISSILE = ENTITIES.register("apf_end_rod_missile",
            () -> EntityType.Builder.m_20704_(APFEndRodMissileEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20702_(256)
                    .m_20717_(1)
                    .m_20719_()
                    .m_20712_("apf_end_rod_missile"));

    // AAFF End Rod Missile Entity
    public static final RegistryObject<EntityType<AAFFEndRodMissileEntity>> AAFF_END_ROD_MISSILE = ENTITIES.register("aaff_end_rod_missile",
            () -> EntityType.Builder.m_20704_(AAFFEndRodMissileEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20702_(256)
                    .m_20717_(1)
                    .m_20719_()
                    .m_20712_("aaff_end_rod_missile"));

    // Flare Entity
    public static final RegistryObject<EntityType<FlareEntity>> FLARE_ENTITY = ENTITIES.register("flare",
            () -> EntityType.Builder.m_20704_(FlareEntity::new, MobCategory.MISC)
                    .m_20699_(0.25F, 0.25F)
                    .m_20702_(256)
                    .m_20717_(1)
                    .m_20719_()
                    .m_20712_("flare"));

    // AAFF Missile Turret Entity
    public static final RegistryObject<EntityType<AAFFMissileTurret>> AAFF_MISSILE_TURRET = ENTITIES.register("aaff_missile_turret",
            () -> EntityType.Builder.m_20704_(AAFFMissileTurret::new, MobCategory.MISC)
                    .m_20699_(1.0F, 1.0F)
                    .m_20702_(10)
                    .m_20717_(1)
                    .m_20712_("aaff_missile_turret"));

    /**
     * Like the cannon, turret, dart, grenade and gun entries, this builder omits the m_20719_()
     * call that the shell, flare and four missile entries add.
     */
    public static final RegistryObject<EntityType<DetectionArrow>> DETECTION_ARROW = ENTITIES.register("detection_arrow",
            () -> EntityType.Builder.m_20704_(DetectionArrow::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20702_(256)
                    .m_20717_(1)
                    .m_20712_("detection_arrow"));

    // Ender Pearl Dart Entity
    public static final RegistryObject<EntityType<EnderPearlDartEntity>> ENDER_PEARL_DART = ENTITIES.register("ender_pearl_dart",
            () -> EntityType.Builder.m_20704_(EnderPearlDartEntity::new, MobCategory.MISC)
                    .m_20699_(0.25F, 0.25F)
                    .m_20702_(128)
                    .m_20717_(1)
                    .m_20712_("ender_pearl_dart"));

    // Flash Grenade Entity
    public static final RegistryObject<EntityType<FlashGrenadeEntity>> FLASH_GRENADE = ENTITIES.register("flash_grenade",
            () -> EntityType.Builder.m_20704_(FlashGrenadeEntity::new, MobCategory.MISC)
                    .m_20699_(0.25F, 0.25F)
                    .m_20702_(128)
                    .m_20717_(1)
                    .m_20712_("flash_grenade"));

    // AARD AA Anti-Air End Rod Missile Entity
    public static final RegistryObject<EntityType<AARDAAEndRodMissileEntity>> AARDAA_END_ROD_MISSILE = ENTITIES.register("aardaa_end_rod_missile",
            () -> EntityType.Builder.m_20704_(AARDAAEndRodMissileEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20702_(256)
                    .m_20717_(1)
                    .m_20719_()
                    .m_20712_("aardaa_end_rod_missile"));

    // EHG 1st Gun Entity
    public static final RegistryObject<EntityType<EHG1stGunEntity>> EHG1ST_GUN = ENTITIES.register("ehg1st_gun",
            () -> EntityType.Builder.m_20704_(EHG1stGunEntity::new, MobCategory.MISC)
                    .m_20699_(1.0F, 1.0F)
                    .m_20702_(10)
                    .m_20717_(1)
                    .m_20712_("ehg1st_gun"));

    // EHG 1st Gun Bullet Entity
    public static final RegistryObject<EntityType<EHG1stGunBullet>> EHG1ST_GUN_BULLET = ENTITIES.register("ehg1st_gun_bullet",
            () -> EntityType.Builder.m_20704_(EHG1stGunBullet::new, MobCategory.MISC)
                    .m_20699_(0.25F, 0.25F)
                    .m_20702_(10)
                    .m_20717_(1)
                    .m_20712_("ehg1st_gun_bullet"));

    // Anti-Air Cannon Item
    public static final RegistryObject<Item> ANTI_AIR_CANNON_SPAWNER = ITEMS.register("anti_air_cannon_spawner",
            () -> new AntiAirCannonItem(new Item.Properties().m_41487_(64)));

    // AAPF End Rod Missile Launcher
    public static final RegistryObject<Item> AAPF_END_ROD_MISSILE_LAUNCHER = ITEMS.register("aapf_end_rod_missile_launcher",
            () -> new AAPFEndRodMissileLauncherItem(new Item.Properties().m_41487_(1)));

    // APF End Rod Missile Launcher
    public static final RegistryObject<Item> APF_END_ROD_MISSILE_LAUNCHER = ITEMS.register("apf_end_rod_missile_launcher",
            () -> new APFEndRodMissileLauncherItem(new Item.Properties().m_41487_(1)));

    // AAFF Missile Turret Spawner
    public static final RegistryObject<Item> AAFF_MISSILE_TURRET_SPAWNER = ITEMS.register("aaff_missile_turret_spawner",
            () -> new AAFFMissileTurretItem(new Item.Properties().m_41487_(64)));

    /**
     * Shares the ID detection_arrow with the entity type. Items and entity types live in separate
     * registries, so the same path does not collide.
     */
    public static final RegistryObject<Item> DETECTION_ARROW_ITEM = ITEMS.register("detection_arrow",
            () -> new DetectionArrowItem(new Item.Properties().m_41487_(64)));

    // Ender Pearl Dart Item
    public static final RegistryObject<Item> ENDER_PEARL_DART_ITEM = ITEMS.register("ender_pearl_dart",
            () -> new EnderPearlDartItem(new Item.Properties().m_41487_(64)));

    // Flash Grenade Item
    public static final RegistryObject<Item> FLASH_GRENADE_ITEM = ITEMS.register("flash_grenade",
            () -> new FlashGrenadeItem(new Item.Properties().m_41487_(64)));

    // EHG 1st Gun Item
    public static final RegistryObject<Item> EHG1ST_GUN_ITEM = ITEMS.register("ehg1st_gun",
            () -> new EHG1stGunItem(EHG1ST_GUN, new Item.Properties().m_41487_(64)));

    /**
     * Everything here only wires things up. The listeners and registers attached to the mod bus
     * take effect when that bus later posts setup, registry, attribute and tab events. A new
     * DeferredRegister that is not registered here would leave all its entries unregistered, and
     * their get() calls would then fail.
     */
    public HCREndArmaments(FMLJavaModLoadingContext context) {
        // Every listener and register below goes on this mod bus, except the Forge-bus
        // subscription of this instance.
        IEventBus modEventBus = context.getModEventBus();

        // Register mod setup
        modEventBus.addListener(this::commonSetup);

        // Register entity attributes
        modEventBus.addListener(this::createAttributes);

        // Register deferred registers
        BLOCKS.register(modEventBus);
        // The order of these register calls does not set the order in which registries are filled.
        // Forge fills blocks before items, which is what lets the block-item suppliers call the
        // block RegistryObjects' get().
        ITEMS.register(modEventBus);
        // Entity types must be registered before EntityAttributeCreationEvent is posted, because
        // createAttributes resolves ANTI_AIR_CANNON and AAFF_MISSILE_TURRET with get().
        ENTITIES.register(modEventBus);
        // The block entity suppliers also call block get() inside the builder, so they rely on the
        // block registry being filled before block entity types are built.
        BLOCK_ENTITIES.register(modEventBus);
        // The tab's own supplier is needed in addCreative, where END_ARMAMENTS_TAB.get() is compared on
        // each tab build.
        CREATIVE_TABS.register(modEventBus);
        // The menu types registered through this are the ones ClientModEvents.onClientSetup
        // resolves with get() when it binds screens.
        MENUS.register(modEventBus);

        // Register config
        HCREndArmamentsConfig.register();

        // 注册配置界面扩展点
        context.registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((mc, parent) -> new ConfigScreen(parent)));

        // Register to Forge event bus
        MinecraftForge.EVENT_BUS.register(this);

        // Register creative tab contents
        modEventBus.addListener(this::addCreative);
    }

    /**
     * Runs once during common setup on both physical sides. The packets therefore exist wherever
     * the mod loads, before either side can send one.
     */
    private void commonSetup(final FMLCommonSetupEvent event) {
        NetworkManager.registerPackets();
        LOGGER.info("HCR End Armaments: Common setup complete");
    }

    /**
     * Only the two entity types whose classes provide createAttributes get an attribute set here.
     * Each class's createAttributes() result is passed through m_22265_() and stored against the
     * resolved entity type.
     */
    private void createAttributes(final EntityAttributeCreationEvent event) {
        event.put(ANTI_AIR_CANNON.get(), AntiAirCannon.createAttributes().m_22265_());
        event.put(AAFF_MISSILE_TURRET.get(), AAFFMissileTurret.createAttributes().m_22265_());
    }

    /**
     * Posted once for each creative tab as its contents are built. The three tests are
     * independent. Each of the twelve mod items goes into the mod's own tab and into exactly one
     * of the two vanilla tab keys: eight into the first and four into the second.
     */
    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // Compares tab instances by identity. This works because END_ARMAMENTS_TAB.get() returns
        // the single instance created by its registered supplier.
        if (event.getTab() == END_ARMAMENTS_TAB.get()) {
            // Accept order becomes display order inside the tab, so the spawners and launchers
            // come first and the blocks follow.
            event.accept(ANTI_AIR_CANNON_SPAWNER);
            event.accept(AAFF_MISSILE_TURRET_SPAWNER);
            event.accept(AAPF_END_ROD_MISSILE_LAUNCHER);
            event.accept(APF_END_ROD_MISSILE_LAUNCHER);
            event.accept(ENDER_MAINTENANCE_STATION_ITEM);
            event.accept(MISSILE_AMMO_RACK_ITEM);
            event.accept(RADIO_STATION_ITEM);
            event.accept(RADIO_STATION_3_ITEM);
            event.accept(DETECTION_ARROW_ITEM);
            event.accept(ENDER_PEARL_DART_ITEM);
            event.accept(FLASH_GRENADE_ITEM);
            event.accept(EHG1ST_GUN_ITEM);
        }

        // Vanilla tabs are matched by their ResourceKey constants through getTabKey, rather than
        // by instance as the mod tab is.
        if (event.getTabKey() == CreativeModeTabs.f_256797_) {
            // Put weapon items in Combat tab
            event.accept(ANTI_AIR_CANNON_SPAWNER);
            // These eight entries repeat the weapon items from the mod tab in the same relative
            // order, so they keep the same grouping in both places.
            event.accept(AAFF_MISSILE_TURRET_SPAWNER);
            event.accept(AAPF_END_ROD_MISSILE_LAUNCHER);
            event.accept(APF_END_ROD_MISSILE_LAUNCHER);
            event.accept(DETECTION_ARROW_ITEM);
            event.accept(ENDER_PEARL_DART_ITEM);
            event.accept(FLASH_GRENADE_ITEM);
            event.accept(EHG1ST_GUN_ITEM);
        }
        // The four block items left over from the mod tab go under this second vanilla key, so no
        // mod item is missing from the vanilla tabs.
        if (event.getTabKey() == CreativeModeTabs.f_256791_) {
            // Put special items in Functional blocks tab
            event.accept(ENDER_MAINTENANCE_STATION_ITEM);
            event.accept(MISSILE_AMMO_RACK_ITEM);
            event.accept(RADIO_STATION_ITEM);
            event.accept(RADIO_STATION_3_ITEM);
        }
    }

    /**
     * An instance method, so it fires only because the constructor registers this object with
     * MinecraftForge.EVENT_BUS. A static method would need the class registered instead.
     */
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("HCR End Armaments: Server starting");
        // Commands are added to the dispatcher of the server that is starting. A new integrated
        // server started later in the same session therefore gets them again through this same
        // event.
        FireMissileCommand.register(event.getServer().m_129892_().m_82094_());
        DeployFlareCommand.register(event.getServer().m_129892_().m_82094_());

        // Create mod tutorial file
        createModTutorial(event);
    }

    /**
     * Writes the tutorial only when a directory named HCRmdread already exists in the game
     * directory. The directory is never created here, so players opt in by making the folder
     * themselves.
     */
    private void createModTutorial(ServerStartingEvent event) {
        try {
            // FMLPaths.GAMEDIR is the instance root. On a dedicated server that is the server's
            // working directory, so the folder has to be created there.
            Path gameDir = FMLPaths.GAMEDIR.get();
            Path hcrmdreadDir = gameDir.resolve("HCRmdread");

            // A regular file named HCRmdread fails the isDirectory test and takes the else branch,
            // so nothing is written into or over it.
            if (Files.exists(hcrmdreadDir) && Files.isDirectory(hcrmdreadDir)) {
                // The file name holds non-ASCII characters. A file system that rejects the name
                // throws from resolve or write, and the catch below absorbs that.
                Path tutorialFile = hcrmdreadDir.resolve("HCR_EndArmaments模组的使用教程.md");

                // One constant concatenation, built on each call and used only as the file's
                // content. Editing it changes only the Markdown text written to disk.
                String tutorialContent = "# HCR_EndArmaments模组使用教程\n\n" +
                        "## 1. 模组概述\n" +
                        ">每次更新模组请删除HCRmdread文件夹内的本文件，否则无法生成新的教程文件,HCR_EndArmaments是一个Minecraft Forge模组，利用AI进行大量编写，为游戏添加了一系列末地主题的武器系统，包括防空炮、导弹发射器、导弹炮塔和干扰弹系统。\n\n" +
                        "## 1.1 更新日志\n" +
                        "### 更新内容：\n" +
                        "- **0.8.0新增**：方块：电台\n" +
                        "- **0.8.0新增**：方块：三号电台\n" +
                        "- **0.7.0修改**：改进导弹伤害系统，修复了直击伤害无效问题，并解除直击伤害配置上限，提高爆炸强度上限\n" +
                        "- **0.6.1负优化**：感谢老天爷，我写了一坨大粪出来，你绝对不会希望看见我的源代码，我干！！！\n" +
                        "- **0.6.1优化**：修改了固定武器操作方式\n" +
                        "- **0.6.1优化**：实现异步任务管理，将导弹扫描和RWR HUD扫描改为异步处理，减少主线程负担\n" +
                        "- **0.6.1修复**：修复RWR HUD存在的问题，确保自定义扫描实体能够主动要求HUD显示\n" +
                        "- **0.6.1新增**：添加'效率工作模式'客户端配置选项，允许用户选择扫描模式\n" +
                        "- **0.6.1修改**：调整命令系统权限，为fire及其子命令和startchal及其子命令添加管理员权限检查\n" +
                        "- **0.6.0新增**：闪光弹，一种可造成致盲效果和4点真实伤害的投掷武器\n" +
                        "- **0.6.0新增**：添加文言文（lzh）翻译支持，包括物品名称、描述和死亡消息\n" +
                        "- **0.5.0新增**：巨量优化相关代码，修复客户端无法正确显示干扰弹倒计时问题\n" +
                        "- **0.5.0新增**：添加了导弹弹药架为导弹基座提供导弹，可通过弹药架更改导弹基座的导弹类型\n" +
                        "- **0.5.0新增**：添加AARD对空特化导弹，具备比例引导算法，可由玩家指定目标\n" +
                        "## 2. 主要功能\n\n" +
                        "### 2.1 防空武器系统\n" +
                        "- 可部署和乘坐的防空炮，具有高伤害和远程打击能力\n" +
                        "- 自动追踪目标的导弹系统，支持多种导弹类型\n" +
                        "- 导弹炮塔，可自动发射导弹攻击目标\n" +
                        "- 注意：固定武器俯角为5度，但请不要往你附近的地面开炮，这会导致炸伤你自己\n\n" +
                        "### 2.2 导弹干扰系统\n" +
                        "- 可部署的干扰弹，用于吸引和干扰敌方导弹\n" +
                        "- 导弹预警系统（RWR HUD），显示来袭导弹的方向和威胁等级\n\n" +
                        "## 3. 物品列表\n\n" +
                        "### 3.1 防空炮生成器 (anti_air_cannon_spawner)\n" +
                        "- 用于部署防空炮\n" +
                        "- 堆叠数量：64\n\n" +
                        "### 3.2 AAPF末地烛导弹发射器 (aapf_end_rod_missile_launcher)\n" +
                        "- 手持发射AAPF导弹\n" +
                        "- 不可堆叠（最大堆叠数量：1）\n\n" +
                        "### 3.3 APF末地烛导弹发射器 (apf_end_rod_missile_launcher)\n" +
                        "- 手持发射APF导弹\n" +
                        "- 不可堆叠\n\n" +
                        "### 3.4 AAFF导弹炮塔生成器 (aaff_missile_turret_spawner)\n" +
                        "- 用于部署AAFF导弹炮塔\n" +
                        "- 堆叠数量：64\n\n" +
                        "### 3.5 末地维修站 (ender_maintenance_station)\n" +
                        "- 用于修复装备的末地维修台\n" +
                        "- 具有铁砧般的界面，支持物品重命名\n" +
                        "- 可使用末地石、黑曜石、末地烛或紫颂果作为修复材料\n" +
                        "- 不消耗经验值，单个材料即可完全修复装备耐久\n" +
                        "- 堆叠数量：64\n\n" +
                        "### 3.6 末影珍珠飞镖 (ender_pearl_dart)\n" +
                        "- 可投掷的末影珍珠飞镖，命中后会传送玩家\n" +
                        "- 可堆叠数量：64\n" +
                        "### 3.7 导弹弹药架 (missile_ammo_rack)\n" +
                        "- 为导弹基座提供导弹的方块\n" +
                        "- 右键点击触发聊天栏，可选择和存储不同类型的导弹\n" +
                        "- 导弹基座会自动寻找16格范围内的弹药架获取导弹\n" +
                        "- 支持存储AAF、AARD等多种导弹类型\n" +
                        "### 3.8 AARD对空特化导弹\n" +
                        "- 具有比例引导算法的高精度对空导弹\n" +
                        "- 发射后前2秒只沿发射方向飞行，2秒后开始追踪目标\n" +
                        "- 可由玩家指定目标，具备极高的命中率\n" +
                        "- 最大速度约250km/h，转向灵活\n" +
                        "### 3.9 闪光弹 (flash_grenade)\n" +
                        "- 可投掷的致盲武器，命中目标或地面后产生强烈闪光\n" +
                        "- 造成4点伤害，对直视闪光的玩家造成致盲效果\n" +
                        "- 可堆叠数量：64\n" +
                        "- 致盲效果：3秒全屏强光，随后2秒逐渐减弱\n" +
                        "- 仅对视野范围内的玩家生效\n" +
                        "### 3.10 电台 (radio_station)\n" +
                        "- 可显示周围32格内的玩家信息\n" +
                        "- 支持查看其他玩家的背包\n" +
                        "- 可显示玩家坐标和生命值\n" +
                        "### 3.11 三号电台 (radio_station_3)\n" +
                        "- 与电台方块类似，仅模型和贴图不同\n" +
                        "- 功能：设置玩家重生点为三号电台方块3格内的安全坐标\n" +
                        "- 安全坐标要求：无火、岩浆等危险方块，有2格高空间，有地面\n" +
                        "## 4. 使用方法\n\n" +
                        "### 4.1 防空炮操作\n" +
                        "1. 使用防空炮生成器右键点击地面部署防空炮\n" +
                        "2. 右键点击防空炮乘坐\n" +
                        "3. 使用WASD键控制旋转：\n" +
                        "   - A/D键：水平旋转（左右）\n" +
                        "   - W/S键：垂直俯仰（上下）\n" +
                        "4. 左键发射炮弹，速度可达450km/h（125m/s）\n" +
                        "5. 射速：10tick（0.5秒）/发\n" +
                        "6. 蹲下退出乘坐\n\n" +
                        "### 4.2 导弹发射器操作\n" +
                        "1. 手持导弹发射器\n" +
                        "2. 右键开火，作为射后不管类导弹，无需锁定过程，导弹会自动锁定并追踪目标\n" +
                        "3. 导弹会优先追踪已锁定的干扰弹，但每颗干扰弹只有5%概率干扰导弹（但干扰弹的数量极多，干扰失败的概率其实不高）其次是指定的目标实体，最后是最近的载具玩家\n\n" +
                        "### 4.3 导弹炮塔操作\n" +
                        "1. 使用AAFF导弹炮塔生成器右键点击地面部署\n" +
                        "2. 在16格范围内放置导弹弹药架，并右键点击弹药架选择导弹类型\n" +
                        "3. 乘坐导弹炮塔后，使用WASD键控制旋转：\n" +
                        "   - A/D键：水平旋转（左右）\n" +
                        "   - W/S键：垂直俯仰（上下）\n" +
                        "4. 按下Z键进行目标锁定：\n" +
                        "   - 第一次按下Z键：显示准星范围内的目标信息\n" +
                        "   - 第二次按下Z键：锁定目标\n" +
                        "5. 左键发射导弹，导弹类型由弹药架决定\n" +
                        "6. AARD导弹发射后前2秒只沿发射方向飞行，2秒后开始追踪目标\n" +
                        "7. 射速：1200tick（60秒）/发\n\n" +
                        "### 4.4 干扰弹使用\n" +
                        "1. 按X键部署干扰弹\n" +
                        "2. 干扰弹会在20格范围内吸引导弹\n" +
                        "3. 可通过命令`/hcrea flare`手动部署（笑点解析：按下X键其实也是执行这个命令）\n" +
                        "4. 冷却时间：1分钟（默认）\n" +
                        "5. 每次部署数量：34个\n\n" +
                        "### 4.5 闪光弹使用\n" +
                        "1. 手持闪光弹\n" +
                        "2. 右键点击进行投掷\n" +
                        "3. 闪光弹命中实体或方块后爆炸产生强烈闪光\n" +
                        "4. 对直视闪光的玩家造成4点伤害和致盲效果\n" +
                        "5. 闪光效果持续3秒全屏强光，随后2秒逐渐减弱\n" +
                        "6. 仅对视野范围内的玩家生效\n\n" +
                        "### 4.6 RWR HUD操作\n" +
                        "1. 默认显示来袭导弹预警\n" +
                        "2. 按O键切换始终显示模式\n\n" +
                        "### 4.7 末地维修站使用\n" +
                        "1. 右键点击末地维修站打开界面\n" +
                        "2. 在左侧上方插槽放入需要修复的装备\n" +
                        "3. 在左侧下方插槽放入修复材料（末地石、黑曜石、末地烛或紫颂果）\n" +
                        "4. 右侧插槽将显示修复后的装备\n" +
                        "5. 点击右侧装备取出修复后的装备\n" +
                        "6. 可在界面顶部输入框为装备重命名\n" +
                        "7. 修复不消耗经验值，单个材料即可完全修复装备耐久\n\n" +
                        "### 4.8 电台使用\n" +
                        "1. 放置电台方块（支持不同朝向）\n" +
                        "2. 右键点击电台打开GUI\n" +
                        "3. GUI会显示周围32格内的玩家列表\n" +
                        "4. 点击玩家名称查看其背包和详细信息\n" +
                        "5. 使用左右箭头按钮翻页（每页显示5个玩家）\n" +
                        "6. 按下ESC键关闭GUI\n\n" +
                        "### 4.9 三号电台使用\n" +
                        "1. 放置三号电台方块（支持不同朝向）\n" +
                        "2. 右键点击三号电台设置重生点\n" +
                        "3. 系统会在三号电台方块3格内寻找安全坐标\n" +
                        "4. 若找到安全坐标，会设置为玩家的重生点\n" +
                        "5. 若无安全坐标，会显示'无可用的部署坐标'消息\n" +
                        "6. 重生点设置成功后，会显示'重生点设置成功！'消息\n\n" +
                        "## 5. 导弹特性\n\n" +
                        "### 5.1 目标追踪\n" +
                        "- 导弹会自动扫描100-150格范围内的目标\n" +
                        "- AAF导弹专门追踪载具上的玩家，即使玩家离开载具也会继续追踪载具\n" +
                        "- AARD导弹支持玩家手动指定目标，具备比例引导算法，命中率极高\n" +
                        "### 5.2 速度特性\n" +
                        "- AAPF导弹：最大速度约165.6km/h\n" +
                        "- APF导弹：最大速度86km/h\n" +
                        "- AAFF导弹：最大速度约230km/h\n" +
                        "- AARD导弹：最大速度约400km/h，具有2秒初始加速阶段\n" +
                        "- 导弹具有加速阶段，从初始速度逐渐提升到最大速度\n" +
                        "- AARD导弹发射后前2秒只沿发射方向飞行，2秒后开始追踪目标\n\n" +
                        "### 5.3 转向特性\n" +
                        "- 使用平滑转向算法\n" +
                        "- 转向性能随速度变化，高速时转向性能降低\n" +
                        "- AAF导弹最低转弯性能为10%\n\n" +
                        "### 5.4 爆炸效果\n" +
                        "- 爆炸强度：4.0f（相当于TNT）\n" +
                        "- 伤害：50\n\n" +
                        "## 6. 命令系统\n\n" +
                        "- `/hcrea flare` - 部署干扰弹\n" +
                        "- `/hcrea fire AAPFEndRodMissile <target>` - 发射AAPF导弹\n" +
                        "- `/hcrea fire APFEndRodMissile <target>` - 发射APF导弹\n" +
                        "- `/hcrea fire AAFFEndRodMissile <target>` - 发射AAFF导弹\n" +
                        "- `/hcrea startchal <player> <difficulty>` - 启动导弹挑战\n" +
                        "- `/hcrea rwrlistconfig reload` - 重新加载RWR配置文件（热更新）\n" +
                        "- `/hcrea adjust_cannon_yaw <adjustment>` - 微调AA炮水平旋转\n\n" +
                        "## 7. 配置系统\n\n" +
                        "### 7.1 通用配置文件\n" +
                        "- **文件位置**：`config/hcr_endarmaments-common.toml`\n" +
                        "- **作用**：管理服务器和客户端共享的配置，但实际上在联机时使用服务端配置，客户端配置无效\n" +
                        "- **主要配置项**：\n" +
                        "  - `flareCooldown` - 干扰弹部署冷却时间（秒）\n\n" +
                        "### 7.2 RWR JSON配置文件\n" +
                        "- **文件位置**：`config/hcr_endarmaments_rwr_entities.json`\n" +
                        "- **作用**：自定义RWR可扫描的实体列表\n" +
                        "- **特点**：\n" +
                        "  - 支持直接编辑添加自定义实体ID\n" +
                        "  - 支持游戏内热更新\n" +
                        "  - 包含默认导弹实体\n" +
                        "- **使用方法**：\n" +
                        "  1. 关闭游戏（推荐）或直接编辑\n" +
                        "  2. 添加/删除实体ID\n" +
                        "  3. 保存文件\n" +
                        "  4. 进入游戏后使用`/hcrea rwrlistconfig reload`命令热更新\n\n" +
                        "## 8. 创意模式标签\n\n" +
                        "模组添加了自定义创意模式标签页\"末地科技，震撼人心\"，包含所有模组物品，使用末地烛作为图标。\n" +
                        "（并非震撼人心，因为，我没时间写更多东西）\n\n" +
                        "## 9. 合成表\n\n" +
                        "### 9.1 末地维修站\n" +
                        "```\n" +
                        "X O X\n" +
                        "X A X\n" +
                        "D D D\n" +
                        "```\n" +
                        "- X = 末地石\n" +
                        "- O = 末地烛\n" +
                        "- A = 钻石\n" +
                        "- D = 青金石\n\n" +
                        "## 10. 挖掘要求\n\n" +
                        "### 10.1 末地维修站\n" +
                        "- 挖掘工具：需要1级以上镐子（石头或更好的镐子）\n" +
                        "- 挖掘时间：使用石头镐子约2秒\n" +
                        "- 掉落：完整的末地维修站方块\n\n" +
                        "## 11. 注意事项\n\n" +
                        "1. 玩家刚坐上防空炮或导弹炮塔的前20tick无法发射，防止误触\n" +
                        "2. 导弹具有最大飞行时间，超过后会自动销毁\n" +
                        "3. 干扰弹只能吸引距离玩家超过5格的导弹\n" +
                        "4. 导弹炮塔发射冷却时间较长（1分钟）\n" +
                        "5. 修改RWR JSON配置后，使用`/hcrea rwrlistconfig reload`命令热更新\n\n" +
                        "## 12. 警告\n\n" +
                        "1. 本模组添加了强力武器，可能影响游戏平衡\n" +
                        "2. 导弹与炮弹爆炸会造成较大范围的伤害\n" +
                        "3. 请谨慎使用本模组，避免破坏游戏体验\n" +
                        "4. 仅适用于Minecraft 1.20.1版本，请勿在其他版本使用\n\n" +
                        "## 13. 技术细节\n\n" +
                        "- 模组ID：hcr_endarmaments\n" +
                        "- 支持的Minecraft版本：1.20.1\n" +
                        "- 使用Forge框架开发\n" +
                        "- 实体具有高客户端跟踪范围，确保远距离可见\n" +
                        "- RWR配置采用JSON文件存储，支持热更新\n\n" +
                        "## 联系与支持\n\n" +
                        "如果您在使用过程中遇到问题或有建议，欢迎通过以下方式联系：\n\n" +
                        "- 模组作者：示例作者ExampleAuthor\n" +
                        "- 注意是例不是列\n" +
                        "- QQ邮箱:author-one@mail.example\n" +
                        "- Gmail: author-two@mail.example\n" +
                        "---\n" +
                        "*HCR_EndArmaments模组 - 末地科技，震撼人心*\n";

                // With no OpenOption, Files.write creates the file or truncates an existing one,
                // so the tutorial is rewritten on every server start. Encoding explicitly as UTF-8
                // keeps the Chinese text independent of the platform's default charset.
                Files.write(tutorialFile, tutorialContent.getBytes(StandardCharsets.UTF_8));
                // The logged path is the resolved absolute-or-relative Path, so it shows exactly
                // where under the game directory the file landed.
                LOGGER.info("Created mod tutorial file at: " + tutorialFile);
            } else {
                // Logged at info level rather than as an error, because a missing folder is the
                // normal case for players who have not opted in.
                LOGGER.info("HCRmdread folder not found at: " + hcrmdreadDir);
                LOGGER.info("Please create the HCRmdread folder in your game directory to get the tutorial file.");
            }
        } catch (Exception e) {
            // Any exception, including an IOException from the write or an invalid path, is logged
            // with its message and stack trace and then swallowed. A failed tutorial write
            // therefore never stops the server from starting.
            LOGGER.error("Failed to create mod tutorial file: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Also an instance subscription, enabled by the constructor's EVENT_BUS.register(this).
     */
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // ServerTickEvent is posted twice per tick, at START and at END. Filtering to START makes
        // MissileChallengeManager.serverTick run once per tick, before the levels tick.
        if (event.phase == TickEvent.Phase.START) {
            MissileChallengeManager.serverTick();
        }
    }

    /**
     * The annotation registers this class on the mod bus on the physical client only. The
     * client-only renderer, model and screen classes it references are therefore never loaded on a
     * dedicated server.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onClientSetup(final FMLClientSetupEvent event) {
            // Binds a renderer factory to each of the thirteen entity types declared above, one
            // call per type. A new entity type needs its own line here to get a renderer.
            EntityRenderers.m_174036_(ANTI_AIR_CANNON.get(), AntiAirCannonRenderer::new);
            EntityRenderers.m_174036_(AAFF_MISSILE_TURRET.get(), AAFFMissileTurretRenderer::new);
            EntityRenderers.m_174036_(CANNON_SHELL.get(), CannonShellRenderer::new);
            EntityRenderers.m_174036_(AAPF_END_ROD_MISSILE.get(), AAPFEndRodMissileRenderer::new);
            EntityRenderers.m_174036_(APF_END_ROD_MISSILE.get(), APFEndRodMissileRenderer::new);
            EntityRenderers.m_174036_(AAFF_END_ROD_MISSILE.get(), AAFFEndRodMissileRenderer::new);
            EntityRenderers.m_174036_(FLARE_ENTITY.get(), FlareRenderer::new);
            EntityRenderers.m_174036_(DETECTION_ARROW.get(), DetectionArrowRenderer::new);
            EntityRenderers.m_174036_(ENDER_PEARL_DART.get(), EnderPearlDartRenderer::new);
            EntityRenderers.m_174036_(AARDAA_END_ROD_MISSILE.get(), AARDAAEndRodMissileRenderer::new);
            EntityRenderers.m_174036_(FLASH_GRENADE.get(), FlashGrenadeRenderer::new);
            EntityRenderers.m_174036_(EHG1ST_GUN.get(), EHG1stGunRenderer::new);
            EntityRenderers.m_174036_(EHG1ST_GUN_BULLET.get(), EHG1stGunBulletRenderer::new);
            // Links each of the two menu types to the screen the client opens for it. The MENUS
            // factories build the menu from extra data, and these lambdas wrap that menu, the
            // inventory and the title into the screen.
            MenuScreens.m_96206_(ENDER_MAINTENANCE_STATION_MENU.get(),
                    (menu, playerInventory, title) -> new EnderMaintenanceStationScreen(menu, playerInventory, title));
            MenuScreens.m_96206_(RADIO_STATION_MENU.get(),
                    (menu, playerInventory, title) -> new RadioStationScreen(menu, playerInventory, title));
            LOGGER.info("HCR End Armaments: Client setup complete");
        }

        @SubscribeEvent
        public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        }

        /**
         * Binds each model class's LAYER_LOCATION to its createBodyLayer factory, four in all, so
         * that each model's geometry can be looked up by that location.
         */
        @SubscribeEvent
        public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
            event.registerLayerDefinition(AntiAirCannonModel.LAYER_LOCATION, AntiAirCannonModel::createBodyLayer);
            event.registerLayerDefinition(AAFFMissileTurretModel.LAYER_LOCATION, AAFFMissileTurretModel::createBodyLayer);
            event.registerLayerDefinition(FlashGrenadeModel.LAYER_LOCATION, FlashGrenadeModel::createBodyLayer);
            event.registerLayerDefinition(EHG1stGunModel.LAYER_LOCATION, EHG1stGunModel::createBodyLayer);
        }
    }

    /**
     * Client-only again, but on the Forge bus, where in-game input and viewport events are posted
     * rather than loading events.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static class ClientForgeEvents {
        @SubscribeEvent
        public static void onKeyInput(InputEvent.Key event) {
        }

        /**
         * Runs each time the game computes the field of view. Zoom applies only while the player
         * is mounted on a cannon or missile turret and the right mouse button is held.
         */
        @SubscribeEvent
        public static void onComputeFov(ViewportEvent.ComputeFov event) {
            Minecraft mc = Minecraft.m_91087_();
            LocalPlayer player = mc.f_91074_;

            // The value read into player is null outside a world, for example on the title screen,
            // and then the handler leaves the FOV untouched.
            if (player != null) {
                Entity mountedEntity = player.m_20202_();

                // Only these two entity classes trigger zoom. Riding anything else, the EHG gun
                // included, keeps the normal FOV even while the right button is held.
                if (mountedEntity instanceof AntiAirCannon || mountedEntity instanceof AAFFMissileTurret) {
                    // Reads the native window handle so the mouse button can be polled directly
                    // through GLFW instead of through a key mapping. The zoom therefore follows
                    // the physical right button and cannot be rebound in the controls menu.
                    long window = mc.m_91268_().m_85439_();

                    // The button state is read fresh on every FOV computation, so zoom starts and
                    // stops with the press and no state has to be stored between frames.
                    if (GLFW.glfwGetMouseButton(window, GLFW.GLFW_MOUSE_BUTTON_RIGHT) == GLFW.GLFW_PRESS) {
                        // Dividing by 3.0 narrows the angle to a third. For example, a 70-degree
                        // FOV becomes about 23.3 degrees while the button is held.
                        double zoomFactor = 3.0;
                        event.setFOV(event.getFOV() / zoomFactor);
                    }
                }
            }
        }
    }

    /**
     * No value is set, so this subscriber is registered on both physical sides. The chat and hurt
     * events it handles are server events.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class ServerForgeEvents {
        /**
         * A chat line that answers a pending missile ammo rack question goes to the selection
         * manager and is not broadcast.
         */
        @SubscribeEvent
        public static void onServerChat(ServerChatEvent event) {
            // Only a true result from handlePlayerResponse cancels the event. On false the message
            // is left alone and broadcast as usual.
            if (MissileTypeSelectionManager.getInstance().handlePlayerResponse(event.getPlayer(), event.getRawText())) {
                event.setCanceled(true);
            }
        }

        /**
         * Splits the damage taken by a player riding an AntiAirCannon. The player keeps 5 percent,
         * and the cannon receives 95 percent through its own damage call with the same source.
         */
        @SubscribeEvent
        public static void onPlayerHurt(LivingHurtEvent event) {
            // LivingHurtEvent is posted for every living entity, so anything that is not a Player
            // leaves here.
            if (event.getEntity() instanceof Player player) {
                // Both conditions must hold: m_20159_() must be true, and the entity from
                // m_20202_() must be an AntiAirCannon. A player on an AAFFMissileTurret gets no
                // split.
                if (player.m_20159_() && player.m_20202_() instanceof AntiAirCannon cannon) {
                    // The original amount is read before setAmount changes it, so both shares come
                    // from the full value. For a 20-point hit the player takes 1.0 and the cannon
                    // 19.0.
                    float originalDamage = event.getAmount();
                    float playerDamage = originalDamage * 0.05F;
                    event.setAmount(playerDamage);

                    float cannonDamage = originalDamage * 0.95F;
                    // If hurting the cannon posts its own LivingHurtEvent, that event fails the
                    // Player test above, so the split is never applied a second time.
                    cannon.m_6469_(event.getSource(), cannonDamage);

                    // A sound in the PLAYERS category is played at the player's position on every
                    // split hit, however small the original damage.
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            SoundEvents.f_12346_, net.minecraft.sounds.SoundSource.PLAYERS, 0.5F, 1.0F);
                }
            }
        }
    }
}

/*
 * Starts the game once and checks everything the mod registered. It compares the names under the
 * mod's namespace in the Forge block, item, entity, block-entity and menu registries. It checks
 * the order and look of the mod's own creative tab and counts the mod items shown in two vanilla
 * tabs. It also checks the attribute suppliers for two entities, the hcrea command root, and the
 * network channel's name and message indices.
 */
package com.teldero.hcr_endarmaments;

import static org.junit.jupiter.api.Assertions.*;

import com.teldero.hcr_endarmaments.network.NetworkManager;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.ForgeRegistry;
import org.junit.jupiter.api.Test;
import standin.Game;

class ModLoadingTest {
    /**
     * Keeps only keys whose namespace is the mod id and stores their paths in a TreeSet. The
     * result is sorted and ignores vanilla entries, so comparisons do not depend on registration
     * order.
     */
    private static <T> Set<String> modNames(IForgeRegistry<T> registry) {
        Set<String> names = new TreeSet<>();
        for (T value : registry.getValues()) {
            if (registry.getKey(value).getNamespace().equals(HCREndArmaments.MODID)) names.add(registry.getKey(value).getPath());
        }
        return names;
    }

    /**
     * Maps each displayed stack to its registry id in display order, so the tab check below also
     * checks the order.
     */
    private static List<String> contents(CreativeModeTab tab) {
        return tab.getDisplayItems().stream().map(s -> ForgeRegistries.ITEMS.getKey(s.m_41720_()).toString()).toList();
    }

    @Test
    void loadingRegistersEverythingAsTheGameDoes() {
        Game.start("Dev");
        assertEquals(Set.of("ender_maintenance_station", "missile_ammo_rack", "radio_station", "radio_station_3"), modNames(ForgeRegistries.BLOCKS));
        // Only the counts are checked here: 12 items and 13 entity types.
        assertEquals(12, modNames(ForgeRegistries.ITEMS).size());
        assertEquals(13, modNames(ForgeRegistries.ENTITY_TYPES).size());
        assertEquals(Set.of("ender_maintenance_station", "missile_ammo_rack", "radio_station"), modNames(ForgeRegistries.BLOCK_ENTITY_TYPES));
        assertEquals(Set.of("ender_maintenance_station", "radio_station"), modNames(ForgeRegistries.MENU_TYPES));

        // The mod's tab lists 12 items in exactly this order.
        assertEquals(List.of("anti_air_cannon_spawner", "aaff_missile_turret_spawner", "aapf_end_rod_missile_launcher",
                "apf_end_rod_missile_launcher", "ender_maintenance_station", "missile_ammo_rack", "radio_station", "radio_station_3",
                "detection_arrow", "ender_pearl_dart", "flash_grenade", "ehg1st_gun").stream().map(p -> HCREndArmaments.MODID + ":" + p).toList(),
                contents(HCREndArmaments.END_ARMAMENTS_TAB.get()));
        assertEquals("End Armaments", HCREndArmaments.END_ARMAMENTS_TAB.get().m_40786_().getString());
        assertTrue(HCREndArmaments.END_ARMAMENTS_TAB.get().m_40787_().m_150930_(net.minecraft.world.item.Items.f_42001_));
        ForgeRegistry<CreativeModeTab> tabs = ForgeRegistry.of(net.minecraft.core.registries.Registries.f_279569_);
        Collection<CreativeModeTab> all = tabs.getValues();
        // Each tab is found by comparing its registry key with a vanilla key, and orElseThrow
        // fails the test if a tab is missing.
        CreativeModeTab combat = all.stream().filter(t -> tabs.getKey(t).equals(CreativeModeTabs.f_256797_.location())).findFirst().orElseThrow();
        CreativeModeTab blocks = all.stream().filter(t -> tabs.getKey(t).equals(CreativeModeTabs.f_256791_.location())).findFirst().orElseThrow();
        // 8 mod items in the tab stored as combat and 4 in the one stored as blocks, which add up
        // to the 12 in the mod's own tab.
        assertEquals(8, contents(combat).stream().filter(n -> n.startsWith(HCREndArmaments.MODID)).count());
        assertEquals(4, contents(blocks).stream().filter(n -> n.startsWith(HCREndArmaments.MODID)).count());

        assertNotNull(AttributeSupplier.standinFor(HCREndArmaments.ANTI_AIR_CANNON.get()));
        assertNotNull(AttributeSupplier.standinFor(HCREndArmaments.AAFF_MISSILE_TURRET.get()));
        assertNotNull(Game.server().m_129892_().m_82094_().getRoot().getChild("hcrea"));
        assertEquals("hcr_endarmaments:main", NetworkManager.CHANNEL.name.toString());
        // The channel has six message indices, 0 to 5, with no gaps.
        assertEquals(Set.of(0, 1, 2, 3, 4, 5), NetworkManager.CHANNEL.byIndex.keySet());
    }
}

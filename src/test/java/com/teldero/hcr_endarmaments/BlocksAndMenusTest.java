/*
 * Exercises the mod's blocks and menus end to end through a simulated game. A player places block
 * items on stone, uses them, clicks menu slots and screen text, and chats; the tests then check
 * menus, screens, messages, sent packets, saved block-entity data and drops. Coverage includes the
 * maintenance station's repair, save and reload, shift-click and hopper routing, and range limit;
 * the drop rules for the station and rack; the rack's chat question; the radio station's player
 * list and inventory view; and radio station 3's respawn search. Each test starts with Game.start.
 */
package com.teldero.hcr_endarmaments;

import static com.teldero.hcr_endarmaments.HCREndArmaments.*;
import static org.junit.jupiter.api.Assertions.*;

import com.teldero.hcr_endarmaments.block.RadioStationBlock;
import com.teldero.hcr_endarmaments.blockentity.EnderMaintenanceStationBlockEntity;
import com.teldero.hcr_endarmaments.blockentity.MissileAmmoRackBlockEntity;
import com.teldero.hcr_endarmaments.entity.AAFFMissileTurret;
import com.teldero.hcr_endarmaments.enums.MissileType;
import com.teldero.hcr_endarmaments.menu.EnderMaintenanceStationMenu;
import com.teldero.hcr_endarmaments.menu.RadioStationMenu;
import com.teldero.hcr_endarmaments.network.NetworkManager;
import com.teldero.hcr_endarmaments.network.PlayerInventoryPacket;
import com.teldero.hcr_endarmaments.network.RequestPlayerInventoryPacket;
import com.teldero.hcr_endarmaments.screen.EnderMaintenanceStationScreen;
import com.teldero.hcr_endarmaments.screen.RadioStationScreen;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import standin.Game;

class BlocksAndMenusTest {
    /**
     * Ground block for most placements, so the placed block sits at 0,1,0.
     */
    private static final BlockPos O = new BlockPos(0, 0, 0);

    /** A vanilla-like pickaxe of that tier level; the stand-in has none, as the mod names none. */
    private static Item pickaxe(String name, int level) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        // Registers each id only once, so repeated calls across tests return the same item. The
        // anonymous tier supplies only a level and a use count.
        if (ForgeRegistries.ITEMS.getValue(id) == null) ForgeRegistries.ITEMS.register(id, new PickaxeItem(new Tier() {
            public int m_6604_() { return level; }
            public int getUses() { return 250; }
        }, 1, -2.8F, new Item.Properties()));
        return ForgeRegistries.ITEMS.getValue(id);
    }

    /** A damageable tool. */
    private static Item tool() { return pickaxe("iron_pickaxe", 2); }

    private static ItemStack damaged(int damage) {
        ItemStack s = new ItemStack(tool());
        // Sets the damage directly; damaged(40) gives a tool 40 points below full.
        s.m_41721_(damage);
        return s;
    }

    /**
     * Flag 3 makes the block change notify neighbours and clients.
     */
    private static void set(BlockPos pos, Block block) { Game.level().m_7731_(pos, block.m_49966_(), 3); }

    /** The player puts the block item on top of a stone block at ground; answers the new block's position. */
    private static BlockPos place(ServerPlayer p, Item item, BlockPos ground) {
        set(ground, Blocks.f_50069_);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        Game.useItemOn(p, InteractionHand.MAIN_HAND, ground, Direction.UP);
        // Assumes the block lands on the top face, one above the ground.
        return ground.m_7494_();
    }

    private static void use(ServerPlayer p, BlockPos pos) {
        // An empty hand makes the use reach the block rather than an item.
        p.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        Game.useItemOn(p, InteractionHand.MAIN_HAND, pos, Direction.UP);
    }

    /** Picks up the stack of one menu slot and puts it down in another. */
    private static void move(ServerPlayer p, int from, int to) {
        // Two PICKUP clicks with button 0 carry a whole stack from one slot to another. The
        // numbers are menu slot indices, not inventory indices.
        p.f_36096_.standinClick(from, 0, ClickType.PICKUP, p);
        p.f_36096_.standinClick(to, 0, ClickType.PICKUP, p);
    }

    /**
     * The latest chat message sent to the player.
     */
    private static String last(Player p) { return p.standinMessages.get(p.standinMessages.size() - 1).getString(); }

    private static GuiGraphics frame() {
        // Renders one frame and returns the recorded texts and items drawn in it.
        Game.client().standinRenderFrame();
        return Game.client().standinLastGui;
    }

    private static boolean shows(String text) { return frame().texts.stream().anyMatch(t -> t.text().equals(text)); }

    /** Left click on the text where the screen drew it. */
    private static void click(String text) {
        GuiGraphics.Text t = frame().texts.stream().filter(x -> x.text().equals(text)).findFirst().orElseThrow();
        // Moves one pixel inside the text's top-left corner, then presses and releases button 0.
        Minecraft.standinMouseMove(t.x() + 1, t.y() + 1);
        Minecraft.standinMouse(0, 1);
        Minecraft.standinMouse(0, 0);
    }

    @Test
    void maintenanceStationRepairsAToolForOneMaterialAndKeepsItsContents() {
        ServerPlayer p = Game.start("Dev");
        // Stands 3 blocks south of the station, within menu range.
        p.m_6034_(0.5, 1, 3.5);
        BlockPos pos = place(p, ENDER_MAINTENANCE_STATION_ITEM.get(), O);
        use(p, pos);
        assertInstanceOf(EnderMaintenanceStationMenu.class, p.f_36096_);
        assertInstanceOf(EnderMaintenanceStationScreen.class, Game.client().f_91080_);
        p.m_150109_().f_35974_.set(0, damaged(40));
        p.m_150109_().f_35974_.set(1, new ItemStack(Items.f_42102_, 3));
        // The menu's three station slots come first, then 27 main-inventory slots, so hotbar slot
        // 0 is menu slot 30. These moves put the tool in station slot 0 and the material in slot
        // 1.
        move(p, 30, 0);
        move(p, 31, 1);
        AbstractContainerMenu menu = p.f_36096_;
        // Slot 2 shows the repaired tool as soon as both inputs are present.
        ItemStack out = menu.f_38839_.get(2).m_7993_();
        assertTrue(out.m_150930_(tool()) && out.getDamageValue() == 0);
        assertTrue(frame().items.stream().anyMatch(i -> i.stack() == out));
        // Saved before the output is taken, so the reload below must show a 40-damage tool, 3
        // materials and the repaired preview.
        CompoundTag saved = Game.level().m_7702_(pos).m_187482_();

        // Taking the output into hotbar slot 2 (menu slot 32) uses up the tool and one material,
        // leaving 2.
        move(p, 2, 32);
        ItemStack taken = p.m_150109_().f_35974_.get(2);
        assertTrue(taken.m_150930_(tool()) && taken.getDamageValue() == 0);
        assertTrue(menu.f_38839_.get(0).m_7993_().m_41619_() && menu.f_38839_.get(2).m_7993_().m_41619_());
        assertEquals(2, menu.f_38839_.get(1).m_7993_().m_41613_());

        set(pos, Blocks.AIR);
        set(pos, ENDER_MAINTENANCE_STATION.get());
        // Replacing the block gives a fresh block entity; loading the earlier tag restores all
        // three slots.
        EnderMaintenanceStationBlockEntity loaded = (EnderMaintenanceStationBlockEntity) Game.level().m_7702_(pos);
        loaded.m_142466_(saved);
        assertEquals(40, loaded.m_8020_(0).getDamageValue());
        assertEquals(3, loaded.m_8020_(1).m_41613_());
        assertTrue(loaded.m_8020_(2).m_150930_(tool()) && loaded.m_8020_(2).getDamageValue() == 0);
    }

    @Test
    void stationShiftClickPutsToolAndMaterialInItsSlotsAndTheRepairedToolIntoTheInventory() {
        ServerPlayer p = Game.start("Dev");
        p.m_6034_(0.5, 1, 3.5);
        BlockPos pos = place(p, ENDER_MAINTENANCE_STATION_ITEM.get(), O);
        use(p, pos);
        p.m_150109_().f_35974_.set(0, damaged(40));
        p.m_150109_().f_35974_.set(9, new ItemStack(Items.f_42102_, 3));
        AbstractContainerMenu menu = p.f_36096_;
        // Shift-clicks hotbar slot 0 (menu 30) and main slot 9 (menu 3), which route the tool and
        // the material into their own station slots.
        menu.standinClick(30, 0, ClickType.QUICK_MOVE, p);
        menu.standinClick(3, 0, ClickType.QUICK_MOVE, p);
        assertEquals(40, menu.f_38839_.get(0).m_7993_().getDamageValue());
        assertEquals(3, menu.f_38839_.get(1).m_7993_().m_41613_());
        assertTrue(p.m_150109_().f_35974_.get(0).m_41619_() && p.m_150109_().f_35974_.get(9).m_41619_());

        // Shift-clicking the output sends the repaired tool into the inventory and uses one
        // material, just like a normal take.
        menu.standinClick(2, 0, ClickType.QUICK_MOVE, p);
        assertTrue(p.m_150109_().f_35974_.stream().anyMatch(s -> s.m_150930_(tool()) && s.getDamageValue() == 0));
        assertTrue(menu.f_38839_.get(0).m_7993_().m_41619_() && menu.f_38839_.get(2).m_7993_().m_41619_());
        assertEquals(2, menu.f_38839_.get(1).m_7993_().m_41613_());
    }

    @Test
    void stationShiftClickSendsAMaterialToItsSlotAndOtherItemsOnToTheInventory() {
        ServerPlayer p = Game.start("Dev");
        p.m_6034_(0.5, 1, 3.5);
        use(p, place(p, ENDER_MAINTENANCE_STATION_ITEM.get(), O));
        p.m_150109_().f_35974_.set(0, new ItemStack(Items.f_42102_, 3));
        p.m_150109_().f_35974_.set(1, damaged(40));
        p.m_150109_().f_35974_.set(2, new ItemStack(Items.f_42584_));
        AbstractContainerMenu menu = p.f_36096_;
        menu.standinClick(30, 0, ClickType.QUICK_MOVE, p);
        assertEquals(3, menu.f_38839_.get(1).m_7993_().m_41613_());
        // After the material lands in slot 1, the next two shift-clicks move the tool and then a
        // non-material. The non-material ends in main slot 9, the first main-inventory slot.
        menu.standinClick(31, 0, ClickType.QUICK_MOVE, p);
        menu.standinClick(32, 0, ClickType.QUICK_MOVE, p);
        assertTrue(p.m_150109_().f_35974_.get(9).m_150930_(Items.f_42584_));
    }

    @Test
    void aHopperBelowReachesTheRadioSlotAndTakesTheRepairedToolOnlyForTheToolAndAMaterial() {
        ServerPlayer p = Game.start("Dev");
        // Placed 4 blocks east, away from the station at the origin. The radio station must also
        // expose an item handler from below.
        BlockPos radio = place(p, RADIO_STATION_ITEM.get(), new BlockPos(4, 0, 0));
        assertTrue(Game.level().m_7702_(radio).getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.DOWN).resolve().isPresent());
        BlockPos pos = place(p, ENDER_MAINTENANCE_STATION_ITEM.get(), O);
        // The handler seen from below. Inserts and extracts reach slots 0, 1 and 2 without any
        // menu.
        IItemHandler h = Game.level().m_7702_(pos).getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.DOWN).resolve().orElseThrow();
        h.insertItem(0, damaged(40), false);
        h.insertItem(1, new ItemStack(Items.f_42102_, 3), false);
        // Extracting the output yields an undamaged tool and consumes the inputs, like a take
        // through the menu.
        assertEquals(0, h.extractItem(2, 1, false).getDamageValue());
        assertTrue(h.getStackInSlot(0).m_41619_() && h.getStackInSlot(2).m_41619_());
        assertEquals(2, h.getStackInSlot(1).m_41613_());
    }

    @Test
    void stationAndRackDropThemselvesOnlyWhenBrokenWithAPickaxeOfTierOneOrMore() {
        ServerPlayer p = Game.start("Dev");
        for (Item block : List.of(ENDER_MAINTENANCE_STATION_ITEM.get(), MISSILE_AMMO_RACK_ITEM.get())) {
            // A level-0 wooden pickaxe, a non-tool item, and the level-2 tool; only the last
            // should drop the block.
            for (Item hand : List.of(pickaxe("wooden_pickaxe", 0), Items.f_42584_, tool())) {
                BlockPos pos = place(p, block, O);
                p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(hand));
                Game.destroyBlock(p, pos);
                assertTrue(Game.level().m_8055_(pos).m_60795_());
                // Counts every item entity in the world, so each block's single drop has to be
                // picked up (below) before the next block's round.
                assertEquals(hand == tool() ? 1 : 0, Game.level().standinEntities().stream().filter(e -> e instanceof ItemEntity).count(), hand.toString());
            }
            p.m_6034_(0.5, 1, 0.5);
            // Eleven ticks let the player collect the dropped item once its pickup delay is over.
            Game.tick(11);
            assertTrue(p.m_150109_().f_35974_.stream().anyMatch(s -> s.m_150930_(block)), "the drop is the block's item");
        }
    }

    @Test
    void stationTakesOnlyItsFourMaterialsAndClosesOutOfReach() {
        ServerPlayer p = Game.start("Dev");
        p.m_6034_(0.5, 1, 3.5);
        BlockPos pos = place(p, ENDER_MAINTENANCE_STATION_ITEM.get(), O);
        ItemStackHandler h = ((EnderMaintenanceStationBlockEntity) Game.level().m_7702_(pos)).getItemHandler();
        // Each of the four accepted materials on its own produces a full repair preview in slot 2.
        for (Item m : List.of(Items.f_42102_, Items.f_41999_, Items.f_42001_, Items.f_42730_)) {
            h.setStackInSlot(0, damaged(10));
            h.setStackInSlot(1, new ItemStack(m));
            assertTrue(h.getStackInSlot(2).m_150930_(tool()) && h.getStackInSlot(2).getDamageValue() == 0, m.toString());
        }
        // A material outside the four leaves the output empty.
        h.setStackInSlot(1, new ItemStack(Items.f_42584_));
        assertTrue(h.getStackInSlot(2).m_41619_(), "a wrong material shows nothing");
        h.setStackInSlot(1, new ItemStack(Items.f_41999_));
        h.setStackInSlot(0, new ItemStack(tool()));
        // An undamaged tool with a material still shows in the output unchanged.
        assertTrue(h.getStackInSlot(2).m_150930_(tool()) && h.getStackInSlot(2).getDamageValue() == 0, "an undamaged tool shows as it is");

        h.setStackInSlot(1, ItemStack.f_41583_);
        use(p, pos);
        p.m_150109_().f_35974_.set(0, new ItemStack(Items.f_42584_));
        // Tries to put a wrong item into station slot 1 (menu slot 1).
        move(p, 30, 1);
        assertTrue(h.getStackInSlot(1).m_41619_(), "the menu refuses a wrong material");
        // Puts the refused item, still on the cursor, back into hotbar slot 0.
        p.f_36096_.standinClick(30, 0, ClickType.PICKUP, p);

        AbstractContainerMenu menu = p.f_36096_;
        // Moves the player from 7 to 9 blocks (in z) from the block centre. The menu survives at
        // the first distance and closes, together with the screen, at the second.
        p.m_6034_(0.5, 1, 7.5);
        Game.tick(1);
        assertSame(menu, p.f_36096_);
        p.m_6034_(0.5, 1, 9.5);
        Game.tick(1);
        assertNull(p.f_36096_);
        assertNull(Game.client().f_91080_);
    }

    @Test
    void ammoRackTakesTheChatReplyAndANearbyTurretReadsIt() {
        ServerPlayer p = Game.start("Dev");
        BlockPos pos = place(p, MISSILE_AMMO_RACK_ITEM.get(), O);
        use(p, pos);
        // The question is checked as the second-to-last message, because another message follows
        // it.
        assertEquals("Choose the missile type for this rack", p.standinMessages.get(p.standinMessages.size() - 2).getString());
        // Game.chat returns false when the message was taken as an answer rather than broadcast.
        assertFalse(Game.chat(p, "D"), "the answer is not broadcast");
        MissileAmmoRackBlockEntity rack = (MissileAmmoRackBlockEntity) Game.level().m_7702_(pos);
        assertEquals(MissileType.AARD, rack.getCurrentMissileType());
        assertEquals("Missile type set to AARD", last(p));
        // The tag stores the type under MissileType by name, and loading it into a fresh rack
        // restores the type.
        CompoundTag saved = rack.m_187482_();
        assertEquals("AARD", saved.m_128461_("MissileType"));
        set(pos, Blocks.AIR);
        set(pos, MISSILE_AMMO_RACK.get());
        ((MissileAmmoRackBlockEntity) Game.level().m_7702_(pos)).m_142466_(saved);

        // Spawns the turret 12 blocks east of the rack at the origin.
        BlockPos ground = new BlockPos(12, 0, 0);
        set(ground, Blocks.f_50069_);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(AAFF_MISSILE_TURRET_SPAWNER.get()));
        Game.useItemOn(p, InteractionHand.MAIN_HAND, ground, Direction.UP);
        AAFFMissileTurret turret = (AAFFMissileTurret) Game.level().standinEntities().stream()
                .filter(e -> e instanceof AAFFMissileTurret).findFirst().orElseThrow();
        p.interactOn(turret, InteractionHand.MAIN_HAND);
        // One tick after the interaction, the turret has loaded from the rack and reports the
        // type.
        Game.tick(1);
        assertEquals("Ammo loaded: AARD", last(p));
    }

    @Test
    void rackReplyIsTrimmedAndCaseFreeAWrongOneKeepsTheQuestionAndItLapses() {
        ServerPlayer p = Game.start("Dev");
        BlockPos pos = place(p, MISSILE_AMMO_RACK_ITEM.get(), O);
        MissileAmmoRackBlockEntity rack = (MissileAmmoRackBlockEntity) Game.level().m_7702_(pos);
        // Before the rack asks anything, chat passes through as ordinary chat.
        assertTrue(Game.chat(p, "D"), "no question asked: ordinary chat");
        use(p, pos);
        assertFalse(Game.chat(p, "x"));
        assertEquals("Invalid choice: type A or D", last(p));
        // Answers are trimmed and case-insensitive, so "  d " chooses AARD.
        assertFalse(Game.chat(p, "  d "));
        assertEquals(MissileType.AARD, rack.getCurrentMissileType());
        use(p, pos);
        // The question lasts 200 ticks: it is still pending after 199 and gone after the 200th.
        // The late "a" is then ordinary chat, and the type stays AARD.
        Game.tick(199);
        assertFalse(Game.chat(p, "x"), "still asked after 199 ticks");
        Game.tick(1);
        assertTrue(Game.chat(p, "a"), "lapsed after 200 ticks");
        assertEquals(MissileType.AARD, rack.getCurrentMissileType());
    }

    @Test
    void radioStationListsNearbyPlayersAndShowsTheClickedOnesInventory() {
        ServerPlayer p = Game.start("Dev");
        // Standing north of the block (negative z), so the placed block faces north toward the
        // player.
        p.m_6034_(0.5, 1, -2.5);
        BlockPos pos = place(p, RADIO_STATION_ITEM.get(), O);
        assertEquals(Direction.NORTH, Game.level().m_8055_(pos).m_61143_(RadioStationBlock.FACING));
        ServerPlayer bob = Game.join("Bob");
        // Bob is about 21 blocks away and gets listed; Far at x 40 does not.
        bob.m_6034_(20.5, 1, 5.5);
        bob.m_150109_().f_35974_.set(0, new ItemStack(Items.f_42001_, 5));
        bob.m_150109_().f_35974_.set(9, new ItemStack(Items.f_41999_));
        Game.join("Far").m_6034_(40.5, 1, 0.5);
        Game.tick(1);
        use(p, pos);
        assertInstanceOf(RadioStationMenu.class, p.f_36096_);
        assertInstanceOf(RadioStationScreen.class, Game.client().f_91080_);
        assertTrue(shows("Dev") && shows("Bob"));
        assertFalse(shows("Far"));

        // Index into the channel's sent log, so only the packets caused by the click are checked.
        int before = NetworkManager.CHANNEL.sent.size();
        click("Bob");
        var sent = NetworkManager.CHANNEL.sent.subList(before, NetworkManager.CHANNEL.sent.size());
        assertTrue(sent.stream().anyMatch(s -> s.message() instanceof RequestPlayerInventoryPacket && s.direction() == NetworkDirection.PLAY_TO_SERVER && s.delivered()));
        // Clicking a name sends a request to the server and gets an inventory packet back, both
        // delivered.
        assertTrue(sent.stream().anyMatch(s -> s.message() instanceof PlayerInventoryPacket && s.direction() == NetworkDirection.PLAY_TO_CLIENT && s.delivered()));
        GuiGraphics gui = frame();
        // Coordinates show as whole blocks: Bob at 20.5, 1, 5.5 appears as 20, 1, 5.
        assertTrue(gui.texts.stream().anyMatch(t -> t.text().equals("Coordinates: 20, 1, 5")));
        assertTrue(gui.texts.stream().anyMatch(t -> t.text().equals("Health: 20/20")));
        assertEquals(2, gui.items.size());
        GuiGraphics.Item hotbar = gui.items.get(0), main = gui.items.get(1);
        assertTrue(hotbar.stack().m_150930_(Items.f_42001_) && hotbar.stack().m_41613_() == 5);
        // Main-inventory slot 9 is drawn 18 pixels below hotbar slot 0, in the same column.
        assertTrue(main.stack().m_150930_(Items.f_41999_) && main.x() == hotbar.x() && main.y() == hotbar.y() + 18);
    }

    @Test
    void radioListPagesByFiveAndKeepsToThirtyTwoBlocks() {
        ServerPlayer p = Game.start("Dev");
        BlockPos pos = place(p, RADIO_STATION_ITEM.get(), O);
        // P1 to P6 stand at x 5 to 30, within range. East at x 34 and High 35 blocks up are beyond
        // 32 blocks.
        for (int i = 1; i <= 6; i++) Game.join("P" + i).m_6034_(i * 5 + 0.5, 1, 0.5);
        Game.join("East").m_6034_(34.5, 1, 0.5);
        Game.join("High").m_6034_(0.5, 36, 0.5);
        Game.tick(1);
        use(p, pos);
        // Dev plus P1 to P6 make 7 entries; at 5 per page, page 1 holds Dev and P1 to P4, and page
        // 2 holds P5 and P6.
        assertTrue(shows("Page 1/2") && shows("Dev") && shows("P4"));
        assertFalse(shows("P5"));
        click(">");
        assertTrue(shows("Page 2/2") && shows("P5") && shows("P6"));
        assertFalse(shows("Dev") || shows("East") || shows("High"));
        // Pressing ">" on the last page stays on page 2.
        click(">");
        assertTrue(shows("Page 2/2"));
        // Pressing "<" goes back to page 1.
        click("<");
        assertTrue(shows("Page 1/2") && shows("P1"));
    }

    @Test
    void radioStation3SetsTheRespawnPointOnASafeSpot() {
        ServerPlayer p = Game.start("Dev");
        BlockPos pos = place(p, RADIO_STATION_3_ITEM.get(), O);
        // The station's own top is the nearest valid ground, so the respawn lands one above it, at
        // squared distance 1.
        use(p, pos);
        assertEquals("重生点设置成功！", last(p));
        assertEquals(pos.m_7494_(), p.getRespawnPosition());
    }

    @Test
    void radioStation3SkipsLavaAndCrampedSpotsAndKeepsTheOldPointWithoutOne() {
        ServerPlayer p = Game.start("Dev");
        BlockPos pos = place(p, RADIO_STATION_3_ITEM.get(), O);
        // Stone above the station fills its top spot, and the hazard blocks at (1,0,0) and (0,0,1)
        // spoil the ground beside it. No cell passes, so the failure message appears and the old
        // point stays.
        for (int y = 2; y <= 4; y++) set(new BlockPos(0, y, 0), Blocks.f_50069_);
        set(new BlockPos(1, 0, 0), Blocks.f_49991_);
        set(new BlockPos(0, 0, 1), Blocks.f_49991_);
        BlockPos old = new BlockPos(50, 1, 50);
        p.m_9158_(Level.OVERWORLD, old, 0, true, false);
        use(p, pos);
        assertEquals("无可用的部署坐标", last(p));
        assertEquals(old, p.getRespawnPosition());

        set(new BlockPos(-1, 0, 0), Blocks.f_50069_);
        set(new BlockPos(-1, 2, 0), Blocks.f_50069_);
        set(new BlockPos(2, 0, 0), Blocks.f_50069_);
        set(new BlockPos(0, 0, -3), Blocks.f_50069_);
        // (-1,0,0) would be at distance 1, but stone at head height (-1,2,0) rules it out.
        // (0,0,-3) gives feet (0,1,-3) at distance 9, and (2,0,0) gives feet (2,1,0) at distance
        // 4, which wins.
        use(p, pos);
        assertEquals("重生点设置成功！", last(p));
        assertEquals(new BlockPos(2, 1, 0), p.getRespawnPosition());
    }
}

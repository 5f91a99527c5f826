/*
 * On the start phase of each client tick, while the local player rides an AntiAirCannon or an
 * AAFFMissileTurret, sends the vehicle's id, its two rotation values and the player's id to the
 * server in a TurretRotationPacket. The sending is throttled by a static counter.
 */
package com.teldero.hcr_endarmaments.client;

import com.teldero.hcr_endarmaments.HCREndArmaments;
import com.teldero.hcr_endarmaments.entity.AAFFMissileTurret;
import com.teldero.hcr_endarmaments.entity.AntiAirCannon;
import com.teldero.hcr_endarmaments.network.NetworkManager;
import com.teldero.hcr_endarmaments.network.TurretRotationPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = HCREndArmaments.MODID, value = Dist.CLIENT)
public class TurretRotationHandler {
    // 发包冷却时间（单位：tick），2 tick = 0.1秒
    private static final int SEND_COOLDOWN = 2;
    // 当前发包冷却计数器
    private static int sendCooldown = 0;
    
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire once for each phase, so without this filter a packet would go out at
        // both START and END.
        if (event.phase != TickEvent.Phase.START) {
            return;
        }
        
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return;
        }
        
        // 检查玩家是否在控制炮塔
        Entity vehicle = player.m_20202_();
        if (!(vehicle instanceof AntiAirCannon) && !(vehicle instanceof AAFFMissileTurret)) {
            // 不在控制炮塔，直接跳过
            sendCooldown = 0;
            return;
        }
        
        // 检查发包冷却
        if (sendCooldown > 0) {
            sendCooldown--;
            return;
        }
        
        // 冷却时间到，重置计数器并发送旋转信息
        sendCooldown = SEND_COOLDOWN;
        
        // 直接请求当前旋转角度并发送
        NetworkManager.CHANNEL.sendToServer(new TurretRotationPacket(
            vehicle.m_19879_(),
            vehicle.m_146908_(),
            vehicle.m_146909_(),
            player.m_19879_() // 玩家ID
        ));
    }
}

// Plain stand-in for the game's class net.minecraft.world.level.block.entity.BlockEntity (with Forge's additions).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public abstract class BlockEntity {
    protected Level f_58857_; // level
    protected final BlockPos f_58858_; // worldPosition
    private final BlockEntityType<?> type;
    private BlockState blockState;
    private boolean removed;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type; this.f_58858_ = pos; this.blockState = state;
    }

    public void m_142466_(CompoundTag tag) {} // load
    protected void m_183515_(CompoundTag tag) {} // saveAdditional
    public final CompoundTag m_187482_() { CompoundTag tag = new CompoundTag(); m_183515_(tag); return tag; } // saveWithoutMetadata
    public Packet<ClientGamePacketListener> m_58483_() { return null; } // getUpdatePacket
    public CompoundTag m_5995_() { return new CompoundTag(); } // getUpdateTag
    /**
     * No neighbour comparator update either, which the game's version performs.
     */
    public void m_6596_() {} // setChanged (nothing is saved to disk here)

    public void m_142339_(Level level) { f_58857_ = level; } // setLevel
    public BlockPos m_58899_() { return f_58858_; } // getBlockPos
    public BlockState m_58900_() { return blockState; } // getBlockState
    public void m_155250_(BlockState state) { blockState = state; } // setBlockState
    public BlockEntityType<?> m_58903_() { return type; } // getType
    public void m_7651_() { removed = true; } // setRemoved
    public boolean m_58901_() { return removed; } // isRemoved

    // Forge's additions
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) { return LazyOptional.empty(); }
    public <T> LazyOptional<T> getCapability(Capability<T> cap) { return getCapability(cap, null); }
    public void onLoad() {}
    public void invalidateCaps() {}
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) {
        CompoundTag tag = pkt.m_131708_();
        if (tag != null) m_142466_(tag);
    }
}
